// Stand-in for the mobile ads SDK's settings manager. No ad server is reachable: initialization
// completes at once and tells the listeners queued behind it.
package adsclient;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.vl;

import java.util.ArrayList;

import adcore.AdConfiguration;

public final class AdsSettingsManager {
    /** The initialization-complete listener that callers queue. */
    public interface Listener {
        void onInitializationComplete(String status);
    }

    private static final AdsSettingsManager instance = new AdsSettingsManager();
    public final Object lock = new Object();
    public final Object managerLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final ArrayList<Listener> listeners = new ArrayList<>();
    public AdConfiguration config = new AdConfiguration(-1, -1, "");
    public Manager manager;

    public static AdsSettingsManager getInstance() {
        return instance;
    }

    public void ensureManager(Context context) throws RemoteException {
        if (manager == null) manager = new Manager();
    }

    public String status() {
        return initialized ? "READY" : "NOT_READY";
    }

    public void initializeNow(Context context) {
        manager.listener.onComplete();
    }

    /** The ads service that the SDK binds to, here in process. */
    public static final class Manager {
        public InitStatusListener listener;
        public vl adapterCreator;
        public ConfigurationParcel configuration;

        public void setListener(InitStatusListener listener) throws RemoteException {
            this.listener = listener;
        }

        public void setAdapterCreator(vl creator) throws RemoteException {
            adapterCreator = creator;
        }

        public void setConfiguration(ConfigurationParcel parcel) throws RemoteException {
            configuration = parcel;
        }
    }
}
