/*
 * Declares the Cronet tracker implementation, which Dagger constructs with an Android Context and
 * the analytics tracker.
 */
package tv.twitch.android.api.graphql

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.network.graphql.cronet.CronetTracker
import tv.twitch.android.shared.analytics.AnalyticsTracker

class TwitchCronetTracker @Inject constructor(
    private val context: Context,
    private val analyticsTracker: AnalyticsTracker,
) : CronetTracker
