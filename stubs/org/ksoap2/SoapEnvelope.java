// Small replacement for ksoap2's SoapEnvelope (ksoap2 is not served by any registry here);
// own code, written from the app's calls. SOAP 1.1 only.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A SOAP 1.1 envelope: writes the request around the body of a subclass and reads the reply,
 * throwing SoapFault when the reply's body holds a soap:Fault.
 */
public class SoapEnvelope {

    public static final int VER11 = 110;

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request document. */
    public String write() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        writeBody(sb);
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    /** Appends the body's content; the base envelope has none. */
    protected void writeBody(StringBuilder sb) {
    }

    /** Reads the reply from a namespace-aware parser; a fault throws SoapFault. */
    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        p.nextTag();
        p.require(XmlPullParser.START_TAG, ENV, "Envelope");
        while (p.nextTag() == XmlPullParser.START_TAG && !"Body".equals(p.getName())) {
            skip(p); // soap:Header
        }
        p.require(XmlPullParser.START_TAG, ENV, "Body");
        while (p.nextTag() == XmlPullParser.START_TAG) {
            if (ENV.equals(p.getNamespace()) && "Fault".equals(p.getName())) {
                throw readFault(p);
            }
            parseBody(p);
        }
    }

    /** Reads one element of the body, the parser on its start tag; the base envelope skips it. */
    protected void parseBody(XmlPullParser p) throws IOException, XmlPullParserException {
        skip(p);
    }

    private static SoapFault readFault(XmlPullParser p) throws IOException, XmlPullParserException {
        String faultstring = null;
        while (p.nextTag() == XmlPullParser.START_TAG) {
            if ("faultstring".equals(p.getName())) {
                faultstring = p.nextText();
            } else {
                skip(p);
            }
        }
        return new SoapFault(faultstring);
    }

    /** Skips the element whose start tag the parser is on, with all it holds. */
    private static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        for (int depth = 1; depth > 0; ) {
            int type = p.next();
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
    }
}
