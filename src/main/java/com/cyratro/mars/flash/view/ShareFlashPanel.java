/*
 * Serves as the base for the task panels. It holds their shared widgets: begin and cancel buttons
 * for flash, read and file upload, a state button, a status label and two progress bars. It also
 * holds the flash and read worker threads and the list of ready-state listeners. Subclasses choose
 * which widgets to lay out and call notifyReadyState to tell listeners whether a new task may
 * begin. colseProcess stops whichever worker threads are held.
 */
package com.cyratro.mars.flash.view;

import com.cyratro.mars.flash.ParamClass;
import com.cyratro.mars.flash.ti.FlashThread;
import com.cyratro.mars.flash.ti.read.ReadThread;
import com.cyratro.mars.flash.view.siemens.ReadyStateChangeListenerInterface;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.apache.log4j.Logger;

public class ShareFlashPanel extends JPanel {
	private static final ResourceBundle resourceBundle =MainFrame.getResourceBundle();
	public static Logger logger = Logger.getLogger(ParamClass.class.toString());
	
	public JLabel StatLabel = new JLabel();
	public JLabel passCountLabel = null;
	public JLabel failCountLabel = null;

	/**
	 * Raw list that notifyReadyState casts element by element, so only
	 * ReadyStateChangeListenerInterface objects may be added; duplicates are kept and notified
	 * once per entry.
	 */
	public ArrayList readyStateListListeoner = new ArrayList();

	/**
	 * Built at field initialization, before the constructor body, so a missing resource key throws
	 * from construction itself and is not caught by the constructor's try.
	 */
	public JButton FlashButton = new JButton(resourceBundle
			.getString("NewSiemensPanel.Flash"), new ImageIcon(ShareFlashPanel.class
			.getResource("small_ok.gif")));
	public JButton CancelButton = new JButton(resourceBundle
			.getString("SimFlashPanel.CancelButton"), new ImageIcon(
			ShareFlashPanel.class.getResource("small_no.gif")));
	public JButton ReadBeginButton = new JButton(resourceBundle
			.getString("NewSiemensPanel.Read"), new ImageIcon(ShareFlashPanel.class
			.getResource("small_ok.gif")));
	public JButton ReadCancelButton = new JButton(resourceBundle
			.getString("SimFlashPanel.CancelButton"), new ImageIcon(
			ShareFlashPanel.class.getResource("small_no.gif")));
	public JButton FileUploadBeginButton = new JButton(resourceBundle
			.getString("NewSiemensPanel.FileUpload"), new ImageIcon(ShareFlashPanel.class
			.getResource("small_ok.gif")));
	public JButton FileUploadCancelButton = new JButton(resourceBundle
			.getString("SimFlashPanel.CancelButton"), new ImageIcon(
			ShareFlashPanel.class.getResource("small_no.gif")));
	public JProgressBar progressBar = new JProgressBar();
	public JProgressBar totalProgressBar = new JProgressBar();

	FlashThread flash;
	ReadThread readFlash;

	ParamClass paramClass;

	public JStateButton StateButton;

	/**
	 * If JStateButton creation throws, the error is logged and paramClass stays null, because that
	 * assignment comes after it.
	 */
	public ShareFlashPanel(ParamClass paramClass) {
		try {
			StateButton = new JStateButton(JStateButton.STATE_IDLE, paramClass.isUseSmallIcon());

			this.paramClass = paramClass;

			progressBar.setStringPainted(true);

			totalProgressBar.setStringPainted(true);
		} catch (Exception e) {
			logger.error("Create ShareFlashPanel Object Error : "
					+ e.toString());
		}

	}

	/**
	 * Stops the flash thread, then the read thread, and clears each reference, so a second call
	 * does nothing.
	 */
	public void colseProcess() {
		logger.info("Enter colseProcess");
		if (flash != null) {
			logger.info("colseProcess : flash colseProcess. ");
			flash.colseProcess();
			flash = null;
		}
		if (readFlash != null) {
			logger.info("colseProcess : read colseProcess. ");
			readFlash.colseProcess();
			readFlash = null;

		}
		logger.info("Exit colseProcess");
	}

	public void ShowMessageDialog(String message) {
		// Uses this panel's root pane as the dialog parent.
		JOptionPane.showMessageDialog(this.getRootPane(), message);
	}

	/**
	 * Empty hook; FileMappingPanel overrides it to report whether its begin button is enabled.
	 */
	public void stateOnChange() {
	}

	/**
	 * Tells every ready-state listener whether this panel is ready for a new task.
	 */
	protected void notifyReadyState(boolean ready) {
		// Notifies listeners in registration order; an entry of another type fails the cast with
		// ClassCastException.
		for (Object listener : readyStateListListeoner) {
			((ReadyStateChangeListenerInterface) listener).stateOnChange(ready);
		}
	}
	public void addReadyStateListener(ReadyStateChangeListenerInterface rscli) {
		readyStateListListeoner.add(rscli);
	}
	public void removeReadyStateListener(ReadyStateChangeListenerInterface rscli) {
		// ArrayList.remove drops only the first equal entry, so a listener added twice stays
		// registered once.
		readyStateListListeoner.remove(rscli);
	}
}
