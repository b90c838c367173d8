/*
 * Waits for the external tool to report that the device should be reset, and prompts the user at
 * the same time. Enter sets the state button to its flashing busy state, beeps and shows the
 * prompt. Action then reads the shared output until the marker text has appeared and more output
 * follows, and returns STATE_READING. It returns STATE_FINAL if the output ends first.
 */
package com.cyratro.mars.flash.ti.read;

import com.cyratro.mars.flash.view.MainFrame;
import com.cyratro.mars.flash.view.JStateButton;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/** 
 * 
 * 類<code>WaittingPowerOnAction</code>，功能:
 * 讀取執行緒的準備等待行為物件，目的在於等待手機開機的訊息,
 * 收到訊息後進入讀取行為<br><br>
 */
public class WaittingPowerOnAction implements ReadFlashActionInterface
{

    /** 資源檔物件 */
    private static final ResourceBundle bundle = MainFrame.getResourceBundle();
    /** 建立日誌物件*/
    private Logger logger = Logger.getLogger(WaittingPowerOnAction.class.toString());
    /** 參數傳遞類 */
    private ReadThreadActionParam actionParam;

    public WaittingPowerOnAction(ReadThreadActionParam p) {
        this.logger.info("init");
        this.actionParam = p;
    }
 
    public void Enter()
    {
        final ShareFlashPanel panel = actionParam.getPanel();
        panel.StateButton.setState(JStateButton.STATE_BUSY_FLASH);
        panel.StatLabel.setText(bundle.getString("Read.WaittingPowerOnString"));
        panel.getToolkit().beep();
        // The dialog is shown on its own thread, so Enter returns and Action starts reading
        // without waiting for it.
        new Thread() {
               public void run() {
                   panel.ShowMessageDialog(
                     bundle.getString("Flash.WaittingPowerOnString"));
               }
         }.start();
    }

    public void Leave() {
    }

    public int Action() {
        this.logger.info("[WaittingPowerOnAction] enter");
        char[] icData = new char[1024];
        int len = 0;
        String data = null;
        boolean pass = false;
        try {
            BufferedReader reader = actionParam.getPrcReader();
            while ((len = reader.read(icData, 0, icData.length)) >= 0) {
                data = new String(icData, 0, len);
                this.logger.debug("Read data:" + data);

                // The chunk that holds the marker only sets the flag; for example, with the marker
                // in one chunk and progress text in the next, the state moves on at the second
                // chunk.
                if (data.indexOf("reset mobile") != -1) {
                    pass = true;
                    continue;
                }
                if (pass == true && len != 0) {
                    return STATE_READING;
                }
            }
        } catch (IOException e) {
            this.logger.error("read Input Stream Error " + e.toString());
            this.logger.info("[WaittingPowerOnAction] leave"); 
            return STATE_FINAL;
        }
        // If the output ends before that point, the thread goes straight to the final report.
        return STATE_FINAL;
    }
}
