/*
 * Adapts MyTarget's banner view to base class c, with the same shared-instance pattern as the
 * other adapters. The loaded and failed flags are cleared in configureRequest and again at the
 * start of loadPartnerAd, then set by the view's listener. Unlike the MoPub adapter, the view is
 * created and loaded on the calling thread. It is placed in viewGroup only once onLoad fires,
 * which also reports an impression. Connection errors are never reported, and terminatePartnerAd
 * destroys the view.
 */
package com.evriria.sdk.adapter.asmytargetsdk;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evriria.sdk.EvriRiaEvent;
import com.inmobi.c;
import com.inmobi.ib;
import com.inmobi.k;
import com.my.target.ads.MyTargetView;

import java.util.Properties;

import org.json.JSONException;

public class ASMyTargetSdkBannerProvider extends c
{
    private static final String LOG_TAG = ASMyTargetSdkBannerProvider.class.getSimpleName();

    private static final Object monitor = new Object();
    private static ASMyTargetSdkBannerProvider instance = null;

    private MyTargetView myTargetView;
    private boolean adLoaded = false;	// Has the ad been loaded successfully
    private boolean adFailed = false;	// Has the ad failed

    private ASMyTargetSdkBannerProvider()
    {
        super("MyTargetSdk", 8000L);
    }

    /**
     * Returns the shared instance typed as k.
     */
    public static k getInstance(Properties properties) throws JSONException
    {
        // Check that the dependency is satisfied
        checkDependency("com.my.target.ads.MyTargetView");

        synchronized (monitor)
        {
            if (instance == null)
            {
                instance = new ASMyTargetSdkBannerProvider();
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
        // This only logs when the context is not an Activity; setup is not stopped.
        if (!(getContext() instanceof Activity))
        {
            ib.a(ib.a_2.b, LOG_TAG, "Context is not of type Activity.");
        }
    }

    @Override
    public void configureRequest(Properties properties)
    {
        super.configureRequest(properties);

        adLoaded = false;
        adFailed = false;
    }

    @Override
    public void loadPartnerAd()
    {
        // Resetting here as well means a load called without a fresh configureRequest still starts
        // clean.
        adLoaded = false;
        adFailed = false;

        int slotId;
        try
        {
            // Any failure, whether a missing property or non-numeric text, is caught by the broad
            // Exception handler and marks the request failed at once.
            slotId = Integer.parseInt(getProperty("MyTargetSlotId", true));
        }
        catch (Exception e)
        {
            ib.a(ib.a_2.b, LOG_TAG, "MyTarget requires a valid slotId ", e);
            adFailed = true;
            return;
        }

        myTargetView = new MyTargetView(getContext());
        myTargetView.init(slotId, 0, false);

        myTargetView.setListener(new MyTargetView.MyTargetViewListener()
        {
            @Override
            public void onLoad(@NonNull MyTargetView myTargetView)
            {
                ib.a(ib.a_2.c, LOG_TAG, "MyTarget onLoad().");
                adLoaded = true;

                // The impression is reported on load, before the view is attached.
                onEvriRiaEvent(EvriRiaEvent.AD_IMPRESSION, null);
                // addView throws IllegalStateException for a view that already has a parent, so
                // the view is first detached from any earlier parent.
                if (myTargetView.getParent() != null)
                {
                    ((ViewGroup) myTargetView.getParent()).removeView(myTargetView);
                }
                // The size is copied from viewGroup's own layout params, which may hold pixel
                // sizes or the MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants.
                myTargetView.setLayoutParams(new RelativeLayout.LayoutParams(viewGroup.getLayoutParams().width, viewGroup.getLayoutParams().height));
                if (null != viewGroup)
                {
                    viewGroup.addView(myTargetView);
                }
            }

            @Override
            public void onNoAd(@NonNull String s, @NonNull MyTargetView myTargetView)
            {
                ib.a(ib.a_2.c, LOG_TAG, s + ".");
                // The reason text from MyTarget is only logged; the failure is not treated as a
                // connection error.
                adFailed = true;
            }

            @Override
            public void onClick(@NonNull MyTargetView myTargetView)
            {
                ib.a(ib.a_2.c, LOG_TAG, "MyTarget onClick().");
                onEvriRiaEvent(EvriRiaEvent.AD_CLICKED, null);
            }
        });
        myTargetView.load();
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
    public boolean hasPartnerAdLoadFailedDueToConnectionError()
    {
        return false;
    }

    @Override
    public void terminatePartnerAd()
    {
        // The null check turns a second terminate call into a no-op.
        if (myTargetView != null)
        {
            myTargetView.destroy();
            myTargetView = null;
        }
    }
}
