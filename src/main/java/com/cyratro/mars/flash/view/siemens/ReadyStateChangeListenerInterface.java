/*
 * Callback that receives a panel's readiness flag, sent to each registered listener by
 * ShareFlashPanel.notifyReadyState.
 */
package com.cyratro.mars.flash.view.siemens;

public  interface ReadyStateChangeListenerInterface {

	public void stateOnChange(boolean enabled) ;
}
