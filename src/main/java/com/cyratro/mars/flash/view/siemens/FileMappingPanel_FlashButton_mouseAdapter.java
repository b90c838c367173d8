/*
 * Forwards each click on the upload begin button to FileMappingPanel.StartBuffonOnMouseCheck,
 * which starts an upload only if that button is enabled.
 */
package com.cyratro.mars.flash.view.siemens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * <p>Data adapter</p>
 * <p>Remark : </p> */

class FileMappingPanel_FlashButton_mouseAdapter extends MouseAdapter {

  FileMappingPanel adaptee;

  FileMappingPanel_FlashButton_mouseAdapter(FileMappingPanel adaptee) {

    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {

    adaptee.StartBuffonOnMouseCheck(e);
  }
}
