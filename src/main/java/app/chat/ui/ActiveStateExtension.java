/*
 * Serializes a chat-state extension as one empty element named active in the chatstates namespace,
 * carrying the public state field as its active attribute; callers set state before the stanza is
 * written.
 */
package app.chat.ui;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class ActiveStateExtension implements ExtensionElement {

    public String state;

    /**
     * Default constructor, state is null.
     */
    public ActiveStateExtension() {
        state = null;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("active", state);
        xml.closeEmptyElement();
        return xml;

    }


    @Override
    public String getElementName() {
        return "active";
    }

    @Override
    public String getNamespace() {
        return "http://jabber.org/protocol/chatstates";
    }
}
