/*
 * Stand-in for ksoap2-android's SoapEnvelope (not served): the SOAP version constant and the body
 * of the reply (bodyIn). SoapSerializationEnvelope writes the request and reads the reply.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {

    /** SOAP 1.1, the only version written. */
    public static final int VER11 = 110;

    /** The first element of the reply's Body: a SoapObject tree, or a SoapFault. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
    }

    /** The whole request envelope, UTF-8 encoded (for the transport). */
    public abstract byte[] requestBytes() throws IOException;

    /** Reads a reply envelope and sets bodyIn (for the transport). */
    public abstract void parseResponse(InputStream in) throws IOException;
}
