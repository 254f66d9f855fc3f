/*
 * Stand-in for ksoap2-android's SoapObject (not served): an element with an ordered list of named
 * properties. As a request it is the web method (namespace and name) and its parameters; in a
 * reply every element with child elements, or with no content at all, is a SoapObject of type
 * "anyType", and an element holding only text is a SoapPrimitive.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    private final String namespace;
    private final String name;
    final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        return addProperty(info);
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.add(info);
        return this;
    }

    /** Adds a nested object, written as an element named after it, in its namespace. */
    public SoapObject addSoapObject(SoapObject soapObject) {
        PropertyInfo info = new PropertyInfo();
        info.setName(soapObject.getName());
        info.setNamespace(soapObject.getNamespace());
        info.setValue(soapObject);
        return addProperty(info);
    }

    /** The value at index: a SoapObject, a SoapPrimitive, null (xsi:nil) or a value added here. */
    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    /** The entry itself, so that it can be handed to removePropertyInfo or another addProperty. */
    public PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }

    public void removePropertyInfo(Object info) {
        properties.remove(info);
    }

    public boolean hasProperty(String name) {
        return find(name) != null;
    }

    /** The value's text; throws when there is no such property. */
    public String getPropertyAsString(String name) {
        return require(name).value.toString();
    }

    /** The value's text, or "" when the value is null or an object; throws when there is no such property. */
    public String getPrimitivePropertyAsString(String name) {
        Object value = require(name).value;
        return value == null || value instanceof SoapObject ? "" : value.toString();
    }

    /** The value's text, or "" when there is no such property or its value is null. */
    public String getPropertySafelyAsString(String name) {
        PropertyInfo info = find(name);
        return info == null || info.value == null ? "" : info.value.toString();
    }

    /** name{prop=value; ...}: an empty reply element prints as "anyType{}". */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (PropertyInfo info : properties) {
            text.append(info.name).append('=').append(info.value).append("; ");
        }
        return text.append('}').toString();
    }

    private PropertyInfo find(String name) {
        for (PropertyInfo info : properties) {
            if (name.equals(info.name)) {
                return info;
            }
        }
        return null;
    }

    private PropertyInfo require(String name) {
        PropertyInfo info = find(name);
        if (info == null) {
            throw new RuntimeException("illegal property: " + name);
        }
        return info;
    }
}
