/*
 * Action listener that passes each action event unchanged to
 * FlashDataSelectPanel.packageComboBox_actionPerformed; it holds no state besides the target
 * panel.
 */
package com.cyratro.mars.flash.view.siemens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Action performed</p>
 * <p>Remark : </p> */

class FlashDataSelectPanel_backageComboBox_actionAdapter implements ActionListener {

  FlashDataSelectPanel adaptee;

  FlashDataSelectPanel_backageComboBox_actionAdapter(FlashDataSelectPanel adaptee) {

    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {

    adaptee.packageComboBox_actionPerformed(e);
  }
}
