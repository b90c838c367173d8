/*
 * Flash state entered when the tool asks for the phone to be reset or powered on. Building it
 * beeps, shows a message dialog, and sets the busy-flash state and its label text. Its Action
 * leaves for FlashAction on the first chunk longer than one character, and for FinalAction when
 * the output ends.
 */
package com.cyratro.mars.flash.ti;

import com.cyratro.mars.flash.view.MainFrame;
import com.cyratro.mars.flash.view.JStateButton;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class WaittingPowerOnAction extends FlashActionInterface {
    
    private Logger logger;
    private static final ResourceBundle resourceBundle = MainFrame.getResourceBundle();
    
    public WaittingPowerOnAction(final ShareFlashPanel panel, String comport) {
    	logger = Logger.getLogger(WaittingPowerOnAction.class.toString() + comport);
    	
        this.comport = comport;
        
        // The helper thread only hands the work to the Swing event thread with invokeLater, so the
        // constructor returns at once and the flash thread goes on reading output while the dialog
        // is open.
        new Thread(){
        	public void run(){
        		SwingUtilities.invokeLater(new Runnable() {
        			public void run(){
                        panel.getToolkit().beep();
                        panel.ShowMessageDialog(resourceBundle.getString("Flash.WaittingPowerOnString"));
                        panel.StateButton.setState(JStateButton.STATE_BUSY_FLASH);
                        panel.StatLabel.setText(resourceBundle.getString("Flash.WaittingPowerOnString"));
        			}
        		});
        	}
        }.start();
            
        logger.info("Com" + comport + " Please press mobile phone.");
        // Setting the field after the thread starts is harmless, since the Runnable uses the final
        // parameter rather than this field.
        this.panel = panel;
        
    }

    public FlashActionInterface Action(int count, String str, Process prc) {
        if(count < 0) {
            return new FinalAction(panel, comport);
        } else {
            // Chunks of zero or one character leave the state unchanged.
            if(count > 1) {
                return new FlashAction(panel, comport);
            }
            return this;
        }
    }
}
