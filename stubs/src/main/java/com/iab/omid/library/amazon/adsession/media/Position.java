// Stand-in for the open measurement SDK's position values (com.iab.omid.library.amazon, not served here): where the ad plays in the content.
package com.iab.omid.library.amazon.adsession.media;

public enum Position {
    PREROLL, MIDROLL, POSTROLL
}
