/*
 * Routes action events from the Menu.Window.New menu-bar item to
 * jNewWindowMenuItem1_actionPerformed, which opens another Siemens internal frame on its own
 * thread.
 */
package com.cyratro.mars.flash.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_jMenuItemNewWidows_actionAdapter implements java.awt.event.ActionListener
{
  MainFrame adaptee;

  MainFrame_jMenuItemNewWidows_actionAdapter (MainFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jNewWindowMenuItem1_actionPerformed(e);
  }
}
