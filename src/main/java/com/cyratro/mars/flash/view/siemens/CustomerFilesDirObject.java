package com.cyratro.mars.flash.view.siemens;

import net.sf.jazzlib.ZipFile;

/**
 * <p>Customer files zip directory object</p>
 * <p>Remark : </p> */

public class CustomerFilesDirObject {

	private ZipFile zipFile;

	private String dirName;

	/**
	 * Constructor
	 * 
	 * @param zipFile zip file
	 * @param dirName directory name inside the zip file
	 */

	public CustomerFilesDirObject(ZipFile zipFile, String dirName) {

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
	 * Display text: directory name without the customization data directory
	 * 
	 * @return Object to string
	 */

	public String toString() {

		// replaceAll reads its first argument as a regular expression; for example, with a dir
		// name of prefix + "A/B/" the text becomes "A B ".
		return dirName.replaceAll(FlashDataSelectPanel.DEFAULT_CUSTOMIZATION_DATA_DIR, "").replaceAll("/", " ");
	}
}
