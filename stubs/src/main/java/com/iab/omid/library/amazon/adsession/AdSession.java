// Stand-in for the open measurement SDK's ad session (com.iab.omid.library.amazon, not served here): keeps the ad view, the friendly obstructions and whether the session runs; nothing is measured or sent.
package com.iab.omid.library.amazon.adsession;

import android.view.View;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdSession {
    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private final List<WeakReference<View>> friendlyObstructions = new ArrayList<>();
    private WeakReference<View> adView = new WeakReference<>(null);
    private boolean started;
    private boolean finished;

    AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    /**
     * Unlike the OM SDK, whose createAdSession throws IllegalStateException when the SDK has not
     * been activated, this stub makes a session whether or not Omid.activate was called.
     */
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        if (!finished) {
            adView = new WeakReference<>(view);
        }
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (!finished) {
            friendlyObstructions.add(new WeakReference<>(view));
        }
    }

    public void removeAllFriendlyObstructions() {
        friendlyObstructions.clear();
    }

    public void start() {
        if (!finished) {
            started = true;
        }
    }

    public void finish() {
        finished = true;
        started = false;
        adView.clear();
        friendlyObstructions.clear();
    }
}
