// Stand-in for the open measurement SDK's interaction type values (com.iab.omid.library.amazon, not served here): what the viewer did with the ad.
package com.iab.omid.library.amazon.adsession.media;

public enum InteractionType {
    CLICK
}
