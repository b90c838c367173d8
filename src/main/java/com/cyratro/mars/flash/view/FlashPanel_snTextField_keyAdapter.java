/*
 * Forwards key presses in the sn text field to snTextField_keyPressed, where the Enter key starts
 * a flash run, as the Flash button does.
 */
package com.cyratro.mars.flash.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FlashPanel_snTextField_keyAdapter extends KeyAdapter
{
  FlashPanel adaptee;

  FlashPanel_snTextField_keyAdapter(FlashPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.snTextField_keyPressed(e);
  }
}
