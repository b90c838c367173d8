package com.cyratro.mars.flash.view.siemens;

import net.sf.jazzlib.ZipFile;

/**
 * <p>Default files zip directory object</p>
 * <p>Remark : </p> */

class DefalutFilesDirObject {

	private ZipFile zipFile;

	private String dirName;

	/**
	 * Constructor
	 * 
	 * @param zipFile zip file
	 * @param dirName directory name inside the zip file
	 */

	public DefalutFilesDirObject(ZipFile zipFile, String dirName) {

		this.zipFile = zipFile;

		this.dirName = dirName;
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
	 * Get directory
	 * 
	 * @return directory name
	 */

	public String getDirName() {

		return dirName;
	}

	/**
	 * Display text: directory name without the default files directory
	 * 
	 * @return Object to string
	 */

	public String toString() {

		// replaceAll reads the prefix as a regular expression; each remaining slash becomes a
		// space.
		return dirName.replaceAll(FlashDataSelectPanel.DEFAULT_FILES_ZIP_DIR, "").replaceAll("/", " ");
	}
}
