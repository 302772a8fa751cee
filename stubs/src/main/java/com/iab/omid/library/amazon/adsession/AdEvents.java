// Stand-in for the open measurement SDK's ad events (com.iab.omid.library.amazon, not served here): the session's load and impression; nothing is sent.
package com.iab.omid.library.amazon.adsession;

import com.iab.omid.library.amazon.adsession.media.VastProperties;

public final class AdEvents {
    private final AdSession adSession;
    private boolean loaded;
    private boolean impressionOccurred;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        return new AdEvents(adSession);
    }

    public void loaded() {
        loaded = true;
    }

    public void loaded(VastProperties vastProperties) {
        loaded = true;
    }

    public void impressionOccurred() {
        impressionOccurred = true;
    }
}
