/*
 * Stand-in for ksoap2-android's SoapSerializationEnvelope (not served). It writes the SOAP 1.1
 * request for the SoapObject given to setOutputSoapObject: the web method element in its
 * namespace holding one element per property, in order. With dotNet the parameter elements are in
 * the method's namespace (ASP.NET document/literal), without it they have no namespace; unless
 * implicitTypes is set, simple values carry an xsi:type. The reply's first Body element becomes
 * bodyIn: a SoapFault for a Fault, else a SoapObject tree (see SoapObject), so a .NET DataSet
 * result reads as result -> [schema, diffgram] -> NewDataSet -> rows -> columns.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public boolean dotNet;
    public boolean implicitTypes;

    private SoapObject bodyOut;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The reply's first value (e.g. the XxxResult), or null when there is none; throws a fault. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        // When the reply body holds several values, only the first is returned here. ksoap2's own
        // getResponse returns a single value as it is but gathers two or more into a Vector.
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    @Override
    public byte[] requestBytes() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:xsi=\"").append(XSI).append("\" xmlns:xsd=\"").append(XSD)
                .append("\" xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        String method = escape(bodyOut.getName());
        String namespace = escape(bodyOut.getNamespace());
        if (dotNet) {
            xml.append('<').append(method).append(" xmlns=\"").append(namespace).append("\">");
            writeProperties(xml, bodyOut, bodyOut.getNamespace());
            xml.append("</").append(method).append('>');
        } else {
            xml.append("<n0:").append(method).append(" xmlns:n0=\"").append(namespace).append("\">");
            writeProperties(xml, bodyOut, "");
            xml.append("</n0:").append(method).append('>');
        }
        xml.append("</soap:Body></soap:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    // defaultNamespace is the namespace the enclosing element gives to unprefixed children.
    private void writeProperties(StringBuilder xml, SoapObject object, String defaultNamespace) {
        for (PropertyInfo info : object.properties) {
            String namespace = info.namespace != null ? info.namespace : defaultNamespace;
            String name = escape(info.name);
            xml.append('<').append(name);
            if (!namespace.equals(defaultNamespace)) {
                xml.append(" xmlns=\"").append(escape(namespace)).append('"');
            }
            if (info.value == null) {
                xml.append(" xsi:nil=\"true\" />");
                continue;
            }
            if (info.value instanceof SoapObject) {
                xml.append('>');
                writeProperties(xml, (SoapObject) info.value, namespace);
            } else {
                String type = implicitTypes ? null
                        : xsdType(info.type instanceof Class ? (Class<?>) info.type : info.value.getClass());
                if (type != null) {
                    xml.append(" xsi:type=\"xsd:").append(type).append('"');
                }
                xml.append('>').append(escape(info.value.toString()));
            }
            xml.append("</").append(name).append('>');
        }
    }

    private static String xsdType(Class<?> type) {
        if (type == String.class) return "string";
        if (type == Integer.class || type == int.class) return "int";
        if (type == Long.class || type == long.class) return "long";
        if (type == Boolean.class || type == boolean.class) return "boolean";
        if (type == Double.class || type == double.class) return "double";
        if (type == Float.class || type == float.class) return "float";
        if (type == Short.class || type == short.class) return "short";
        // Any other class gets no xsi:type and is written with toString. ksoap2 itself throws a
        // "Cannot serialize" error for a class it has no marshal for, and that includes Double and
        // Float unless MarshalFloat is registered.
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public void parseResponse(InputStream in) throws IOException {
        bodyIn = null;
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Malformed SOAP reply: " + e.getMessage(), e);
        }
        Element envelope = document.getDocumentElement();
        if (!ENV.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName())) {
            throw new IOException("Not a SOAP 1.1 envelope: " + envelope.getTagName());
        }
        Element body = null;
        for (Element child = firstChild(envelope); child != null; child = nextSibling(child)) {
            if (ENV.equals(child.getNamespaceURI()) && "Body".equals(child.getLocalName())) {
                body = child;
            }
        }
        if (body == null) {
            throw new IOException("SOAP envelope without a Body");
        }
        Element first = firstChild(body);
        if (first == null) {
            return;
        }
        if (ENV.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
            String faultstring = null;
            for (Element child = firstChild(first); child != null; child = nextSibling(child)) {
                if ("faultstring".equals(child.getLocalName())) {
                    faultstring = child.getTextContent();
                }
            }
            // Only faultstring is read from the Fault here, whereas ksoap2's SoapFault also fills
            // faultcode, faultactor and detail from it.
            bodyIn = new SoapFault(faultstring);
        } else {
            SoapObject result = new SoapObject(first.getNamespaceURI(), first.getLocalName());
            readChildren(result, first);
            bodyIn = result;
        }
    }

    private static void readChildren(SoapObject object, Element element) {
        for (Element child = firstChild(element); child != null; child = nextSibling(child)) {
            object.addProperty(child.getLocalName(), read(child));
        }
    }

    private static Object read(Element element) {
        String nil = element.getAttributeNS(XSI, "nil");
        if ("true".equals(nil) || "1".equals(nil)) {
            return null;
        }
        String text = element.getTextContent();
        if (firstChild(element) != null || text.isEmpty()) {
            SoapObject object = new SoapObject(XSD, "anyType");
            readChildren(object, element);
            return object;
        }
        return new SoapPrimitive(XSD, "anyType", text);
    }

    private static Element firstChild(Node parent) {
        return element(parent.getFirstChild());
    }

    private static Element nextSibling(Node node) {
        return element(node.getNextSibling());
    }

    private static Element element(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }
}
