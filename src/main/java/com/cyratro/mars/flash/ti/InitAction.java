/*
 * First state of the flash chain: building it marks the panel busy and resets progress. Its Action
 * ignores the text of the first chunk and goes to FinalAction if output has already ended (count
 * below zero), otherwise to WaitFlashProgramLoading.
 */
package com.cyratro.mars.flash.ti;

import com.cyratro.mars.flash.view.JStateButton;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import org.apache.log4j.Logger;

public class InitAction extends FlashActionInterface {
	
    private Logger logger;
    
    ShareFlashPanel panel;    
    
    public InitAction(ShareFlashPanel panel, String comport) {
        
    	logger = Logger.getLogger(InitAction.class.toString() + comport);
    	
        this.comport = comport;        
        logger.info("Com" + comport + " Enter Init Action.......");
        this.panel = panel;
        panel.StateButton.setState(JStateButton.STATE_BUSY);
        progressValue = 0;        
    }    

    @SuppressWarnings("unused")
	public FlashActionInterface Action(int count, String str, Process prc) {
        if(count < 0) {
            return new FinalAction(panel, comport);                
        } else {
            return new WaitFlashProgramLoading(panel, comport);
        }
    }
    

}
