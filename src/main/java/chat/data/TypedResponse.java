package chat.data;

import common.net.response.ResponseCallback;

/**
 * A generic subclass of ResponseCallback that adds no members.
 */
public class TypedResponse<T> extends ResponseCallback<T> {
}
