/*
 * Sends analytics for a clips feed screen. Sort-filter taps and profile taps are built from one
 * "tap" base builder, which carries the screen name and the subscreen name that the subclass
 * supplies. Page-load latency runs through the shared TimeProfiler under the key
 * "page_loaded_clips_feed". startLatencyTimers starts that timer, and stopLatencyTimers ends it
 * and reports it only if the profiler returns timer info. Subclasses supply view tracking and the
 * subscreen name.
 */
package tv.twitch.android.shared.clips.list;

import tv.twitch.android.models.clips.TopClipsSort;
import tv.twitch.android.shared.analytics.LatencyTracker;
import tv.twitch.android.shared.analytics.PageViewTracker;
import tv.twitch.android.shared.analytics.TimeProfiler;
import tv.twitch.android.shared.analytics.UiInteractionEvent;

public abstract class ClipsFeedListTracker {
    protected final LatencyTracker mLatencyTracker;
    protected final PageViewTracker mPageViewTracker;
    protected final String mScreenName;
    protected final TimeProfiler mTimeProfiler;

    public abstract void trackViewEvents(Boolean isDiscoverySelected);

    public ClipsFeedListTracker(String screenName, PageViewTracker pageViewTracker, LatencyTracker latencyTracker, TimeProfiler timeProfiler) {
        this.mScreenName = screenName;
        this.mPageViewTracker = pageViewTracker;
        this.mLatencyTracker = latencyTracker;
        this.mTimeProfiler = timeProfiler;
    }

    protected String getScreenName() {
        return this.mScreenName;
    }

    public void trackSortByFilter(TopClipsSort filterType) {
        // The cell index is the enum ordinal, so the first TopClipsSort constant is reported as
        // cell 0, and reordering the enum changes the tracked indices.
        this.mPageViewTracker.uiInteraction(createSortByFilterBuilder(filterType.getTrackingString(), filterType.ordinal()).build());
    }

    public void trackProfileTapped(int tappedUserId, int cellIndex, String coldstartToken) {
        this.mPageViewTracker.uiInteraction(createProfileTappedBuilder(tappedUserId, cellIndex, coldstartToken).build());
    }

    protected UiInteractionEvent.Builder createProfileTappedBuilder(int tappedUserId, int cellIndex, String coldstartToken) {
        // The coldstart token is sent as the event's content id.
        return createBaseBuilder().setTargetUserId(tappedUserId).setCellIndex(cellIndex).setContentId(coldstartToken).setItemName("profile");
    }

    protected UiInteractionEvent.Builder createSortByFilterBuilder(String value, int cellIndex) {
        return createBaseBuilder().setItemName("sortby_filter").setCellIndex(cellIndex).setCellName(value);
    }

    protected UiInteractionEvent.Builder createBaseBuilder() {
        // getSubscreenName is called on every build, so the subclass's current value goes into
        // each event.
        return new UiInteractionEvent.Builder("tap", this.mScreenName).setSubscreen(getSubscreenName());
    }

    public void startLatencyTimers() {
        this.mTimeProfiler.startTimer("page_loaded_clips_feed");
    }

    public void stopLatencyTimers() {
        TimeProfiler.TimerInfo timerInfo = this.mTimeProfiler.endTimer("page_loaded_clips_feed");
        // If endTimer returns null, no latency event is sent.
        if (timerInfo != null) {
            this.mLatencyTracker.latencyEventPageLoaded(timerInfo, getScreenName(), getSubscreenName());
        }
    }

    protected abstract String getSubscreenName();
}
