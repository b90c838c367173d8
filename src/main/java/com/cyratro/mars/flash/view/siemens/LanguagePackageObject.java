package com.cyratro.mars.flash.view.siemens;

import net.sf.jazzlib.ZipEntry;
import net.sf.jazzlib.ZipFile;

/**
 * <p>Language package object</p>
 * <p>Remark : </p> */

class LanguagePackageObject {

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

	public LanguagePackageObject(ZipFile zipFile, ZipEntry zipEntry) {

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

		// ".M0" is a regular expression, so the dot matches any character; the name is upper-cased
		// first so that ".m0" is removed too.
		return zipEntry.getName().replaceAll(FlashDataSelectPanel.LANGUAGE_PACKAGE_ZIP_DIR, "")
				.toUpperCase().replaceAll(".M0", "");
		
	}
}
