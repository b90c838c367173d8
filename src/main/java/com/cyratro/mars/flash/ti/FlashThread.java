/*
 * Runs the external flashing tool for one COM port on its own thread and drives the panel from the
 * tool's output. run builds the command line from the settings in paramClass and starts the
 * process. It then reads standard output in chunks and hands each chunk to the current state
 * object, whose Action returns the next state, until one returns null. The panel's Flash button is
 * disabled and Cancel enabled while this runs. Another thread may call colseProcess to kill the
 * tool, which ends the output and so leads the state chain to a FinalAction.
 */
package com.cyratro.mars.flash.ti;

import com.cyratro.mars.flash.ParamClass;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;

public class FlashThread extends Thread {
    
    private Logger logger = Logger.getLogger(ParamClass.class.toString());
    
    /**
     * The configured fluid directory is put in front of this path when the command is built; the
     * field is public and not final, so other code can reassign it before run starts.
     */
    public static String FLASH_DRVER_EXE = "./lib/fluid.exe";
    
    ParamClass paramClass;
    String comPort;    
    String fluidDir;
    ShareFlashPanel panel;
    //Flash State
    public static final int STATE_INIT = 0;
    public static final int STATE_WAITTING_POWER_ON = 1;
    public static final int STATE_FLASH = 2;
    public static final int STATE_FINAL_OK = 3;
    public static final int STATE_FINAL_ERROR = 4;    
    int progressValue; 
    // Nulled by run when the flash ends, and read by colseProcess on another thread.
    volatile Process prc;    
    
    /**
     * Only stores its arguments; no process is started until the thread is started and run
     * executes.
     */
    public FlashThread(
            String comPort, 
            ParamClass paramClass, 
            ShareFlashPanel panel) {       
    	this.paramClass = paramClass;
        this.comPort = comPort;
        this.panel = panel; 
        logger.info("Create FlashThread. Comport:" + comPort); 
    }
    
    /**
     * Looks up a per-port log name by the port number, so comPort must parse as an integer or new
     * Integer throws NumberFormatException; with no entry, the current time is used instead.
     */
    private String getLogFileName(String userName) {
        @SuppressWarnings("static-access")
		String logFileName = (String)paramClass.getComportLogFileName().get(new Integer(comPort)); 
        if(logFileName!=null) { 
        	logFileName = "../log/Mars COMP_" + userName + " " + logFileName + ".log";
        }
        else {         
            // Colons cannot appear in Windows file names, so a time such as 10:20:30 in the date
            // text becomes 10_20_30.
            String dateDate = new Date(System.currentTimeMillis()).toString();
            StringBuffer logFile = new StringBuffer(dateDate);
            for(int i=0;i<logFile.length();i++)
                if (logFile.charAt(i) == ':')
                    logFile.setCharAt(i,'_');            
            logFileName = "../log/Mars COMP_" + userName + " " + logFile.toString() + ".log";
        } 
        logger.info("LogFileName:" + logFileName);
        return logFileName;
    }    

    /**
     * With port "3", fast flash off and one file a.bin, this yields "<fluidDir>./lib/fluid.exe -p3
     * -v -oo -C -f"a.bin"", with one -f argument per file in list order.
     */
    private String getFlashCommand() {
        String command = paramClass.getFluidDir() + FLASH_DRVER_EXE +" -p" + comPort + " -v -oo";
        // -C is added only when the fast-flash menu item is not selected.
        if(!paramClass.getUseFastFlashCheckBoxMenuItem().isSelected())
        	command += " -C";        
        
        ArrayList<String> lFiles = paramClass.getFiles();
        for(String file:lFiles) 
            command += " -f\"" + file + "\""; 
        logger.info("Comport:" + comPort + "FlashCommand:" + command);        
        return command;
    }
    
    private Process createProcess(String command) throws SecurityException, IOException, IllegalArgumentException {
       // The command is split on whitespace as exec(String) does, so the embedded quotes are
       // passed on as literal characters rather than grouping a path. The error output, which
       // nothing reads, is discarded, so a full pipe cannot block the tool.
       return new ProcessBuilder(command.trim().split("\\s+"))
               .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    }    
    
    /**
     * Copies the volatile field into a local first, so run setting it to null between the check
     * and destroy cannot cause a NullPointerException; once run has finished, this does nothing.
     */
    public void colseProcess() {        
        Process prc = this.prc;
        if(prc != null) {
           prc.destroy();
           logger.info("Close Process. Comport:" + comPort);
       } 
    }

    /**
     * This runs on the flash thread, and a Cancel press calls colseProcess from outside it while
     * the read loop is blocked.
     */
    public void run() {       
    	panel.FlashButton.setEnabled(false); 
    	panel.CancelButton.setEnabled(true); 
	    //Initial Progress      
	    panel.progressBar.setValue(0);
	    
	    //Create flash process and initial FlashState Machine
	    try {
	        logger.info("Create Process. Comport:" + comPort);
	        // If creation fails, run returns early; the buttons are reset there, since the finally
	        // block below is never reached.
	        prc = createProcess(getFlashCommand());
	    } catch (Exception e) {
	        if(prc != null) {
	            prc.destroy();
	            prc = null;
	        }
	        logger.error("Create Process Error. Comport:" + comPort + " Excetion:" + e);
	        panel.FlashButton.setEnabled(true); 
	        panel.CancelButton.setEnabled(false); 
	        return;
	    }
	    
	    // Only standard output drives the states; error output is discarded when the process is
	    // created.
	    InputStream inputStream = prc.getInputStream();	    
	    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));	    
	    int totalLength = 0;
	    // Each read returns at most 1024 characters, so the states see the tool's output in pieces
	    // of that size or less, not as whole lines.
	    char[] data = new char[1024];
	    //Run Flash State Machine.
	    try {
	        FlashActionInterface fai = new InitAction(panel, comPort);
	        while(fai != null) {
	            // Blocks until the tool writes output; -1 means the stream has ended, and the
	            // state then receives a null string.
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
	            // Each state sees the count and text of one chunk and returns itself, a new state,
	            // or null to stop the loop.
	            fai = fai.Action(count, str, prc);                    
	        }                
	    } catch (Exception e) {
	        logger.error("Run Process Error. Comport:" + comPort + "Excetion:" + e);    
	        // A read or state failure still ends in a FinalAction, called once by hand with count
	        // 0 and no text, so the panel shows a final result.
	        FinalAction fa = new FinalAction(panel, comPort);
	        fa.Action(0, null, prc);    
	    } finally {
	        //Flash Finish                
	        try {
	            reader.close();
	            prc.getOutputStream().close();
	        } catch (IOException e) {
	        }
	        // Clearing the field makes any later colseProcess call a no-op.
	        prc = null;
	        panel.FlashButton.setEnabled(true); 
	        panel.CancelButton.setEnabled(false); 
	        logger.info("Exit FlashThread. Comport:" + comPort);
	    }
    }
}
