/*
 * Item listener that treats any item state change, selection or deselection alike, as a click by
 * calling flashFile2CheckBox_mouseClicked with a null event.
 */
package com.cyratro.mars.flash.view.siemens;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * <p>Action performed</p>
 * <p>Remark : </p> */

class FlashDataSelectPanel_SelectDataChange_actionAdapter implements ItemListener {

  FlashDataSelectPanel adaptee;

  FlashDataSelectPanel_SelectDataChange_actionAdapter(FlashDataSelectPanel adaptee) {

    this.adaptee = adaptee;
  }
public void itemStateChanged(ItemEvent e) {
	
	adaptee.flashFile2CheckBox_mouseClicked(null);
}


}
