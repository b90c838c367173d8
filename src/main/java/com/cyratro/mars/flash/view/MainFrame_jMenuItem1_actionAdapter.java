/*
 * Routes action events from the Menu.Exit item to jMenuItem1_actionPerformed, which closes every
 * Siemens panel, marks temp files and exits the JVM.
 */
package com.cyratro.mars.flash.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_jMenuItem1_actionAdapter implements ActionListener
{
    MainFrame adaptee;

    MainFrame_jMenuItem1_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jMenuItem1_actionPerformed(e);
    }
}
