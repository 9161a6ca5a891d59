/*
 * Adapts the MoPub banner view to the provider contract of base class c. getInstance hands out one
 * shared provider, and configureRequest clears the three status flags before each request.
 * loadPartnerAd posts the view's creation, attachment to viewGroup and load to the main thread,
 * where the listener callbacks set the flags that the three has... methods return. A failed load
 * and terminatePartnerAd both go through cleanupAd, which destroys the view on the main thread, so
 * the view is only created, touched and released there.
 */
package com.evriria.sdk.adapter.asmopubsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.evriria.sdk.EvriRiaEvent;
import com.inmobi.c;
import com.inmobi.ib;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.Properties;

import org.json.JSONException;

public class ASMoPubSdkBannerProvider extends c
{
    private static final String LOG_TAG = ASMoPubSdkBannerProvider.class.getSimpleName();

    /**
     * Built lazily on the first getInstance call and then shared; every read and write of it
     * happens inside the monitor lock.
     */
    private static ASMoPubSdkBannerProvider instance = null;
    private static final Object monitor = new Object();

    private MoPubView moPubView = null;
    private String adUnitId = null;
    private boolean adLoaded = false;
    private boolean adFailed = false;
    /**
     * Set only for invalid-state, no-connection and timeout errors, so it is never true unless
     * adFailed is also true.
     */
    private boolean adLoadedFailedDueToConectionError = false;

    private ASMoPubSdkBannerProvider()
    {
        super("", 6000L);
    }

    public static ASMoPubSdkBannerProvider getInstance(Properties properties) throws JSONException
    {
        // The dependency check runs before the lock, so it happens on every call, including calls
        // that reuse an existing instance.
        checkDependency("com.mopub.mobileads.MoPubView");

        synchronized (monitor)
        {
            // The first call builds the instance and runs initNewInstance on it; later calls pass
            // their properties to initExistingInstance instead, so all callers share one object.
            if (instance == null)
            {
                instance = new ASMoPubSdkBannerProvider();
                instance.initNewInstance(properties);
            }
            else
            {
                instance.initExistingInstance(properties);
            }
        }
        return instance;
    }   
    
    @Override
    public void initializePartnerAd()
    {
    }

    @Override
    public void configureRequest(Properties properties)
    {
        super.configureRequest(properties);
        // Clearing the flags lets a reused instance start each request without a stale loaded or
        // failed result from the previous one.
        adLoaded = false;
        adFailed = false;
        adLoadedFailedDueToConectionError = false;
    }
    
    @Override
    public boolean hasPartnerAdLoaded()
    {
        return adLoaded;
    }

    @Override
    public boolean hasPartnerAdFailedToLoad()
    {
        return adFailed;
    }
    
    @Override
    public void loadPartnerAd()
    {
        ib.a(ib.a_2.c, LOG_TAG, "Attempting to load MoPub banner.");

        try
        {
            // If the unit id can't be read, the method returns without setting adFailed, so
            // neither hasPartnerAdLoaded nor hasPartnerAdFailedToLoad turns true for this request.
            adUnitId = getProperty("", true);
        }
        catch (JSONException e)
        {
            ib.a(ib.a_2.b, LOG_TAG, "Error getting MoPub Ad Unit: ", e);
            return;
        }

        // Android views must be created and attached on the UI thread, so all setup is posted to
        // the main looper and loadPartnerAd returns before the view exists.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable()
        {
                @Override
                public void run()
                {
                    moPubView = new MoPubView(getContext());
                    moPubView.setAdUnitId(adUnitId);
                    moPubView.setBannerAdListener(new MoPubView.BannerAdListener()
                    {
                        @Override
                        public void onBannerLoaded(MoPubView banner)
                        {
                            ib.a(ib.a_2.c, LOG_TAG, "MoPub onBannerLoaded()");
                            adLoaded = true;
                        }
                        
                        @Override
                        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode)
                        {
                            ib.a(ib.a_2.c, LOG_TAG, "MoPub onBannerFailed(): " + errorCode.toString() + ".");
                            adFailed = true;
                            // Only these three codes count as connection errors; any other code,
                            // such as a no-fill result, sets adFailed alone.
                            if (MoPubErrorCode.NETWORK_INVALID_STATE == errorCode
                                    || MoPubErrorCode.NO_CONNECTION == errorCode
                                    || MoPubErrorCode.NETWORK_TIMEOUT == errorCode)
                            {
                                adLoadedFailedDueToConectionError = true;
                            }
                            // A failed view is released at once rather than waiting for
                            // terminatePartnerAd.
                            cleanupAd();
                        }
                        
                        @Override
                        public void onBannerClicked(MoPubView banner)
                        {
                            ib.a(ib.a_2.c, LOG_TAG, "MoPub onBannerClicked()");
                            onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
                        }
                        
                        @Override
                        public void onBannerExpanded(MoPubView banner)
                        {
                            ib.a(ib.a_2.c, LOG_TAG, "");
                            providerListener.f();
                        }
                        
                        @Override
                        public void onBannerCollapsed(MoPubView banner)
                        {
                            ib.a(ib.a_2.c, LOG_TAG, "");
                            providerListener.d();
                        }
                    });
                    // The view is added to viewGroup, filling it, before loadAd, so the banner
                    // shows in place as soon as it loads.
                    viewGroup.addView(moPubView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    moPubView.loadAd();
                }
        };
        mainHandler.post(myRunnable);
    }

    @Override
    public boolean hasPartnerAdLoadFailedDueToConnectionError()
    {
        return adLoadedFailedDueToConectionError;
    }

    @Override
    public void terminatePartnerAd()
    {
        cleanupAd();
    }
    
    protected void cleanupAd()
    {
        // The outer check skips posting when there is nothing to release; the inner check repeats
        // it on the main thread, because another posted cleanup may already have nulled the view
        // by the time this one runs.
        if (moPubView != null)
        {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable()
            {
                    @Override
                    public void run()
                    {
                        if (moPubView != null)
                        {
                            moPubView.destroy();
                            moPubView = null;
                        }
                    }
            };
            mainHandler.post(myRunnable);
        }
    }
}
