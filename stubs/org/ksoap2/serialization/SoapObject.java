// Small replacement for ksoap2's SoapObject (ksoap2 is not served by any registry here);
// own code, written from the app's calls.
package org.ksoap2.serialization;

import java.util.ArrayList;

/**
 * A complex element: the method of a request, or an element of a reply that holds child
 * elements. Each property is one child: a SoapObject again, or for a text-only child its text.
 */
public class SoapObject {

    final String namespace;

    final String name;

    final ArrayList<String> names = new ArrayList<String>();

    final ArrayList<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo info) {
        return addProperty(info.name, info.value);
    }

    SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }
}
