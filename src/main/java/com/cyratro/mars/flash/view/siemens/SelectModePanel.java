/*
 * Holds the work mode and COM port choice that task panels read. The mode combo's selection is
 * copied into workMode and sent to the registered WorkModeChangeInterface listeners, but only when
 * the index differs from the stored one. getComport turns the selected port entry into its number.
 * As a ReadyStateChangeListenerInterface, the panel locks or unlocks both combos when told the
 * ready state. It shows a titled separator above a two-by-two grid of labels and combos.
 */
package com.cyratro.mars.flash.view.siemens;

import cc.kss.gui.DialogLayout;
import cc.kss.gui.DialogSeparator;

import com.cyratro.mars.flash.view.MainFrame;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.comm.CommPortIdentifier;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Work mode choice (0 flash, 1 backup and restore, 2 erase FFS data) and COM port choice shared
 * by the task panels of one Siemens window.
 */
public class SelectModePanel extends JPanel implements ReadyStateChangeListenerInterface {

	private static final ResourceBundle resourceBundle = MainFrame.getResourceBundle();

	private ArrayList<WorkModeChangeInterface> modeChangeListeners = new ArrayList<WorkModeChangeInterface>();

	/**
	 * Starts at 0, which matches the combo's first item, selected by default, so choosing flash
	 * first sends no change.
	 */
	private int workMode = 0;

	JComboBox modeComboBox = new JComboBox(new String[] {
			resourceBundle.getString("SelectModePanel.FlashMode"),
			resourceBundle.getString("SelectModePanel.BackupAndRestoreMode"),
			resourceBundle.getString("SelectModePanel.EarseFFSDataMode") });

	JComboBox comportComboBox = new JComboBox();

	public SelectModePanel() {
		// Ports are listed once, at construction, so a port that appears later is not offered;
		// getComport parses each ComportObject's text.
		for (Enumeration e = CommPortIdentifier.getPortIdentifiers(); e.hasMoreElements();) {
			comportComboBox.addItem(new ComportObject((CommPortIdentifier) e.nextElement()));
		}
		modeComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modeComboBox_actionPerformed();
			}
		});

		JPanel choicePanel = new JPanel(new GridLayout(2, 2));
		choicePanel.add(new JLabel(resourceBundle.getString("SelectModePanel.ModeLabel")));
		choicePanel.add(modeComboBox);
		choicePanel.add(new JLabel(resourceBundle.getString("SelectModePanel.ComportLabel")));
		choicePanel.add(comportComboBox);

		setLayout(new DialogLayout());
		add(new DialogSeparator(resourceBundle.getString("SelectModePanel.Separator")));
		add(choicePanel);
	}

	/**
	 * Listeners hear a new mode in the order they were added.
	 */
	public void addModeChangeListeoner(WorkModeChangeInterface listener) {
		modeChangeListeners.add(listener);
	}

	void modeComboBox_actionPerformed() {
		// An action event can arrive without the index changing, and this comparison keeps
		// listeners from hearing an unchanged mode.
		if (modeComboBox.getSelectedIndex() != workMode) {
			workMode = modeComboBox.getSelectedIndex();
			for (WorkModeChangeInterface listener : modeChangeListeners) {
				listener.WrokModeOnChange(workMode);
			}
		}
	}

	public int getWorkMode() {
		return workMode;
	}

	/**
	 * @return the selected port's number, COM3 gives 3; 0 when no port is listed
	 */
	public int getComport() {
		Object port = comportComboBox.getSelectedItem();
		if (port == null) {
			return 0;
		}
		// Every non-digit is stripped, so COM12 gives 12; a port name without a digit makes
		// parseInt throw NumberFormatException.
		return Integer.parseInt(port.toString().replaceAll("\\D", ""));
	}

	/**
	 * Both choices are locked while a task runs.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		modeComboBox.setEnabled(enabled);
		comportComboBox.setEnabled(enabled);
	}

	public void stateOnChange(boolean enabled) {
		setEnabled(enabled);
	}
}
