/*
 * Stand-in for ksoap2-android's SoapFault (not served): a SOAP 1.1 Fault of the reply. It becomes
 * the envelope's bodyIn, and getResponse() throws it.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    /** The text of the fault's faultstring element. */
    public String faultstring;

    public SoapFault(String faultstring) {
        super(faultstring);
        this.faultstring = faultstring;
    }
}
