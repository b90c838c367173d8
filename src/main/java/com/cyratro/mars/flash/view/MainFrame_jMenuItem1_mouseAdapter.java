/*
 * Keeps a MainFrame reference but overrides no MouseAdapter method, so clicks it receives do
 * nothing.
 */
package com.cyratro.mars.flash.view;

import java.awt.event.MouseAdapter;

class MainFrame_jMenuItem1_mouseAdapter extends MouseAdapter
{

  MainFrame adaptee;

  MainFrame_jMenuItem1_mouseAdapter (MainFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  
}
