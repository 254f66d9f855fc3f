/*
 * Smack extension that writes itself as an empty gone element in the chat states namespace, with a
 * gone attribute holding the text field.
 */
package app.chat.ui;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class ChatStateGoneElement implements ExtensionElement {

    public String text = null;

    @Override
    public CharSequence toXML() {
        // The builder opens the element with the name and namespace returned by the two getters
        // below.
        XmlStringBuilder buffer = new XmlStringBuilder(this);

        buffer.attribute("gone", text);
        buffer.closeEmptyElement();

        return buffer;
    }

    @Override
    public String getElementName() {
        return "gone";
    }

    @Override
    public String getNamespace() {
        return "http://jabber.org/protocol/chatstates";
    }
}
