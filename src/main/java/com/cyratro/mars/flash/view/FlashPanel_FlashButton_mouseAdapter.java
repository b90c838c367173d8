/*
 * Routes mouse clicks on a FlashPanel's Flash button to FlashButton_mouseClicked, which starts a
 * flash run through runFlash.
 */
package com.cyratro.mars.flash.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FlashPanel_FlashButton_mouseAdapter extends MouseAdapter
{
  FlashPanel adaptee;

  FlashPanel_FlashButton_mouseAdapter(FlashPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e)
  {
    adaptee.FlashButton_mouseClicked(e);
  }
}
