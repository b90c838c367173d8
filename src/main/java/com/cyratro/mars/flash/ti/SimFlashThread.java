/*
 * Runs a flashing tool for one COM port with a set of files and optional upload pairs, on a
 * maximum-priority thread named after the port. run disables Flash, enables Cancel, resets both
 * progress bars, starts the tool, and feeds its output in chunks to the same chain of state
 * objects as FlashThread, starting with InitAction. Another thread may call colseProcess to kill
 * the tool or hasProcess to ask whether one is running. Each change to the buttons is made while
 * holding both button locks and is followed by panel.stateOnChange; the finally block also beeps.
 */
package com.cyratro.mars.flash.ti;

import com.cyratro.mars.flash.file.UploadDataInfo;
import com.cyratro.mars.flash.view.MainFrame;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class SimFlashThread extends Thread {
    
    private Logger logger = Logger.getLogger(SimFlashThread.class.toString());
    private static final ResourceBundle resourceBundle = MainFrame.getResourceBundle();
    
    /**
     * Resolved against the working directory, since no tool directory is put in front of it.
     */
    public static String FLASH_DRVER_EXE = "./lib/prj_fluid.exe";
    
    String comPort;    
    String fluidDir;
    ShareFlashPanel panel;
    File[] files;
    UploadDataInfo[] upLoadFiles;
    
    //Flash State
    public static final int STATE_INIT = 0;
    public static final int STATE_WAITTING_POWER_ON = 1;
    public static final int STATE_FLASH = 2;
    public static final int STATE_FINAL_OK = 3;
    public static final int STATE_FINAL_ERROR = 4;    
    int progressValue; 
    // Nulled by run when the flash ends, and read by colseProcess on another thread.
    volatile Process prc;    
    
    public SimFlashThread(
            String comPort, 
            ShareFlashPanel panel,
            File[] files, 
            UploadDataInfo[] upLoadFiles) {       
    	super("SimFlashThread com"+comPort);
        // run the flash thread at the highest priority
        this.setPriority(Thread.MAX_PRIORITY);
        
        this.comPort = comPort;
        this.panel = panel;
        this.files = files;
        this.upLoadFiles = upLoadFiles;
        logger.info("Create FlashThread. Comport:" + comPort); 
    }

    /**
     * With port "4", file a.bin and an upload entry with path name "data/x" and file y, the
     * resource options are followed by -f "<absolute path of a.bin>", then -F "/Mystuff/data/x"
     * and -F "./tmp/y".
     */
    private String getFlashCommand() {
        String command = FLASH_DRVER_EXE +" -p" + comPort + " " 
        	+ resourceBundle.getString("Flash.flashcommand1");
        
        for(int i=0; i<files.length; i++) {
        	File file = files[i];
            command += " -f \"" + file.getAbsolutePath() + "\""; 
        }
        
        // A null array adds no -F arguments.
        if (upLoadFiles != null)
        {
	        for (UploadDataInfo info : upLoadFiles)
	        {
	        	String pathName = info.getPathName();
	        	// An empty path name makes charAt(0) throw StringIndexOutOfBoundsException, which
	        	// run catches as a failure to create the process.
	        	if (pathName.charAt(0) != '/')
	        		pathName = "/" + pathName;
	
	        	command += " -F \"/Mystuff" + pathName + "\"";
	        	
	        	command += " -F \"./tmp/" + info.getFile().getName() + "\"";
	        }
        }
        
        logger.info("Comport:" + comPort + "FlashCommand:" + command);        
        return command;
    }
    
    private Process createProcess(String command) throws SecurityException, IOException, IllegalArgumentException {
       // Split on whitespace as exec(String) does; the unread error output is discarded, so a
       // full pipe cannot block the tool.
       return new ProcessBuilder(command.trim().split("\\s+"))
               .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    }
    
    
    /**
     * True only from a successful process start until run's finally block clears the field.
     */
    public boolean hasProcess()
    {
    	if(prc != null)
    		return true;
    	return false;
    }
    
    /**
     * Reads the volatile field once into a local, so run clearing it in between cannot cause a
     * NullPointerException.
     */
    public void colseProcess() {        
        Process prc = this.prc;
        if(prc != null) {
           prc.destroy();
           logger.info("Close Process. Comport:" + comPort);
       } 
    }

    public void run() {      
    	// The locks are always taken in the order FlashButton then CancelButton; any other code
    	// that holds both must use the same order, or the two can deadlock.
    	synchronized(panel.FlashButton)
    	{
    		synchronized(panel.CancelButton)
    		{
		    	panel.FlashButton.setEnabled(false); 
		    	panel.CancelButton.setEnabled(true); 
    		}
    	}
    	panel.stateOnChange();
	    //Initial Progress      
	    panel.progressBar.setValue(0);
	    // The total bar is reset here as well as the per-step bar.
	    panel.totalProgressBar.setValue(0);
	    
	    //Create flash process and initial FlashState Machine
	    try {
	        logger.info("Create Process. Comport:" + comPort);
	        prc = createProcess(getFlashCommand());
	    } catch (Exception e) {
	        if(prc != null) {
	            prc.destroy();
	            prc = null;
	        }
	        logger.error("Create Process Error. Comport:" + comPort + " Excetion:" + e);
	        // Returning here skips the finally block below, so the buttons are reset here and no
	        // beep sounds.
	    	synchronized(panel.FlashButton)
	    	{
	    		synchronized(panel.CancelButton)
	    		{
			    	panel.FlashButton.setEnabled(true); 
			        panel.CancelButton.setEnabled(false); 
	    		}
	    	}
	    	panel.stateOnChange();
	        return;
	    }
	    
	    InputStream inputStream = prc.getInputStream();	    
	    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));	    
	    int totalLength = 0;
	    char[] data = new char[1024];
	    //Run Flash State Machine.
	    try {
	        FlashActionInterface fai = new InitAction(panel, comPort);
	        while(fai != null) {
	            // Blocks until output arrives; -1 marks the end of the stream and is passed on
	            // with a null string.
	            int count = reader.read(data, 0, data.length);
	            String str;
	            if(count >= 0) {
	                str = new String(data, 0, count);
	            } else {
	                str = null;
	            }
	            if(count>1) {
	                totalLength += count;                        
	            }
	            // A null return from a state ends the loop.
	            fai = fai.Action(count, str, prc);                    
	        }                
	    } catch (Exception e) {
	    	e.printStackTrace();
	        logger.error("Run Process Error. Comport:" + comPort + "Excetion:" + e);    
	        FinalAction fa = new FinalAction(panel, comPort);
	        // Any failure while reading or handling a state is passed to a FinalAction with count
	        // 0 and no text.
	        fa.Action(0, null, prc);    
	    } finally {
	        //Flash Finish                
	        try {
	            reader.close();
	            prc.getOutputStream().close();
	        } catch (IOException e) {
	        }
	        // After this, hasProcess returns false and colseProcess does nothing.
	        prc = null;
	    	synchronized(panel.FlashButton)
	    	{
	    		synchronized(panel.CancelButton)
	    		{	    		
			    	panel.FlashButton.setEnabled(true); 
			        panel.CancelButton.setEnabled(false); 
	    		}
	    	}
	    	// The beep sounds after every run that got a process, whether it ended in success,
	    	// failure or cancel.
	    	panel.getToolkit().beep();
	    	panel.stateOnChange();
	        logger.info("Exit FlashThread. Comport:" + comPort);
	    }
    }
}
