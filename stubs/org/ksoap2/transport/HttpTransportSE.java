// Small replacement for ksoap2's HttpTransportSE (ksoap2 is not served by any registry here);
// own code, written from the app's calls. Plain java.net.HttpURLConnection, so the JVM's proxy
// settings (http.proxyHost, http.proxyPort) apply.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Posts SOAP 1.1 envelopes to one URL.
 */
public class HttpTransportSE {

    private static final int TIMEOUT_MS = 15000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Sends the envelope's request with the given SOAPAction and reads the reply into it.
     * A soap:Fault in the reply throws SoapFault; any other HTTP error an IOException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] body = envelope.write().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(body.length);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            // A fault comes with status 500, its envelope in the error stream.
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null || (status >= 400 && status != HttpURLConnection.HTTP_INTERNAL_ERROR)) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(in, null);
                envelope.parse(parser);
            } finally {
                in.close();
            }
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url);
            }
        } finally {
            connection.disconnect();
        }
    }
}
