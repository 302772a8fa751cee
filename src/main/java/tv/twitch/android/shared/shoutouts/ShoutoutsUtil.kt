/*
 * Backs the shoutout banner with a countdown against a fixed 45-second duration, follow and
 * unfollow calls passed to FollowsManager, and text that bolds a channel name inside a string
 * resource. The methods keep no state between calls; only the countdown does any work itself,
 * using the injected clock.
 */
package tv.twitch.android.shared.shoutouts

import android.text.Spannable
import androidx.annotation.StringRes
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate.BannerCountdown
import tv.twitch.android.shared.follow.button.FollowProperties
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.CoreDateUtil

class ShoutoutsUtil @Inject constructor(
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val coreDateUtil: CoreDateUtil,
    private val followsManager: FollowsManager,
) {
    private val SHOUTOUTS_DURATION_MS = TimeUnit.SECONDS.toMillis(45)
    private val CONFIRMATION_DURATION_MS = TimeUnit.SECONDS.toMillis(5)

    val SHOUTOUTS_HIGHLIGHT_ID = "SHOUTOUT_HIGHLIGHT"

    // Remaining time is the full duration minus the time elapsed since the countdown started
    fun getShoutoutCountdown(countdownStartedAtMs: Long): BannerCountdown {
        // For example, a countdown started 10,000 ms ago leaves 45,000 - 10,000 = 35,000 ms; after
        // 45 seconds the remaining value turns negative, since nothing clamps it.
        return BannerCountdown(
            SHOUTOUTS_DURATION_MS,
            SHOUTOUTS_DURATION_MS - (coreDateUtil.currentTimeInMillis - countdownStartedAtMs)
        )
    }

    /**
     * As a Maybe, the result may complete without emitting a value.
     */
    fun followTarget(followProperties: FollowProperties): Maybe<Boolean> {
        return followsManager.followChannelOrShowErrorToast(followProperties)
    }

    fun unfollowTarget(followProperties: FollowProperties): Single<Boolean> {
        return followsManager.unfollowChannel(followProperties)
    }

    fun setBoldText(displayName: String, @StringRes stringResId: Int): Spannable {
        // The channelName annotation in the resource is what gets bold styling, so the resource
        // must contain it.
        return annotationSpanHelper.createAnnotatedSpannable(stringResId, mapOf("channelName" to AnnotationSpanArgType.Bold), displayName)
    }
}
