package com.cyratro.mars.flash.view.siemens;

import net.sf.jazzlib.ZipEntry;
import net.sf.jazzlib.ZipFile;

/**
 * Key of the extracted temp file pool: two keys are equal when they name the same zip file and
 * an entry of the same name, so an entry is extracted once.
 */
class ZipAndEntryObject {

	private String zipFileName;

	private String entryName;

	public ZipAndEntryObject(ZipFile zipFile, ZipEntry zipEntry) {
		// Only the two names are kept, so keys built from different ZipFile objects for the same
		// path are equal.
		this.zipFileName = zipFile.getName();
		this.entryName = zipEntry.getName();
	}

	public boolean equals(Object o) {
		if (!(o instanceof ZipAndEntryObject)) {
			return false;
		}
		ZipAndEntryObject other = (ZipAndEntryObject) o;
		return zipFileName.equals(other.zipFileName) && entryName.equals(other.entryName);
	}

	public int hashCode() {
		// Uses the same two fields as equals, so equal keys hash alike.
		return zipFileName.hashCode() * 31 + entryName.hashCode();
	}

	public String toString() {
		// Gives, for example, "package.zip!MainSoftware/sw1.m0".
		return zipFileName + "!" + entryName;
	}
}
