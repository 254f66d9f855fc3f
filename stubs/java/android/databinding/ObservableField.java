/*
 * Stand-in for android.databinding.ObservableField of the data-binding runtime
 * (com.android.databinding:library, not served): a value holder that tells its callbacks when
 * set() changes the value.
 */
package android.databinding;

import java.io.Serializable;

public class ObservableField<T> extends BaseObservable implements Serializable {

    static final long serialVersionUID = 1L;

    private T mField;

    public ObservableField(T value) {
        mField = value;
    }

    public T get() {
        return mField;
    }

    /** Stores the value; a different object than before notifies the callbacks. */
    public void set(T value) {
        if (value != mField) {
            mField = value;
            notifyChange();
        }
    }
}
