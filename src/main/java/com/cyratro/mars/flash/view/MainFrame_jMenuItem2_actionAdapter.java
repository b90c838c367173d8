/*
 * Implements ActionListener with an empty actionPerformed, so events it receives have no effect;
 * it only keeps a MainFrame reference.
 */
package com.cyratro.mars.flash.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_jMenuItem2_actionAdapter implements ActionListener{
  MainFrame adaptee;

  MainFrame_jMenuItem2_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
  }
}
