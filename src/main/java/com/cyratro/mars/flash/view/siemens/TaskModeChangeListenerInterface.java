package com.cyratro.mars.flash.view.siemens;

/**
 * Each flag stands for one task, and all three arrive together in one call.
 */
public interface TaskModeChangeListenerInterface {

	/**
	 * Receives which tasks the current data selection allows.
	 */
	public void taskModeOnChange(boolean enableRead, boolean enableFlash, boolean enableUpload);
}
