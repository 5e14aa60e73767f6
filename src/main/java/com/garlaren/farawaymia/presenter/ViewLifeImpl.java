/*
 * Receives lifecycle events from any owner it is registered with and rejects a null source or
 * event; apart from reading the event's ordinal, it changes no state.
 */
package com.garlaren.farawaymia.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class ViewLifeImpl implements LifecycleEventObserver {
    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "source");
        Intrinsics.checkNotNullParameter(event, "event");
        event.ordinal();
    }
}
