// Small replacement for ksoap2's SoapSerializationEnvelope (ksoap2 is not served by any
// registry here); own code, written from the app's calls.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Writes a SoapObject as the request body and reads the reply body back into SoapObjects.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** With .NET, the parameters are in the method's namespace too. */
    public boolean dotNet;

    private Object bodyOut;

    private Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The first child of the reply's *Response element (the *Result), or null if none. */
    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject response = (SoapObject) bodyIn;
        return response.getPropertyCount() == 0 ? null : response.getProperty(0);
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        SoapObject method = (SoapObject) bodyOut;
        // .NET: a default namespace, which the children share; otherwise a prefix for the
        // method only, leaving the children unqualified.
        String tag = dotNet ? method.name : "n0:" + method.name;
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(method.namespace)).append("\">");
        for (int i = 0; i < method.getPropertyCount(); i++) {
            Object value = method.getProperty(i);
            String name = method.names.get(i);
            sb.append('<').append(name).append('>')
                    .append(value == null ? "" : escape(value.toString()))
                    .append("</").append(name).append('>');
        }
        sb.append("</").append(tag).append('>');
    }

    @Override
    protected void parseBody(XmlPullParser p) throws IOException, XmlPullParserException {
        bodyIn = read(p);
    }

    /**
     * Reads the element whose start tag the parser is on: text only gives its text, child
     * elements (or none at all) give a SoapObject.
     */
    private static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        String namespace = p.getNamespace();
        String name = p.getName();
        int type;
        while ((type = p.next()) != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String child = p.getName();
                object.addProperty(child, read(p));
            } else if (type == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
        if (object == null && text.length() > 0) {
            return text.toString();
        }
        return object != null ? object : new SoapObject(namespace, name);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
