/*
 * Stand-in for the javax.comm serial-port layer (a device this machine does not have).
 * The serial ports it lists are named by the system property comm.ports, for example
 * -Dcomm.ports=COM1,COM3; without it there are none.
 */
package javax.comm;

import java.util.Enumeration;
import java.util.Vector;

public class CommPortIdentifier {

    private final String name;

    private CommPortIdentifier(String name) {
        this.name = name;
    }

    public static Enumeration getPortIdentifiers() {
        Vector ports = new Vector();
        for (String port : System.getProperty("comm.ports", "").split(",")) {
            if (port.trim().length() > 0) {
                ports.add(new CommPortIdentifier(port.trim()));
            }
        }
        return ports.elements();
    }

    public String getName() {
        return name;
    }
}
