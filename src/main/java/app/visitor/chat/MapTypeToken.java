/*
 * Captures the HashMap<String, String> type so Gson can deserialize JSON into string maps.
 */
package app.visitor.chat;

import com.solleto.wg_visitor_panel_core.VpChatService;

import java.util.HashMap;

public class MapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, String>> {

    public MapTypeToken(final VpChatService app) {
    }
}
