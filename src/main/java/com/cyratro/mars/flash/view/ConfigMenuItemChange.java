/*
 * Forwards every state change on a config menu check box to the owning FlashPanel's
 * configMenuItem_Change, which re-applies component visibility.
 */
package com.cyratro.mars.flash.view;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ConfigMenuItemChange implements ChangeListener
{
    FlashPanel adaptee;

    ConfigMenuItemChange(FlashPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e)
    {
        adaptee.configMenuItem_Change(e);
    }
}
