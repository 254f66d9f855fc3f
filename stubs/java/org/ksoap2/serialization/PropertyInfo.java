/*
 * Stand-in for ksoap2-android's PropertyInfo (not served): one named value of a SoapObject, with
 * an optional namespace and type.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    public static final Class STRING_CLASS = String.class;

    String name;
    String namespace;
    Object type;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    /** Written as the element's namespace; without one the element takes its parent's. */
    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    /** A Class; it names the xsi:type written when the envelope's implicitTypes is false. */
    public void setType(Object type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
