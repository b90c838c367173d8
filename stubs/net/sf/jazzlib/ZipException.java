/*
 * Replacement for the jazzlib zip library (no registry serves it): a file that is not a
 * readable zip archive.
 */
package net.sf.jazzlib;

import java.io.IOException;

public class ZipException extends IOException {

    public ZipException(String message) {
        super(message);
    }
}
