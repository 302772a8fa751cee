package com.amazon.video.sdk;

import com.amazon.avod.content.urlvending.EPrivacyConsentData;

/**
 * Supplies the viewer's current privacy consent; read each time playback resources are requested.
 */
public interface EPrivacyConsentDataProvider {
    EPrivacyConsentData getEPrivacyConsentData();
}
