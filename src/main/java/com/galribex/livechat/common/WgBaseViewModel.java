/*
 * Base view model that is also a data-binding Observable, so layouts bound to a subclass refresh
 * when notifyFieldChanged is called with a binding field id. The callback registry is created
 * lazily for the first listener, with the null check done under the object's lock. Until a
 * listener is added, remove and notify return at once.
 */
package com.galribex.livechat.common;

import android.arch.lifecycle.ViewModel;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;

public abstract class WgBaseViewModel extends ViewModel implements Observable {
    /**
     * Marked transient so Java serialization leaves the listener registry out.
     */
    public transient PropertyChangeRegistry callbackRegistry;

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (this.callbackRegistry == null) {
                this.callbackRegistry = new PropertyChangeRegistry();
            }
        }

        this.callbackRegistry.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (this.callbackRegistry == null) {
                return;
            }
        }

        this.callbackRegistry.remove(callback);
    }

    public void notifyFieldChanged(int fieldId) {
        synchronized (this) {
            if (this.callbackRegistry == null) {
                return;
            }
        }

        this.callbackRegistry.notifyCallbacks(this, fieldId, null);
    }
}
