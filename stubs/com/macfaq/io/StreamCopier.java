/*
 * Replacement for com.macfaq.io.StreamCopier (no registry serves it): copies a stream to its end.
 */
package com.macfaq.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCopier {

    public static void copy(InputStream in, OutputStream out) throws IOException {
        in.transferTo(out);
    }
}
