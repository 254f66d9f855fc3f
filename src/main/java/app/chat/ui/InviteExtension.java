/*
 * Builds a multi-user-chat invitation extension whose XML comes from the standard DOM and
 * transformer APIs rather than Smack's builder. The constructor packs the room and visitor details
 * into one pipe-separated reason string, and toXML wraps it as an x element holding an invite
 * addressed to the recipient at localhost.
 */
package app.chat.ui;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import app.chat.model.Visitor;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InviteExtension implements ExtensionElement {

    public String recipient;
    public String message;

    public InviteExtension(String visitorNick, String roomJid, String roomTitle, String autoId, Visitor chatUser) {
        recipient = visitorNick;
        // Fields are joined in fixed order with a trailing literal Welcome; for example room1,
        // Support, user id 42, nickname guest and autoId 7 give room1|Support|42|guest|7|Welcome.
        // A pipe inside any field would shift the positions of the fields after it.
        message = roomJid + "|" + roomTitle + "|" + chatUser.getUserId() + "|" + chatUser.nickname + "|" + autoId + "|Welcome";
    }

    @Override
    public CharSequence toXML() {
        CharSequence xml = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();

            Document doc = db.newDocument();
            Element rootElement = doc.createElement("x");
            doc.appendChild(rootElement);
            rootElement.setAttribute("xmlns", "http://jabber.org/protocol/muc#user");

            Element inviteElement = doc.createElement("invite");
            rootElement.appendChild(inviteElement);
            inviteElement.setAttribute("to", recipient + "@localhost");

            Element reasonElement = doc.createElement("reason");
            inviteElement.appendChild(reasonElement);
            reasonElement.setTextContent(message);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Leaving out the XML declaration lets the string be embedded inside a stanza.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);
            xml = writer.toString();

        } catch (Exception pce) {
            pce.printStackTrace();
        }
        return xml;
    }

    @Override
    public String getElementName() {
        return "invite";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:invite";
    }

}
