/*
 * Action listener that hands every action event unchanged to
 * FlashDataSelectPanel.flashMainSoftewareCheckBox_actionPerformed, using the panel reference given
 * at construction.
 */
package com.cyratro.mars.flash.view.siemens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Action performed</p>
 * <p>Remark : </p> */

class FlashDataSelectPanel_flashMainSoftewareCheckBox_actionAdapter implements ActionListener {

  FlashDataSelectPanel adaptee;

  FlashDataSelectPanel_flashMainSoftewareCheckBox_actionAdapter(FlashDataSelectPanel adaptee) {

    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {

    adaptee.flashMainSoftewareCheckBox_actionPerformed(e);
  }
}
