/*
 * Mouse adapter that turns each click into a call to SimReadPanel.colseProcess; the mouse event
 * itself is ignored.
 */
package com.cyratro.mars.flash.view.siemens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * <p>Cancel adapter</p>
 * <p>Remark : </p> */

class ReadPanel_ReadCancelButton_mouseAdapter extends MouseAdapter {

  SimReadPanel adaptee;

  ReadPanel_ReadCancelButton_mouseAdapter(SimReadPanel adaptee) {

    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {

    adaptee.colseProcess();
  }
}
