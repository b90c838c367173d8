/*
 * Runs the read task for the chosen port. A click on an enabled begin button starts a new
 * ReadThread with the port number as a string, the ParamClass and this panel. colseProcess passes
 * a close on to a running thread and drops it. stateOnChange hands the begin button's enabled
 * state to notifyReadyState. Layout comes from SimeFlashPanel.layoutTask.
 */
package com.cyratro.mars.flash.view.siemens;

import com.cyratro.mars.flash.ParamClass;
import com.cyratro.mars.flash.ti.read.ReadThread;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.awt.event.MouseEvent;

/**
 * The Read/Backup task: reads the phone on the selected comport into a backup file through a
 * ReadThread.
 */
public class SimReadPanel extends ShareFlashPanel {

	ReadThread readThread;
	ParamClass param;
	SelectModePanel selectModePanel;

	public SimReadPanel(ParamClass param, SelectModePanel selectModePanel, FlashDataSelectPanel flashDataSelectPanel) {
		super(param);
		this.param = param;
		this.selectModePanel = selectModePanel;

		ReadBeginButton.addMouseListener(new ReadPanel_ReadButton_mouseAdapter(this));
		ReadCancelButton.addMouseListener(new ReadPanel_ReadCancelButton_mouseAdapter(this));
		SimeFlashPanel.layoutTask(this, "SimReadPanel.Step1String", "SimReadPanel.Step2String", ReadBeginButton,
				ReadCancelButton);
	}

	synchronized void BeginButtonOnCheck(MouseEvent e) {
		if (ReadBeginButton.isEnabled()) {
			readThread = new ReadThread(Integer.toString(selectModePanel.getComport()), param, this);
			readThread.start();
		}
	}

	public void colseProcess() {
		if (readThread != null) {
			readThread.colseProcess();
			readThread = null;
		}
	}

	public void stateOnChange() {
		notifyReadyState(ReadBeginButton.isEnabled());
	}
}
