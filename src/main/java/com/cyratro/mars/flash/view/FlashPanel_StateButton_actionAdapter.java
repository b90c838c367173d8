/*
 * Forwards action events to the FlashPanel's StateButton_actionPerformed, whose body is empty;
 * FlashPanel's jbInit never registers this class.
 */
package com.cyratro.mars.flash.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FlashPanel_StateButton_actionAdapter implements ActionListener
{
  FlashPanel adaptee;

  FlashPanel_StateButton_actionAdapter(FlashPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.StateButton_actionPerformed(e);
  }
}
