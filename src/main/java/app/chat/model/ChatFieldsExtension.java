package app.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * The chat fields of a room message (chat_id, message_id, visitor_name, user_id, manager_id,
 * time_stamp, end_time, custom_packet), written as attributes of one element so they travel with
 * a plain Smack Message. A field left null is not written and reads back as null.
 */
public class ChatFieldsExtension implements ExtensionElement {

    public static final String ELEMENT = "fields";
    public static final String NAMESPACE = "urn:xmpp:livechat:fields";

    public String chat_id, message_id, visitor_name, user_id, manager_id, time_stamp, end_time, custom_packet;

    /**
     * The message's element; one with all fields null is added when it has none, so later calls
     * on the same message see the same element.
     */
    public static ChatFieldsExtension from(Stanza message) {
        ChatFieldsExtension fields = message.getExtension(ELEMENT, NAMESPACE);
        if (fields == null) {
            fields = new ChatFieldsExtension();
            message.addExtension(fields);
        }
        return fields;
    }

    /**
     * Lets incoming stanzas parse into this class. Must run before a room is joined.
     */
    public static void register() {
        ProviderManager.addExtensionProvider(ELEMENT, NAMESPACE, new Provider());
    }

    public void setChat_id(String chat_id) { this.chat_id = chat_id; }
    public void setMessage_id(String message_id) { this.message_id = message_id; }
    public void setVisitor_name(String visitor_name) { this.visitor_name = visitor_name; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public void setManager_id(String manager_id) { this.manager_id = manager_id; }
    public void setTime_stamp(String time_stamp) { this.time_stamp = time_stamp; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public void setCustom_packet(String custom_packet) { this.custom_packet = custom_packet; }

    public String getChat_id() { return chat_id; }
    public String getMessage_id() { return message_id; }
    public String getVisitor_name() { return visitor_name; }
    public String getUser_id() { return user_id; }
    public String getManager_id() { return manager_id; }
    public String getEnd_time() { return end_time; }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.optAttribute("chat_id", chat_id);
        xml.optAttribute("message_id", message_id);
        xml.optAttribute("visitor_name", visitor_name);
        xml.optAttribute("user_id", user_id);
        xml.optAttribute("manager_id", manager_id);
        xml.optAttribute("time_stamp", time_stamp);
        xml.optAttribute("end_time", end_time);
        xml.optAttribute("custom_packet", custom_packet);
        xml.closeEmptyElement();
        return xml;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    public static class Provider extends ExtensionElementProvider<ChatFieldsExtension> {
        @Override
        public ChatFieldsExtension parse(XmlPullParser parser, int initialDepth) {
            ChatFieldsExtension fields = new ChatFieldsExtension();
            fields.chat_id = parser.getAttributeValue("", "chat_id");
            fields.message_id = parser.getAttributeValue("", "message_id");
            fields.visitor_name = parser.getAttributeValue("", "visitor_name");
            fields.user_id = parser.getAttributeValue("", "user_id");
            fields.manager_id = parser.getAttributeValue("", "manager_id");
            fields.time_stamp = parser.getAttributeValue("", "time_stamp");
            fields.end_time = parser.getAttributeValue("", "end_time");
            fields.custom_packet = parser.getAttributeValue("", "custom_packet");
            return fields;
        }
    }
}
