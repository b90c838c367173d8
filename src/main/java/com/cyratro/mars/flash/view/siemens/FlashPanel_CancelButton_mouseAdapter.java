/*
 * Mouse adapter that turns each click into a call to SimeFlashPanel.colseProcess; the mouse event
 * itself is ignored.
 */
package com.cyratro.mars.flash.view.siemens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * <p>Cancel adapter</p>
 * <p>Remark : </p> */

class FlashPanel_CancelButton_mouseAdapter extends MouseAdapter {

  SimeFlashPanel adaptee;

  FlashPanel_CancelButton_mouseAdapter(SimeFlashPanel adaptee) {

    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {

    adaptee.colseProcess();
  }
}
