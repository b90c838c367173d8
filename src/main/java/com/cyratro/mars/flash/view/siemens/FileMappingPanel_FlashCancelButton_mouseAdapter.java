/*
 * Mouse adapter that sends each click to FileMappingPanel.colseProcess, stopping any running
 * upload thread; the event is not used.
 */
package com.cyratro.mars.flash.view.siemens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Cancel adapter
 */

class FileMappingPanel_FlashCancelButton_mouseAdapter extends MouseAdapter {

  FileMappingPanel adaptee;

  FileMappingPanel_FlashCancelButton_mouseAdapter(FileMappingPanel adaptee) {

    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {

    adaptee.colseProcess();
  }
}
