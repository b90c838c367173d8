/*
 * Replacement for the jazzlib zip library (no registry serves it): hands on to java.util.zip.
 * Only the members this project calls.
 */
package net.sf.jazzlib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class ZipFile {

    private final java.util.zip.ZipFile zip;

    public ZipFile(File file) throws ZipException, IOException {
        try {
            zip = new java.util.zip.ZipFile(file);
        } catch (java.util.zip.ZipException e) {
            throw new ZipException(e.getMessage());
        }
    }

    public ZipFile(String name) throws ZipException, IOException {
        this(new File(name));
    }

    /** The path the zip file was opened from. */
    public String getName() {
        return zip.getName();
    }

    /** Yields net.sf.jazzlib.ZipEntry objects, in the order they stand in the file. */
    public Enumeration entries() {
        Vector result = new Vector();
        for (Enumeration e = zip.entries(); e.hasMoreElements();) {
            result.add(new ZipEntry((java.util.zip.ZipEntry) e.nextElement()));
        }
        return result.elements();
    }

    public ZipEntry getEntry(String name) {
        java.util.zip.ZipEntry entry = zip.getEntry(name);
        return entry == null ? null : new ZipEntry(entry);
    }

    public InputStream getInputStream(ZipEntry entry) throws IOException {
        return zip.getInputStream(entry);
    }

    public void close() throws IOException {
        zip.close();
    }
}
