package com.cyratro.mars.flash.view.siemens;

import net.sf.jazzlib.ZipEntry;
import net.sf.jazzlib.ZipFile;

/**
 * <p>Main software object</p>
 * <p>Remark : </p> */

class MainSoftWareObject {

	/** Zip file. */

	private ZipFile zipFile;

	/** Zip file entry. */

	private ZipEntry zipEntry;

	/**
	 * Constructor
	 * 
	 * @param zipFile zip file
	 * @param zipEntry zip file entry
	 */

	public MainSoftWareObject(ZipFile zipFile, ZipEntry zipEntry) {

		this.zipFile = zipFile;

		this.zipEntry = zipEntry;
	}

	/**
	 * Get zip file
	 * 
	 * @return Zip File
	 */

	public ZipFile getZipFile() {

		return zipFile;
	}

	/**
	 * Get zip file entry
	 * 
	 * @return zip file entry
	 */

	public ZipEntry getZipEntry() {

		return zipEntry;
	}

	/**
	 * Display text: upper-case entry name without directory and .M0 extension
	 * 
	 * @return Object to string
	 */

	public String toString() {

		// Same rule as the language package text: the directory prefix is removed as a regex, the
		// name is upper-cased, then every "?M0" match is removed.
		return zipEntry.getName().replaceAll(FlashDataSelectPanel.MAIN_SOFT_WARE_ZIP_DIR, "")
				.toUpperCase().replaceAll(".M0", "");
	}
}
