// Writes SOAP 1.1 replies as an ASP.NET .asmx service does: a simple XxxResult, a .NET DataSet
// (XxxResult holding the xs:schema, then the diffgr:diffgram with NewDataSet/Table rows; a DataSet
// without rows has an empty diffgram element, and a null value leaves its column out of the row),
// or a soap:Fault.
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class DataSet {
    static final String NS = "http://tempuri.org/";

    /** Columns "Name:type" (xs types: int, long, string, boolean, dateTime, double) and rows of values. */
    static final class Table {
        final String[] names;
        final String[] types;
        final List<Object[]> rows = new ArrayList<>();

        Table(String... columns) {
            names = new String[columns.length];
            types = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                String[] p = columns[i].split(":");
                names[i] = p[0];
                types[i] = p.length > 1 ? p[1] : "string";
            }
        }

        Table add(Object... values) {
            if (values.length != names.length) {
                throw new IllegalArgumentException("row of " + values.length + " values for " + names.length + " columns");
            }
            rows.add(values);
            return this;
        }

        int size() {
            return rows.size();
        }
    }

    static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    /** XxxResponse holding XxxResult with a simple value. */
    static String simple(String method, Object value) {
        // A null value is written here as an empty XxxResult element, whereas an ASP.NET service
        // leaves XxxResult out altogether when a string result is null.
        return envelope("<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>" + esc(text(value))
                + "</" + method + "Result></" + method + "Response>");
    }

    static String dataSet(String method, Table table) {
        StringBuilder x = new StringBuilder();
        x.append('<').append(method).append("Response xmlns=\"").append(NS).append("\"><").append(method).append("Result>");
        x.append("<xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"")
                .append(" xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\">")
                .append("<xs:element name=\"NewDataSet\" msdata:IsDataSet=\"true\" msdata:UseCurrentLocale=\"true\">")
                .append("<xs:complexType><xs:choice minOccurs=\"0\" maxOccurs=\"unbounded\">")
                .append("<xs:element name=\"Table\"><xs:complexType><xs:sequence>");
        for (int i = 0; i < table.names.length; i++) {
            x.append("<xs:element name=\"").append(table.names[i]).append("\" type=\"xs:").append(table.types[i])
                    .append("\" minOccurs=\"0\" />");
        }
        x.append("</xs:sequence></xs:complexType></xs:element></xs:choice></xs:complexType></xs:element></xs:schema>");
        String diffgramNs = " xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"";
        if (table.rows.isEmpty()) {
            x.append("<diffgr:diffgram").append(diffgramNs).append(" />");
        } else {
            x.append("<diffgr:diffgram").append(diffgramNs).append("><NewDataSet xmlns=\"\">");
            for (int r = 0; r < table.rows.size(); r++) {
                Object[] row = table.rows.get(r);
                x.append("<Table diffgr:id=\"Table").append(r + 1).append("\" msdata:rowOrder=\"").append(r).append("\">");
                for (int i = 0; i < row.length; i++) {
                    if (row[i] != null) {
                        x.append('<').append(table.names[i]).append('>').append(esc(text(row[i])))
                                .append("</").append(table.names[i]).append('>');
                    }
                }
                x.append("</Table>");
            }
            x.append("</NewDataSet></diffgr:diffgram>");
        }
        x.append("</").append(method).append("Result></").append(method).append("Response>");
        return envelope(x.toString());
    }

    static String fault(String code, String message) {
        return envelope("<soap:Fault><faultcode>soap:" + code + "</faultcode><faultstring>" + esc(message)
                + "</faultstring><detail /></soap:Fault>");
    }

    static String text(Object value) {
        if (value instanceof LocalDateTime) {
            return Store.fmt((LocalDateTime) value);
        }
        return value == null ? "" : value.toString();
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                // Quotes are escaped in element text here too, which the .NET XmlWriter does only
                // inside attribute values; an XML parser reads both forms as the same text.
                case '"': b.append("&quot;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }
}
