package tv.twitch.android.shared.verticals.tracker;

import tv.twitch.android.models.ItemImpressionTrackingInfo;

/**
 * What a vertical's item hands the tracker for its impression and click events.
 */
public interface VerticalTrackingInfoProvider {
    VerticalTracker.ContentType getContentType();

    String getSubSection();

    ItemImpressionTrackingInfo getTrackingInfo();
}
