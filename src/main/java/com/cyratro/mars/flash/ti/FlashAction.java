/*
 * Handles output while one port is flashing. Each call turns a tool message into progress or
 * status on the panel and returns this handler, until a negative data value hands over to a new
 * FinalAction. The constructor puts the total bar on a 0 to 100 scale and shows the busy state.
 */
package com.cyratro.mars.flash.ti;

import com.cyratro.mars.flash.view.MainFrame;
import com.cyratro.mars.flash.view.JStateButton;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class FlashAction extends FlashActionInterface {

    private Logger logger = Logger.getLogger(FlashAction.class.toString());

    private static final ResourceBundle resources = MainFrame.getResourceBundle();

    public FlashAction(ShareFlashPanel panel, String comport) {

        this.logger = Logger.getLogger(FlashAction.class.toString() + comport);

        this.comport = comport;
        this.panel = panel;

        this.panel.totalProgressBar.setMaximum(100);

        this.panel.StateButton.setState(JStateButton.STATE_BUSY);
        this.panel.StatLabel.setText(resources.getString("Flash.NowFlashingStateString"));
        this.logger.info("Com" + this.comport + " Now Flashing......");
    }

    public FlashActionInterface Action(int data, String info, Process prc) {
        if (data < 0) {
            return new FinalAction(panel, this.comport);
        }

        // Data of zero changes nothing and keeps this handler.
        if (data > 0) {

            if (info.indexOf("Info:taskProgress") != -1) {

                // Fields are split on colons, so "Info:taskProgress:4:1" gives total 4 and current
                // 1, and the total bar shows 1*100/4 = 25. Only a non-numeric field is caught and
                // logged.
                String[] ml = info.split(":");

                try {
                    this.logger.debug("parser MsgData: 2 " + ml);
                    int total = Integer.parseInt(ml[2]);
                    int current = Integer.parseInt(ml[3].trim());
                    this.panel.totalProgressBar.setValue(current * 100 / total);
                } catch (NumberFormatException nfe) {
                    logger.error("Not read data!!" + nfe);
                }

            } else if (info.indexOf("Info:progress") != -1) {
                String[] ml = info.split(":");

                try {
                    this.logger.debug("parser MsgData: 2 " + ml[2] + " 3 " + ml[3]);
                    int total = Integer.parseInt(ml[2]);
                    int current = Integer.parseInt(ml[3].trim());
                    // The per-file bar uses the same layout; for example, "Info:progress:200:50"
                    // gives 25.
                    this.panel.progressBar.setValue(current * 100 / total);
                } catch (NumberFormatException nfe) {
                    logger.error("Not read data!!" + nfe);
                }
            } else {
                // Any other message is shown as status text.
                this.panel.StatLabel.setText(info);
            }
        }
        return this;

    }

}
