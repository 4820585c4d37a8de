/*
 * Runs the title and menu screen. onCreate animates the title, posts six IndexedRunnables on the
 * main looper at 500 ms steps, reads the sound and ad-removal settings, and wires four menu
 * buttons to MenuClickListeners indexed 0 to 3. Ads start after consent is gathered, or directly
 * before Lollipop: initAds sets the request configuration, starts Mobile Ads initialization
 * through the state AdsSettingsManager shares between callers, and loads the banner unless ads
 * were removed. The remaining lifecycle methods pause, resume and destroy the banner view, and
 * onRestart reloads the sound setting and shows or hides the banner.
 */
package jp.dorlarel.numberplace3d;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import runnables.IndexedRunnable;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.cg;
import com.google.android.gms.internal.ads.df;
import com.google.android.gms.internal.ads.ms;
import com.google.android.gms.internal.ads.vl;

import compat.ActionBarImpl;
import compat.ActivityBase;

import consent.ConsentHelper;

import app.play.ui.AppUtils;
import app.play.ui.BannerAdListener;
import app.play.ui.InitListener;
import app.play.ui.MenuClickListener;

import java.util.concurrent.atomic.AtomicBoolean;

import adsettings.AdConfigBuilder;

import adrequest.RequestBuilder;

import adcore.AdConfiguration;
import adcore.AdRequestParams;

import adsclient.AdsFlags;
import adsclient.AdsSettingsManager;
import adsclient.ConfigurationParcel;
import adsclient.InitRunnable;
import adsclient.InitStatusListener;

import adsutil.AdsLog;

import callbacks.ConsentCallback;

public class MainActivity extends ActivityBase {
    public SharedPreferences prefs;
    public AppUtils appUtils;
    public static final int DEFAULT_VALUE = 0;
    public boolean adFree;
    public AdView adView;
    public ImageView titleView;
    public boolean soundEnabled;
    public Intent pendingIntent;
    public ConsentHelper consentInfo;
    /**
     * getAndSet makes initAds run its body at most once per activity instance; the shared
     * initialization below has its own guard.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    public final void initAds() {
        if (adsInitialized.getAndSet(true)) return;
        AdConfigBuilder builder = AdsSettingsManager.getInstance().config.newBuilder();
        builder.setAudienceTag(1);
        builder.setMaxContentRating("G");
        MobileAds.setRequestConfiguration(builder.build());

        InitListener listen = new InitListener();
        AdsSettingsManager settings = AdsSettingsManager.getInstance();
        // Register the listener; only the first caller starts the initialization
        boolean startInit = false;
        // Under settings.lock exactly one of three cases holds: an initialization in progress just
        // queues the listener; none yet marks initializing, queues the listener and makes this
        // caller the starter; a finished one calls settings.status() instead.
        synchronized (settings.lock) {
            if (settings.initializing) {
                settings.listeners.add(listen);
            } else if (!settings.initialized) {
                settings.initializing = true;
                settings.listeners.add(listen);
                startInit = true;
            } else {
                settings.status();
            }
        }
        if (startInit) {
            // The start-up work runs after settings.lock is released, under managerLock, so other
            // callers can queue listeners meanwhile.
            synchronized (settings.managerLock) {
                try {
                    settings.ensureManager(MainActivity.this);
                    settings.manager.setListener(new InitStatusListener(settings));
                    settings.manager.setAdapterCreator(new vl());
                    AdConfiguration config = settings.config;
                    // The configuration parcel is sent only when the directed or consent tag
                    // differs from -1. A failure there only logs a warning, and a failure in
                    // setting up the manager logs an error; the code below runs in both cases.
                    if (config.directedTag != -1 || config.consentTag != -1) {
                        try {
                            settings.manager.setConfiguration(new ConfigurationParcel(config));
                        } catch (RemoteException e) {
                            AdsLog.logWarning("Unable to set request configuration parcel.", e);
                        }
                    }
                }
                catch (RemoteException e) {
                    AdsLog.logError("MobileAdsSettingManager initialization failed", e);
                }
                df.a(this);
                // The thread is chosen from flags: cg.a or cg.b together with the df.w9 entry in
                // AdsFlags send an InitRunnable to ms.a or ms.b, and otherwise initializeNow runs
                // on the calling thread.
                if ((Boolean) cg.a.k() && (Boolean) AdsFlags.instance.flags.get(df.w9)) {
                    AdsLog.logInfo("Initializing on bg thread");
                    ms.a.execute(new InitRunnable(settings, this, 0));
                } else if ((Boolean) cg.b.k()
                        && (Boolean) AdsFlags.instance.flags.get(df.w9)) {
                    ms.b.execute(new InitRunnable(settings, this, 1));
                } else {
                    AdsLog.logInfo("Initializing on calling thread");
                    settings.initializeNow(this);
                }
            }
        }

        if (!adFree) loadBannerAd();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActionBarImpl actionBar = getActionBarCompat();
        if (actionBar != null && !actionBar.homeAsUpSet) {
            actionBar.homeAsUpSet = true;
            actionBar.applyHomeAsUp(false);
        }
//      Where the titles come in
        titleView = (ImageView) findViewById(R.id.title);
        Animation objAnim = AnimationUtils.loadAnimation(this,R.anim.scale_animation);
        titleView.startAnimation(objAnim);
        Handler mHandler = new Handler(Looper.getMainLooper());
        // Each runnable gets one title drawable and runs 500 ms after the previous one, from 0.5 s
        // to 3 s after creation.
        mHandler.postDelayed(new IndexedRunnable(MainActivity.this,R.drawable.title1, 8), 500);
        mHandler.postDelayed(new IndexedRunnable(MainActivity.this,R.drawable.title2, 8), 1000);
        mHandler.postDelayed(new IndexedRunnable(MainActivity.this,R.drawable.title3, 8), 1500);
        mHandler.postDelayed(new IndexedRunnable(MainActivity.this,R.drawable.title4, 8), 2000);
        mHandler.postDelayed(new IndexedRunnable(MainActivity.this,R.drawable.title5, 8), 2500);
        mHandler.postDelayed(new IndexedRunnable(MainActivity.this,R.drawable.title6, 8), 3000);

        prefs = getSharedPreferences("SavePrefs", MODE_PRIVATE);
        appUtils = new AppUtils(getApplicationContext());
        //定義
        adView = findViewById(R.id.adView);
        // adFree holds adsRemoved() as returned. True skips banner loading here and in initAds,
        // and onRestart hides the view in the same case.
        adFree = appUtils.adsRemoved();

        // Prepare ad on onCreate
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            initAds();
        }
        else {
            consentInfo = ConsentHelper.getInstance(getApplicationContext());
            consentInfo.gatherConsent(this, new ConsentCallback(4, this));
            if (consentInfo.canRequestAds()) {
                initAds();
            }
            if (consentInfo.canRequestAds() && !adFree) {
                loadBannerAd();
            }
        }
        Button btNewGame = (Button) findViewById(R.id.btNewGame);
        Button btResume = (Button) findViewById(R.id.btResume);
        Button btSettings = (Button) findViewById(R.id.btSettings);
        Button btHelp = (Button) findViewById(R.id.btHelp);
        // Defaults to true when never stored; onRestart reads it again, so a change made while
        // another screen was on top is picked up.
        soundEnabled = prefs.getBoolean("SET_SOUND", true);

        btNewGame.setOnClickListener(new MenuClickListener(MainActivity.this, 0));
        btResume.setOnClickListener(new MenuClickListener(MainActivity.this, 1));
        btSettings.setOnClickListener(new MenuClickListener(MainActivity.this, 2));
        btHelp.setOnClickListener(new MenuClickListener(MainActivity.this, 3));
    }

    public final void loadBannerAd() {
        //adRequest Ad
        RequestBuilder adRequest = new RequestBuilder(8);
        //Load Ad
        AdRequestParams req = new AdRequestParams(adRequest);
        adView.loadAd(req);
        adView.setAdListener(new BannerAdListener(MainActivity.this, 0));
    }

    @Override
    public final void onDestroy() {
        //破棄
        if (adView != null) {
            // Each lifecycle call is forwarded only when the banner view exists.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        //アプリから抜ける際に呼ばれる
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        soundEnabled = prefs.getBoolean("SET_SOUND", true);
        // Queries adsRemoved again instead of the adFree field, so a change made while away hides
        // or shows the banner; adFree itself keeps its onCreate value.
        if (appUtils.adsRemoved()) {
            adView.setEnabled(false);
            adView.setVisibility(View.GONE);
        }
        else {
            adView.setEnabled(true);
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        //再開
        if (adView != null) {
            adView.resume();
        }
    }
}
