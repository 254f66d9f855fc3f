/*
 * Marker interface with no methods; handleMessage casts a non-null instance to ChatRoomHolder.
 */
package app.chat.notify;

public interface ChatCallback {

}
