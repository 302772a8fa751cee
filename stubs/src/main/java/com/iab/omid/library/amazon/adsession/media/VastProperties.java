// Stand-in for the open measurement SDK's VAST properties (com.iab.omid.library.amazon, not served here): whether a media ad autoplays and where it plays.
package com.iab.omid.library.amazon.adsession.media;

public final class VastProperties {
    private final boolean isAutoPlay;
    private final Position position;

    private VastProperties(boolean isAutoPlay, Position position) {
        this.isAutoPlay = isAutoPlay;
        this.position = position;
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean isAutoPlay, Position position) {
        return new VastProperties(isAutoPlay, position);
    }
}
