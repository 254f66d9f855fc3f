/*
 * Serializable type with no fields, so its instances carry no data.
 */
package app.chat.model;

import java.io.Serializable;

public class ChatSnapshot implements Serializable {
}
