/*
 * Builds a task view with a mode selector and a data selector above a tabbed pane, whose tabs hold
 * a read panel, a flash panel and a file upload panel. The panel registers as a work-mode listener
 * on the mode selector and as a task-mode listener on the data selector. WrokModeOnChange and
 * taskModeOnChange each clear and rebuild the tabs. Each keeps its input in dataMode or taskFlags
 * so the other can reuse it. Ready-state reports from the three task panels come back through
 * stateOnChange.
 */
package com.cyratro.mars.flash.view;

import cc.kss.gui.DialogLayout;

import com.cyratro.mars.flash.ParamClass;
import com.cyratro.mars.flash.view.siemens.FileMappingPanel;
import com.cyratro.mars.flash.view.siemens.FlashDataSelectPanel;
import com.cyratro.mars.flash.view.siemens.ReadyStateChangeListenerInterface;
import com.cyratro.mars.flash.view.siemens.SelectModePanel;
import com.cyratro.mars.flash.view.siemens.SimReadPanel;
import com.cyratro.mars.flash.view.siemens.SimeFlashPanel;
import com.cyratro.mars.flash.view.siemens.TaskModeChangeListenerInterface;
import com.cyratro.mars.flash.view.siemens.WorkModeChangeInterface;

import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;

public class NewSiemensPanel extends JPanel implements WorkModeChangeInterface,ReadyStateChangeListenerInterface,TaskModeChangeListenerInterface{
    /**
     * Every tab label is looked up by key from this bundle, so a missing key throws when the tabs
     * are rebuilt, not at startup.
     */
    private static final ResourceBundle resourceBundle = MainFrame.getResourceBundle();
    private Logger logger = Logger.getLogger(NewSiemensPanel.class.toString());
    /**
     * The work mode heard in WrokModeOnChange; taskModeOnChange labels its tabs by it.
     */
    int dataMode; // 1 = backup and restore, 2 = erase, otherwise flash
    /** The flags taskModeOnChange last heard, shown again when mode 0 comes back. */
    boolean[] taskFlags = new boolean[3];
    DialogLayout dialogLayout;
    /**
     * Built during field initialization, so it already exists when jbInit passes it to the three
     * task panels.
     */
    SelectModePanel selectModePanel = new SelectModePanel();
    FlashDataSelectPanel flashDataSelectPanel;
    
    /**
     * Its tabs are cleared and refilled on every mode or task change; the same three task panel
     * instances are moved in and out rather than recreated.
     */
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    FileMappingPanel fileMappingPanel;
    SimeFlashPanel mainSoftwareAndLanguageFlashPanel;
    SimReadPanel readPanel;
    
    /**
     * Constructs a <code>NewSiemensPanel</code>.
     */

    public NewSiemensPanel(ParamClass param) {

        // If jbInit throws, only the message is logged and the panel keeps whatever parts were
        // added before the failure.
        try {
            jbInit();

        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    /**
     * Component initialization.
     * 
     * @exception java.lang.Exception
     */
    void jbInit() throws Exception {


        dialogLayout = new DialogLayout();
               
        flashDataSelectPanel = new FlashDataSelectPanel();
        // All three task panels get the same mode selector and data selector instances, so they
        // read the same selections.
        fileMappingPanel = new FileMappingPanel(ParamClass.getSystemParam(),selectModePanel,flashDataSelectPanel);
        mainSoftwareAndLanguageFlashPanel = new SimeFlashPanel(ParamClass.getSystemParam(),selectModePanel,flashDataSelectPanel);
        readPanel = new SimReadPanel(ParamClass.getSystemParam(),selectModePanel,flashDataSelectPanel);
        
        this.setLayout(dialogLayout);
        
        // This panel is registered after the data select panel on the same mode selector.
        selectModePanel.addModeChangeListeoner(flashDataSelectPanel);
        selectModePanel.addModeChangeListeoner(this);
        
        add(selectModePanel); 
        add(flashDataSelectPanel);
        add(jTabbedPane1);
        
        
        
        // Mode 0 reaches the default case; no task flags are heard yet, so the tab pane starts empty.
        WrokModeOnChange(0);
        
        // Each task panel reports readiness twice: to this panel, which forwards it through
        // stateOnChange, and directly to selectModePanel as its own listener.
        fileMappingPanel.addReadyStateListener(this);
        mainSoftwareAndLanguageFlashPanel.addReadyStateListener(this);
        readPanel.addReadyStateListener(this);
        
        fileMappingPanel.addReadyStateListener(selectModePanel);
        mainSoftwareAndLanguageFlashPanel.addReadyStateListener(selectModePanel);
        readPanel.addReadyStateListener(selectModePanel);

        flashDataSelectPanel.addTaskModeChangeListener(this);
    }


    /**
     * Rebuilds the task tabs for the selected work mode.
     */
    
	public void WrokModeOnChange(int mode) {
		// Stored before the switch because the default branch calls taskModeOnChange, which reads
		// dataMode to choose its labels.
		dataMode = mode;
		jTabbedPane1.removeAll();
		
		  // Modes 1 and 2 ignore taskFlags and show fixed tabs: read then flash for 1, flash alone
		  // for 2. Any other value, such as 0, replays the saved task flags.
		  switch (mode) {
	        case 1:
	        	jTabbedPane1.addTab(resourceBundle.getString("NewSiemensPanel.BackupAndRestoreTabLabel1"),
 	            		readPanel);
	        	jTabbedPane1.addTab(resourceBundle.getString("NewSiemensPanel.BackupAndRestoreTabLabel2"),
         	            mainSoftwareAndLanguageFlashPanel);
	            break;
	        case 2:
	        	jTabbedPane1.addTab(resourceBundle.getString("NewSiemensPanel.EarseFFSDataTabLabel"),
        	            mainSoftwareAndLanguageFlashPanel);
	            break;	            
	        default:
	            // For example, saved flags {true, false, true} give a read tab numbered 1 and an
	            // upload tab numbered 2.
	            taskModeOnChange(taskFlags[0], taskFlags[1], taskFlags[2]);
	            break;
			  	}

		
	}
	/**
	 * Passes the ready flag straight to selectModePanel.setEnabled, so false disables the mode
	 * selector until a panel reports ready again.
	 */
	public void stateOnChange(boolean enable) {
		selectModePanel.setEnabled(enable);

	}
    /**
     * Delegates shutdown to the file mapping, flash and read panels in that order.
     */
    public void colseProcess()
    {
        fileMappingPanel.colseProcess();
        mainSoftwareAndLanguageFlashPanel.colseProcess();
        readPanel.colseProcess();
    }
	public void taskModeOnChange(boolean enableRead,boolean enableFlash,boolean enableUpload) {
		
		// Saved first so that a later WrokModeOnChange to a mode other than 1 or 2 can rebuild
		// these same tabs.
		taskFlags = new boolean[] {enableRead, enableFlash, enableUpload};
		// Clearing first makes getTabCount()+1 number the tasks from 1, in the fixed order read,
		// flash, upload.
		jTabbedPane1.removeAll();
		
		if(enableRead)
		{
			if(dataMode == 1 )
			{
			
				// In mode 1 the read panel is labelled as a backup; it is always numbered 1
				// because it is the first tab added.
				jTabbedPane1.addTab(resourceBundle.getString("NewSiemensPanel.Task")+(jTabbedPane1.getTabCount()+1)+": "+resourceBundle.getString("NewSiemensPanel.Backup"),
         	            readPanel);
			}else
			{
				jTabbedPane1.addTab(resourceBundle.getString("NewSiemensPanel.Task")+(jTabbedPane1.getTabCount()+1)+": "+resourceBundle.getString("NewSiemensPanel.Read"),
     	            readPanel);
			}
						
		}
		// The flash tab label depends on dataMode: restore for 1, erase file for 2, flash
		// otherwise. It is numbered 2 if a read tab was added and 1 if not.
		if(enableFlash)
		{
			if(dataMode == 1)
			{
				jTabbedPane1.addTab(resourceBundle.getString("NewSiemensPanel.Task")+(jTabbedPane1.getTabCount()+1)+": "+resourceBundle.getString("NewSiemensPanel.Resotre"),
		            mainSoftwareAndLanguageFlashPanel);
			}else if(dataMode == 2)
			{
				jTabbedPane1.addTab(resourceBundle.getString("NewSiemensPanel.Task")+(jTabbedPane1.getTabCount()+1)+": "+resourceBundle.getString("NewSiemensPanel.EarseFile"),
			            mainSoftwareAndLanguageFlashPanel);
			}else
			{
				jTabbedPane1.addTab(resourceBundle.getString("NewSiemensPanel.Task")+(jTabbedPane1.getTabCount()+1)+": "+resourceBundle.getString("NewSiemensPanel.Flash"),
	 	            mainSoftwareAndLanguageFlashPanel);
			}
			
		}
		// The third flag is set when customization or default files are chosen: upload them.
		if(enableUpload)
		{
			// Upload is always the last tab; with all three flags set it is numbered 3.
			jTabbedPane1.addTab(resourceBundle.getString("NewSiemensPanel.Task")+(jTabbedPane1.getTabCount()+1)+": "+resourceBundle.getString("NewSiemensPanel.FileUpload"),
	            fileMappingPanel);
		}
	}


}
