package chat.data;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * A generic subclass of DisposableSingleObserver that adds no members.
 */
public abstract class TypedResponse<T> extends DisposableSingleObserver<T> {
}
