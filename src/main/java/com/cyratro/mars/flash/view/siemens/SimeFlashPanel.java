/*
 * Runs the flash task and builds the task layout that SimReadPanel also uses. A click on an
 * enabled flash button takes the erase file list in work mode 2 and the data panel's files
 * otherwise. It starts a SimFlashThread with those files, the file mapping list and the chosen
 * port number as a string. colseProcess passes a close on to a running thread and forgets it, and
 * stateOnChange hands the flash button's enabled state to notifyReadyState.
 */
package com.cyratro.mars.flash.view.siemens;

import cc.kss.gui.DialogLayout;
import cc.kss.gui.DialogSeparator;

import com.cyratro.mars.flash.ParamClass;
import com.cyratro.mars.flash.ti.SimFlashThread;
import com.cyratro.mars.flash.view.MainFrame;
import com.cyratro.mars.flash.view.ShareFlashPanel;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Flash, Restore and Erase task: flashes the data panel's files (the EntryFFS data in work
 * mode 2) on the selected comport through a SimFlashThread.
 */
public class SimeFlashPanel extends ShareFlashPanel {

	private final static ResourceBundle resourceBundle = MainFrame.getResourceBundle();

	SimFlashThread flashThread;
	FlashDataSelectPanel dataSelectPanel;
	SelectModePanel selectModePanel;

	public SimeFlashPanel(ParamClass param, SelectModePanel selectModePanel, FlashDataSelectPanel flashDataSelectPanel) {
		super(param);
		this.dataSelectPanel = flashDataSelectPanel;
		this.selectModePanel = selectModePanel;

		FlashButton.addMouseListener(new FlashPanel_FlashButton_mouseAdapter(this));
		CancelButton.addMouseListener(new FlashPanel_CancelButton_mouseAdapter(this));
		layoutTask(this, "SimFlashPanel.Step1String", "SimFlashPanel.Step2String", FlashButton, CancelButton);
	}

	/**
	 * Lays a task panel out as FileMappingPanel is: steps, buttons, state, total and step bars.
	 */
	static void layoutTask(ShareFlashPanel panel, String step1Key, String step2Key, JButton begin, JButton cancel) {
		// Under DialogLayout, each row added below takes the panel's full width at its preferred
		// height, in the order added.
		panel.setLayout(new DialogLayout());
		// Cancel starts disabled, so a fresh panel offers only the begin button.
		cancel.setEnabled(false);
		panel.add(new DialogSeparator(resourceBundle.getString(step1Key)));
		panel.add(new DialogSeparator(resourceBundle.getString(step2Key)));
		panel.add(begin);
		panel.add(cancel);

		JPanel statePanel = new JPanel();
		statePanel.setLayout(new BoxLayout(statePanel, BoxLayout.X_AXIS));
		statePanel.add(panel.StateButton);
		statePanel.add(Box.createHorizontalStrut(5));
		statePanel.add(panel.StatLabel);
		panel.add(statePanel);

		JPanel totalPanel = new JPanel();
		totalPanel.setLayout(new BoxLayout(totalPanel, BoxLayout.X_AXIS));
		totalPanel.add(new JLabel(resourceBundle.getString("FileMappingPanel.TotalLabel")));
		totalPanel.add(panel.totalProgressBar);
		panel.add(totalPanel);

		// The step bar goes last, directly below the total row.
		panel.add(panel.progressBar);
	}

	/**
	 * A disabled button still delivers clicks, so the enabled state is checked first.
	 */
	synchronized void BeginButtonOnCheck(MouseEvent e) {
		if (FlashButton.isEnabled()) {
			// The mode is read at click time, so switching modes between runs changes the flashed
			// list without rebuilding the panel.
			File[] files = selectModePanel.getWorkMode() == 2 ? dataSelectPanel.getEarseFileList()
					: dataSelectPanel.getFiles();
			flashThread = new SimFlashThread(Integer.toString(selectModePanel.getComport()), this, files,
					dataSelectPanel.getFileMappingList());
			flashThread.start();
		}
	}

	public void colseProcess() {
		if (flashThread != null) {
			flashThread.colseProcess();
			flashThread = null;
		}
	}

	public void stateOnChange() {
		notifyReadyState(FlashButton.isEnabled());
	}
}
