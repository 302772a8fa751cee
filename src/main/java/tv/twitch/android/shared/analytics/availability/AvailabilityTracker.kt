package tv.twitch.android.shared.analytics.availability

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.AnalyticsTracker

/**
 * The availability tracker of a screen's graph: it reports from the screen name that graph binds.
 */
class AvailabilityTracker @Inject constructor(
    @Named("ScreenName") screenName: String,
    analyticsTracker: AnalyticsTracker
) : InternalAvailabilityTracker(screenName, analyticsTracker)
