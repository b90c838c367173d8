/*
 * Sends the main frame's windowClosing event to this_windowClosing, which shuts down every listed
 * Siemens panel and exits the JVM; windowClosed does nothing.
 */
package com.cyratro.mars.flash.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainFrame_this_windowAdapter extends java.awt.event.WindowAdapter
{
  MainFrame adaptee;

  MainFrame_this_windowAdapter(MainFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void windowClosing(WindowEvent e)
  {
    adaptee.this_windowClosing(e);
  }

  public void windowClosed(WindowEvent e)
  {
  }
}
