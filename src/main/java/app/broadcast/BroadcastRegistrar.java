/*
 * Keeps one broadcast receiver registered while the registrar is active or has listeners, and
 * unregistered otherwise. setActive records the flag under the object's lock and calls
 * updateRegistration, which creates and registers a ReceiverAdapter only when none exists, and
 * unregisters and drops it once both conditions are false; subclasses handle delivered intents in
 * onReceive.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import compat.Logger;
import compat.ReceiverAdapter;

import java.util.HashSet;

public abstract class BroadcastRegistrar {
    public final Logger logger;
    public final IntentFilter filter;
    public final Context context;

    public BroadcastRegistrar(Logger log, IntentFilter filter, Context context) {
        logger = log;
        this.filter = filter;
        Context app = context.getApplicationContext();
        // Falls back to the given context only when getApplicationContext returns null.
        this.context = app != null ? app : context;
    }

    public final HashSet listeners  = new HashSet();
    public ReceiverAdapter receiver = null;
    public volatile boolean active = false;

    public final void updateRegistration() {
        if ((active || !listeners.isEmpty()) && receiver == null) {
            receiver = new ReceiverAdapter(this, 9);
            context.registerReceiver(receiver, filter);
        }
        if (!active && listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final synchronized void setActive(final boolean activate) {
        active = activate;
        updateRegistration();
    }

    public abstract void onReceive(Intent intent);
}
