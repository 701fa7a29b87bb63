// Small replacement for ksoap2's PropertyInfo (ksoap2 is not served by any registry here);
// own code, written from the app's calls.
package org.ksoap2.serialization;

/**
 * One named request parameter; written as a child element holding the value's text.
 */
public class PropertyInfo {

    public String name;

    public Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
