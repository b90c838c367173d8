/*
 * Reports the outcome of the read once the external tool has finished. Enter blocks until the
 * process stored by InitAction exits and turns its exit value into a return code. It then beeps
 * and sets the panel's state button, status text and log for either failure or success. Action
 * then returns STATE_END, so the thread loop stops.
 */
package com.cyratro.mars.flash.ti.read;

import com.cyratro.mars.flash.ti.FlashActionInterface;
import com.cyratro.mars.flash.view.MainFrame;
import com.cyratro.mars.flash.view.JStateButton;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/** 
 * 
 * 類<code>FinalAction</code>，功能:
 * 讀取執行緒的結局行為物件，依fluid程序的結束碼顯示讀取結果<br><br>
 */
public class FinalAction implements ReadFlashActionInterface
{

    /** 建立日誌物件*/
    private Logger logger = Logger.getLogger(FinalAction.class.toString());
    /** 資源檔物件 */
    private static final ResourceBundle bundle = MainFrame.getResourceBundle();
    /**
     * Must already hold the started process when Enter runs; when the launch fails, InitAction
     * returns STATE_END and this action is never reached.
     */
    private ReadThreadActionParam actionParam;

    public FinalAction(ReadThreadActionParam p) {
        this.actionParam = p;
    }

    public void Enter() {
        ShareFlashPanel panel = actionParam.getPanel();
        // The exit value is negated, so a fluid exit code of 3 becomes -3 and counts as a failure,
        // while exit code 0 stays 0 and counts as a pass. The process is waited for first.
        int rtnCode = -actionParam.getPrc().onExit().join().exitValue();
        panel.getToolkit().beep();
        // Any non-zero exit value lands here, and the same negative code picks the tool's error
        // text for both the label and the log.
        if (rtnCode < 0) { // Flash Fail
            panel.StateButton.setState(JStateButton.STATE_ERROR);
            panel.StatLabel.setText(bundle.getString("Read.ReadFail")
                    + FlashActionInterface.getFluidErrorMsg(rtnCode));
            logger.error("Com" + actionParam.getComport() + " Error Code:"
                    + rtnCode + " Error Msg:"
                    + FlashActionInterface.getFluidErrorMsg(rtnCode));
        } else {
            panel.StateButton.setState(JStateButton.STATE_OK);
            panel.StatLabel.setText(bundle.getString("Read.ReadPass"));
            panel.progressBar.setValue(panel.progressBar.getMaximum());
            logger.info("Com" + actionParam.getComport()
                    + " Flash OK, Exit code:" + rtnCode);
            
            // ReadThread.run sets these two buttons again after its loop, whichever outcome was
            // reached.
            panel.ReadBeginButton.setEnabled(true);
            panel.ReadCancelButton.setEnabled(false);
        }
    }

    public int Action() {
        return STATE_END;
    }

    public void Leave() {
    }
}
