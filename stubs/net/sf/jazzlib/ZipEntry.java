/*
 * Replacement for the jazzlib zip library (no registry serves it): an entry of a ZipFile,
 * backed by java.util.zip.ZipEntry.
 */
package net.sf.jazzlib;

public class ZipEntry extends java.util.zip.ZipEntry {

    public ZipEntry(java.util.zip.ZipEntry entry) {
        super(entry);
    }
}
