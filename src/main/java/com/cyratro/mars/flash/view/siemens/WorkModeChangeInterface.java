package com.cyratro.mars.flash.view.siemens;

/**
 * Modes are SelectModePanel's combo box indexes, sent only when the index actually changes.
 */
public interface WorkModeChangeInterface {

	/**
	 * Receives the new work mode: 0 flash, 1 backup and restore, 2 erase FFS data.
	 */
	public void WrokModeOnChange(int mode);
}
