/*
 * A single callback that receives a text string.
 */
package app.chat.notify;

public interface TextListener {

  void onText(String text);
}
