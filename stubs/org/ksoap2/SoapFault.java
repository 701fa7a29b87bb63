// Small replacement for ksoap2's SoapFault (ksoap2 is not served by any registry here);
// own code, written from the app's calls.
package org.ksoap2;

import java.io.IOException;

/**
 * A soap:Fault in a reply; the message is its faultstring.
 */
public class SoapFault extends IOException {

    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
