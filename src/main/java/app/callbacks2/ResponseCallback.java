/*
 * Declares callbacks for a boolean status with a result, JSON data, text, a flag, a name and a
 * notice.
 */
package app.callbacks2;

import com.google.gson.JsonObject;

public interface ResponseCallback {

    void onResult(boolean status, JsonObject result);

    void onData(JsonObject data);

    void onText(String text);

    void onFlag(boolean flag);

    void onName(String name);

    void onNotice(String notice);
}
