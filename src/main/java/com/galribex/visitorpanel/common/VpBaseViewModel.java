/*
 * Gives view models data-binding change notification. The PropertyChangeRegistry is created lazily
 * when the first callback is added, and removing or notifying before that does nothing. Subclasses
 * call notifyChange with a property id so that bound views update.
 */
package com.galribex.visitorpanel.common;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;

import android.arch.lifecycle.ViewModel;

abstract public class VpBaseViewModel extends ViewModel implements Observable {

    /**
     * Marked transient, so Java serialization leaves it out; it stays null until
     * addOnPropertyChangedCallback runs.
     */
    public transient PropertyChangeRegistry listenerRegistry;


    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback listener) {
        synchronized (this) {
            if (this.listenerRegistry == null) {
                return;
            }
        }
        this.listenerRegistry.remove(listener);
    }

    public void notifyChange(int propertyId) {
        synchronized (this) {
            if (this.listenerRegistry == null) {
                return;
            }
        }
        this.listenerRegistry.notifyCallbacks(this, propertyId, null);
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback listener) {
        synchronized (this) {
            if (this.listenerRegistry == null) {
                this.listenerRegistry = new PropertyChangeRegistry();
            }
        }
        this.listenerRegistry.add(listener);
    }


}
