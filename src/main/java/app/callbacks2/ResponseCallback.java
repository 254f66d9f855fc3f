package app.callbacks2;

import d.d.c.r;

/**
 * One method per result shape: record, text, flag, name and notice.
 */
public interface ResponseCallback {

    void onResult(boolean status, r result);

    void onData(r data);

    void onText(String text);

    void onFlag(boolean flag);

    void onName(String name);

    void onNotice(String notice);
}
