/*
 * Mouse adapter that passes each click event, unchanged, to SimeFlashPanel.BeginButtonOnCheck on
 * the panel given at construction.
 */
package com.cyratro.mars.flash.view.siemens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * <p>Data adapter</p>
 * <p>Remark : </p> */

class FlashPanel_FlashButton_mouseAdapter extends MouseAdapter {

  SimeFlashPanel adaptee;

  FlashPanel_FlashButton_mouseAdapter(SimeFlashPanel adaptee) {

    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {

    adaptee.BeginButtonOnCheck(e);
  }
}
