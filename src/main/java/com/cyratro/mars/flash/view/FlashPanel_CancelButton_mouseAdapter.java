/*
 * Routes mouse clicks on a FlashPanel's Cancel button to CancelButton_mouseClicked, which calls
 * colseProcess on the row's flash thread.
 */
package com.cyratro.mars.flash.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FlashPanel_CancelButton_mouseAdapter extends MouseAdapter
{
  FlashPanel adaptee;

  FlashPanel_CancelButton_mouseAdapter(FlashPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e)
  {
    adaptee.CancelButton_mouseClicked(e);
  }
}
