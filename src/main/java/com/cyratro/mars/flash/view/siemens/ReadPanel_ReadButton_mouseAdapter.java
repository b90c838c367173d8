/*
 * Mouse adapter that passes each click event, unchanged, to SimReadPanel.BeginButtonOnCheck on the
 * panel given at construction.
 */
package com.cyratro.mars.flash.view.siemens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * <p>Data adapter</p>
 * <p>Remark : </p> */

class ReadPanel_ReadButton_mouseAdapter extends MouseAdapter {

  SimReadPanel adaptee;

  ReadPanel_ReadButton_mouseAdapter(SimReadPanel adaptee) {

    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {

    adaptee.BeginButtonOnCheck(e);
  }
}
