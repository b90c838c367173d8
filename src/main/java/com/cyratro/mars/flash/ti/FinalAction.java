/*
 * Handles the end of one port's flash run. It waits for the tool to exit and turns the exit code
 * into a pass, a same-data notice or a failure on the panel. It then adds one to that port's pass
 * or fail counter in the shared system parameters. FlashAction creates it when it sees a negative
 * data value, and its Action returns null, which ends the chain of handlers.
 */
package com.cyratro.mars.flash.ti;

import com.cyratro.mars.flash.ParamClass;
import com.cyratro.mars.flash.view.MainFrame;
import com.cyratro.mars.flash.view.JStateButton;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class FinalAction extends FlashActionInterface {

    private static final ResourceBundle resources = MainFrame.getResourceBundle();

    ShareFlashPanel panel;

    private Logger logger;


    public FinalAction(ShareFlashPanel panel, String comport) {
        // The logger name carries the port, so each port's lines can be told apart.
        this.logger = Logger.getLogger(FinalAction.class.toString() + comport);
        this.comport = comport;
        logger.info("Com" + this.comport + " Enter FinalAction.......");
        this.panel = panel;

    }

    public FlashActionInterface Action(int data, String info, Process prc) {

        // The exit code is negated, so an exit of 101 becomes -101, and positive tool codes end up
        // in the negative error range. The tool is waited for, since its output may end before it
        // has exited.
        int key = -prc.onExit().join().exitValue();

        ParamClass systemParam = ParamClass.getSystemParam();

        this.panel.getToolkit().beep();
        if (key < 0) {
            // Exit code 101 is shown as success with the same-data message, but it still reaches
            // the fail counter below, as every negative key does.
            if (key == -101) {
                this.panel.StateButton.setState(JStateButton.STATE_OK);
                panel.StatLabel.setText(resources.getString("Flash.MEdataAndPcDataAreTheSame"));
                logger.info("Com" + this.comport + " Error Code:" + key + " Error Msg:"
                        + "ME data and pc data are the same");
            } else {
                this.panel.StateButton.setState(JStateButton.STATE_ERROR);
                // For other codes the text comes from getFluidErrorMsg. For example, exit 22 gives
                // key -22 and "Flash verify error", and a code without a case gives "unknown error
                // code!".
                panel.StatLabel.setText(resources.getString("Flash.FlashFail")
                        + getFluidErrorMsg(key));
                logger.error("Com" + this.comport + " Error Code:" + key + " Error Msg:"
                        + getFluidErrorMsg(key));
            }

            // Counts are kept per port string, and a missing entry counts as 0, so a port with 2
            // stored failures shows and stores 3.
            Integer intFail = (Integer) systemParam.getFailCount().get(this.comport);

            if (intFail == null) {
                intFail = new Integer(0);
            }

            if (this.panel.failCountLabel != null) {
                this.panel.failCountLabel.setText(resources.getString("Flash.FlashFail")
                        + (intFail.intValue() + 1));
            }

            systemParam.getFailCount().put(this.comport, new Integer(intFail.intValue() + 1));
        } else {
            // Reached for key 0 or above, that is, for exit code 0 or a negative exit code.
            this.panel.StateButton.setState(JStateButton.STATE_OK);
            panel.StatLabel.setText(resources.getString("Flash.FlashPass"));
            panel.progressBar.setValue(100);

            // Pass count
            Integer intPass = (Integer) systemParam.getPassCount().get(this.comport);

            if (intPass == null) {
                intPass = new Integer(0);
            }

            if (this.panel.passCountLabel != null) {
                this.panel.passCountLabel.setText(resources.getString("Flash.FlashPass")
                        + (intPass.intValue() + 1));
            }

            systemParam.getPassCount().put(this.comport, new Integer(intPass.intValue() + 1));

            logger.info("Com" + this.comport + " Flash OK, Exit code:" + key);
        }

        logger.info("Com" + this.comport + " Process destroy.");
        prc.destroy();

        return null;

    }

}
