/*
 * Calls a chat web service over HTTP GET and turns its replies into strings, JSON values and
 * updates to the shared ChatState.INSTANCE. Each call builds a parameter map, httpGet appends it
 * to the service URL through buildQuery, and readStream reads the whole reply body. JSON replies
 * arrive wrapped as a quoted string, so unwrapJson strips that layer before parsing.
 * fetchNextMessage reads the stored roomId and writes the next one back, and loadWorkspaceInfo
 * writes the workspace id, page link and active flag into shared state.
 */
package chat.api;

import app.visitor.chat.ChatState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebServiceClient {

    // strips the enclosing quotes and escaping backslashes from the service's JSON string reply
    public static final String unwrapJson(String json) {
        // Input must be at least two characters long, or substring throws. For example,
        // "[\"hi\",\"7\"]" in quotes becomes ["hi","7"]. Each backslash escape loses one level, so
        // escapes inside values are kept.
        String body = json.substring(1, json.length() - 1);
        StringBuilder out = new StringBuilder(body.length());
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == '\\') {
                if (++i < body.length()) out.append(body.charAt(i));
                continue;
            }
            out.append(c);
        }
        return out.toString();
    }

    /**
     * Sends the chat's workspace id and the stored roomId as a cursor. The reply is a two-element
     * array of message text and next id, and the next id is stored so the following call continues
     * from there. For example, the reply ["hi","7"] returns "hi" and sets roomId to "7".
     */
    public static String fetchNextMessage() throws Exception {
        final HashMap<String, String> params = new HashMap<String, String>();

        params.put("parChatId", ChatState.INSTANCE.getChatRoom().getWorkspaceId());
        // On the first call roomId is still null, so the cursor "0" is sent.
        params.put("parMessageId", ChatState.INSTANCE.roomId != null ? ChatState.INSTANCE.roomId: "0");
        params.put("strRandom", "1402669531293");

        String result = WebServiceClient.httpGet("https://messaging.vendor.example/VisitorServiceXMPPSSL/ChatService.svc/", "GetChatMessagesAlt", params);
        JSONArray jsonArray = new JSONArray(unwrapJson(result));

        // An empty text means no new message; throwing here leaves roomId unchanged, so the next
        // call asks again with the same cursor.
        if(jsonArray.getString(0).isEmpty()) throw new Exception();

        ChatState.INSTANCE.roomId = jsonArray.getString(1);
        return jsonArray.getString(0);
    }

    /**
     * Parameter order follows HashMap iteration and is therefore unspecified. An empty map yields
     * an empty string. Both keys and values are form-encoded, so {a=1, b=x y} gives "?a=1&b=x+y"
     * in some order.
     */
    public static final String buildQuery(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        boolean first = true;

        for(Map.Entry<String, String> entry: params.entrySet()){
            if (first)
                {
                    query.append("?");
                    first = false;
                }
                else
                    query.append("&");

            query.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    query.append("=");
                    query.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }

        return query.toString();
            }

    /**
     * The URL is plain concatenation of url, method and query, so url must end with a slash. Any
     * failure is rethrown as a plain Exception with the original as its cause. This includes error
     * status codes, for which HttpURLConnection.getInputStream throws.
     */
    public static final String httpGet(String url, String method, HashMap<String, String> params) throws Exception{
        InputStream is = null;

        try {
            URL requestUrl = new URL(url + method + buildQuery(params));
            requestUrl.toString();

            HttpURLConnection conn = (HttpURLConnection)requestUrl.openConnection();
            // Timeouts are in milliseconds: 10 seconds to read and 15 seconds to connect.
            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(15 * 1000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);

            conn.connect();
            int response = conn.getResponseCode();

            is = conn.getInputStream();
            return readStream(is);
        }
        catch(Exception ex){
            throw new Exception(ex);
        }
        finally {

            // The stream is null when the failure came before the body was opened.
            if(is != null)
                is.close();
        }
    }

    /**
     * Lines are joined without their line breaks and decoded with the platform default charset. A
     * read error is printed and rethrown.
     */
    public static final String readStream(InputStream in) throws IOException {
        StringBuilder result = new StringBuilder();
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line;


            while((line = reader.readLine()) != null)
                result.append(line);
        }
        catch(IOException ex){
            ex.printStackTrace();
            throw ex;
        }
        finally {

            // Closing the BufferedReader also closes the wrapped stream. Close errors are only
            // printed, so text that was already read is still returned.
            if(reader != null)

                try{
                    reader.close();
                }
                catch(IOException ex){
                    ex.printStackTrace();
                }
        }

        return result.toString();
    }

    /**
     * Errors are printed and not rethrown, and the fixed string below is returned in place of a
     * reply. The visitor id is also sent as the initiator.
     */
    public static String insertVideoInfo(String visitorId, String websiteId, String userId, String chatId, String conversationType) {
        HashMap<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("parUI", visitorId);
        queryParams.put("parWI", websiteId);
        queryParams.put("parVI", userId);
        queryParams.put("parChatId", chatId);
        queryParams.put("parConversationType", conversationType);
        queryParams.put("parStartPage", "android");
        queryParams.put("parIniatiatedBy", visitorId);

        try {
            return WebServiceClient.httpGet("https://vendor.example/VideoChatServiceSSL/ChatService.svc/", "InsertVideoInfo", queryParams);
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return "1234";
    }


    /**
     * Looks up the workspace for the current domain link. A W_I of "0" returns false before any
     * shared state changes. getString throws JSONException if W_I or P_L is missing.
     */
    public static boolean loadWorkspaceInfo() throws Exception {
        HashMap<String, String> query = new HashMap<String, String>();
        query.put("parD", ChatState.INSTANCE.getDomainNameLink());

        String result = WebServiceClient.httpGet("https://messaging.vendor.example/VisitorServiceXMPPSSL/ChatService.svc/", "GetWI", query);

        JSONObject object = new JSONObject(unwrapJson(result));

        String statusText = object.getString("W_I");

        if (statusText.equals("0")) return false;

        ChatState.INSTANCE.getMessageStore().workspaceId = statusText;
        ChatState.INSTANCE.getMessageStore().pageLink = object.getString("P_L");

        // S_B is applied only when present and non-null. parseBoolean turns any value other than
        // "true" (in any case) into false.
        if(!object.isNull("S_B"))
            ChatState.INSTANCE.active = Boolean.parseBoolean(object.getString("S_B"));

        return true;
    }

        public static void insertChatMessage(String message) throws Exception {
        // Locale.US keeps the timestamp digits ASCII whatever the device locale is. The time is
        // the device's local time.
        String currentTime = new java.text.SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US).format(new Date());

        HashMap<String, String> query = new HashMap<String, String>();
        query.put("parMessage", message);
        query.put("parChatId", ChatState.INSTANCE.getChatRoom().getWorkspaceId());
        query.put("parUserId", "0");
        query.put("parAssignedUserId", ChatState.INSTANCE.getVisitorInfo().department);
        query.put("parTimestamp", currentTime);

        // The reply is discarded, and failures propagate to the caller.
        WebServiceClient.httpGet("https://messaging.vendor.example/VisitorServiceXMPPSSL/ChatService.svc/", "InsertChatMessage", query);
    }

    public static void endChat() throws Exception {
        String currentTime = new java.text.SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US).format(new Date());

        HashMap<String, String> query = new HashMap<String, String>();
        query.put("parChatId", ChatState.INSTANCE.getChatRoom().getWorkspaceId());
        query.put("parChatEndTime", currentTime);

        // Sends the chat id with the end time in the same format; the reply is ignored.
        WebServiceClient.httpGet("https://messaging.vendor.example/VisitorServiceXMPPSSL/ChatService.svc/", "ET", query);
    }
}
