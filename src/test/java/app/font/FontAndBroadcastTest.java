/*
 * Checks three things: font loading through a font provider request, the callbacks that pass a
 * font result on, and a broadcast registrar whose receiver registration follows its active flag
 * and its listener list. Every test runs on the Robolectric application context. Work that is
 * posted to the main looper only runs once the test idles that looper.
 */
package app.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.broadcast.BroadcastRegistrar;
import callback.CallbackWithHandler;
import compat.Logger;
import provider.FontRequest;

/** Fonts through the (stand-in) font provider, and the broadcast registrar. */
@RunWith(RobolectricTestRunner.class)
public class FontAndBroadcastTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * The cache key is the authority, then "/", then the query. Two loads with the same arguments
     * therefore share a key, and the assertSame below relies on that.
     */
    FontResult load(String authority, String query) {
        return FontLoader.loadFont(authority + "/" + query, app, new FontRequest(authority, app.getPackageName(), query), 0);
    }

    @Test
    public void fontsLoadThroughTheProviderAreCachedAndFailuresGiveTheirCodes() {
        FontResult font = load("jp.dorlarel.numberplace3d.fonts", "DejaVuSansMono");
        assertNotNull(font.typeface);
        // The second load returns the very same Typeface object, so the first result was cached
        // under its key rather than fetched again.
        assertSame(font.typeface, load("jp.dorlarel.numberplace3d.fonts", "DejaVuSansMono").typeface);
        // These two cases give distinct codes: 1 when the provider cannot match the query, and -1
        // when no provider answers to the authority.
        assertEquals(1, load("jp.dorlarel.numberplace3d.fonts", "NoSuchFont").code);
        assertEquals(-1, load("no.such.provider", "DejaVuSansMono").code);
    }

    @Test
    public void resultCallbacksHandResultsOn() {
        ArrayList<Object> got = new ArrayList<>();
        // A null result given to a handler-backed callback arrives as a FontResult with code -3.
        // It is posted to the main looper, so the idle on the next line must run before got is
        // read.
        new FontResultCallback(0, new CallbackWithHandler(new Handler(Looper.getMainLooper()), got::add)).accept(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-3, ((FontResult) got.get(0)).code);

        ArrayList<Object> waiting = new ArrayList<>();
        waiting.add((callback.ResultCallback) got::add);
        // Registers one waiting callback under "key", the same key that the two
        // FontResultCallbacks below are built with.
        FontLoader.pendingRequests.put("key", waiting);
        FontResult result = new FontResult(1);
        new FontResultCallback(1, "key").accept(result);
        // A second accept for the same key delivers nothing more, so got holds only the -3 result
        // and the first FontResult.
        new FontResultCallback(1, "key").accept(new FontResult(2));
        assertEquals(2, got.size());
        assertSame(result, got.get(1));
    }

    @Test
    public void aReceiverIsRegisteredOnlyWhileActiveOrListenedTo() {
        ArrayList<Intent> received = new ArrayList<>();
        // The anonymous subclass only records what onReceive gets; registration itself stays in
        // BroadcastRegistrar.
        BroadcastRegistrar registrar = new BroadcastRegistrar(new Logger("test"), new IntentFilter("ping"), app) {
            @Override
            public void onReceive(Intent intent) {
                received.add(intent);
            }
        };
        registrar.setActive(true);
        app.sendBroadcast(new Intent("ping"));
        // Robolectric delivers the broadcast on the main looper, so received stays empty until
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        registrar.setActive(false);
        // Once the registrar is inactive and has no listeners, no receiver is registered.
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        registrar.listeners.add("listener");
        // A listener alone is enough to register again once updateRegistration recomputes.
        registrar.updateRegistration();
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
    }
}
