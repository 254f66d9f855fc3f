/*
 * Stand-in for ksoap2-android's HttpTransportSE (not served): POSTs the envelope's SOAP 1.1
 * request to the URL (http or https) with the SOAPAction header, and reads the reply into the
 * envelope. A Fault reply (HTTP 500) becomes the envelope's bodyIn; any other non-2xx status
 * throws an IOException.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    /** Kept for the callers that set it; nothing here reads it. */
    public boolean debug;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    /** timeout, in milliseconds, bounds both the connect and each read. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = envelope.requestBytes();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // SOAP 1.1 section 6.1.1: the header value is the action URI in quotes.
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            if (status / 100 == 2) {
                try (InputStream in = connection.getInputStream()) {
                    envelope.parseResponse(in);
                }
                return;
            }
            InputStream error = connection.getErrorStream();
            if (error != null) {
                try (InputStream in = error) {
                    envelope.parseResponse(in);
                } catch (IOException e) {
                    envelope.bodyIn = null;
                }
                if (envelope.bodyIn instanceof SoapFault) {
                    return;
                }
            }
            throw new IOException("HTTP " + status + " " + connection.getResponseMessage() + " from " + url);
        } finally {
            connection.disconnect();
        }
    }
}
