/*
 * Forwards mouse clicks on the state indicator to FlashPanel.StateButton_mouseClicked, whose body
 * is empty, so those clicks do nothing.
 */
package com.cyratro.mars.flash.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FlashPanel_StateButton_mouseAdapter extends MouseAdapter
{
  FlashPanel adaptee;

  FlashPanel_StateButton_mouseAdapter(FlashPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e)
  {
    adaptee.StateButton_mouseClicked(e);
  }
}
