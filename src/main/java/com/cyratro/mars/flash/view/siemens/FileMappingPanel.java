/*
 * Lays out the file upload task: two step separators, the upload begin and cancel buttons, the
 * state button with status text, and total and single progress bars. A click on the enabled begin
 * button takes the upload list from the shared data select panel and the comport from the shared
 * mode panel, then starts a FileUpload thread. A click on cancel stops and drops that thread. The
 * panel shows itself only in work mode 0 and reports its begin button state as readiness.
 */
package com.cyratro.mars.flash.view.siemens;

import cc.kss.gui.DialogLayout;
import cc.kss.gui.DialogSeparator;

import com.cyratro.mars.flash.ParamClass;
import com.cyratro.mars.flash.file.FileUpload;
import com.cyratro.mars.flash.file.UploadDataInfo;
import com.cyratro.mars.flash.view.MainFrame;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Siemens file mapping (upload) panel</p>
 * <p>Remark : </p> */

public class FileMappingPanel extends ShareFlashPanel implements WorkModeChangeInterface{

	private final static ResourceBundle resourceBundle = MainFrame.getResourceBundle();

	/**
	 * Holds the running upload; replaced on each start and cleared by colseProcess.
	 */
	FileUpload fileUploadThread;
	FlashDataSelectPanel dataSelectPanel;
	SelectModePanel selectModePanel;
	
	
	

	/**
	 * Constructs a <code>FileMappingPanel</code>.
	 */

	public FileMappingPanel(ParamClass param,SelectModePanel selectModePanel,FlashDataSelectPanel flashDataSelectPane)
	{
		// The base constructor creates the shared buttons, state button and progress bars that
		// jbInit lays out.
		super(param);
		this.dataSelectPanel = flashDataSelectPane;
		this.selectModePanel = selectModePanel;

		try {	

			jbInit();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Component initialization.
	 * 
	 * @exception java.lang.Exception
	 */

	void jbInit() throws Exception {
		
		this.setLayout(new DialogLayout());
		
		FileUploadBeginButton.addMouseListener(new FileMappingPanel_FlashButton_mouseAdapter(this));

		FileUploadCancelButton.addMouseListener(new FileMappingPanel_FlashCancelButton_mouseAdapter(this));

		CancelButton.setEnabled(false);

		add(new DialogSeparator(resourceBundle
				.getString("FileMappingPanel.Step1String")));

		add(new DialogSeparator(resourceBundle.getString("FileMappingPanel.Step2String")));
		add(FileUploadBeginButton);

		add(FileUploadCancelButton);

		// Cancel starts disabled while begin starts enabled.
		FileUploadCancelButton.setEnabled(false);

		JPanel jpanel = new JPanel();

		jpanel.setLayout(new BoxLayout(jpanel, BoxLayout.X_AXIS));

		jpanel.add(StateButton);

		jpanel.add(Box.createHorizontalStrut(5));

		jpanel.add(StatLabel);

		add(jpanel);

		JPanel jpanel1 = new JPanel();

		jpanel1.setLayout(new BoxLayout(jpanel1, BoxLayout.X_AXIS));

		jpanel1.add(new JLabel(resourceBundle.getString("FileMappingPanel.TotalLabel")));

		jpanel1.add(totalProgressBar);

		add(jpanel1);

		add(progressBar);
	}

	/**
	 * Synchronized and guarded by isEnabled, so a click on a disabled begin button starts nothing.
	 */
	synchronized void StartBuffonOnMouseCheck(MouseEvent e)
	{
		if(FileUploadBeginButton.isEnabled())
		{
			// The list and comport are read at click time, so they match the current selections.
			UploadDataInfo[] uploadDataInfoList =  dataSelectPanel.getFileMappingList();
			
			// The thread gets this panel, the comport and the list; start returns at once without
			// waiting for the upload.
			fileUploadThread = new FileUpload(this,selectModePanel.getComport(),uploadDataInfoList);
			fileUploadThread.start();	
			
		}
				
	}

	


	@Override
	public void WrokModeOnChange(int mode) {
		 
		  // Visible only in mode 0; any other mode, such as 1 or 2, hides it.
		  switch (mode) {
	        case 0:
	            setVisible(true);
	            break;

	        default:
	            setVisible(false);
	            break;
			  	}
	}

	@Override
	public void stateOnChange() {
		
		// Reports ready exactly when the begin button is enabled.
		notifyReadyState(FileUploadBeginButton.isEnabled());
		
	}
	
	/**
	 * Overrides the base method and stops only the upload thread; the base flash and read threads
	 * are not touched here.
	 */
	public void colseProcess()
	{
		if(fileUploadThread!=null)
		{
			fileUploadThread.colseProcess();
			fileUploadThread =null;
		}
		
	}
	
}
