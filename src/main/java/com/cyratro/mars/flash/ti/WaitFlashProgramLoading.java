/*
 * Flash state that waits for the tool to ask for the phone to be reset. Building it sets the panel
 * busy and shows the waiting text. Each chunk is checked for "reset mobile": a match moves to
 * WaittingPowerOnAction, end of output moves to FinalAction, and any other chunk is logged at
 * debug level while the state keeps waiting.
 */
package com.cyratro.mars.flash.ti;

import com.cyratro.mars.flash.view.MainFrame;
import com.cyratro.mars.flash.view.JStateButton;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class WaitFlashProgramLoading extends FlashActionInterface {
	
    private Logger logger;
    
    private static final ResourceBundle resourceBundle = MainFrame.getResourceBundle();
    
    public WaitFlashProgramLoading(ShareFlashPanel panel, String comport) {
    	logger = Logger.getLogger(WaitFlashProgramLoading.class.toString() + comport);
    	
        this.comport = comport;        
        this.panel = panel;
        
        logger.info("Com" + comport + resourceBundle.getString("Flash.WaitFlashProgramLoding"));
        panel.StateButton.setState(JStateButton.STATE_BUSY);
        panel.StatLabel.setText(resourceBundle.getString("Flash.WaitFlashProgramLoding"));
    }

    public FlashActionInterface Action(int count, String str, Process prc) {
        if(count < 0) {
            return new FinalAction(panel, comport);
        } else {
            // str is never null here, because the thread passes a null string only when count is
            // -1; a zero-length read gives an empty string, which does not match.
            if(str.indexOf("reset mobile") != -1) {
                return new WaittingPowerOnAction(panel, comport);
            }                
            if(count > 0) {
                logger.debug(str);                
            }                
            // Returning this keeps the same state, so the loop reads the next chunk for it.
            return this;
        }
    }
}
