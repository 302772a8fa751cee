package tv.twitch.android.shared.gueststar

import android.content.Context
import androidx.annotation.StringRes
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.community.highlights.CommunityHighlightState
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate
import tv.twitch.android.shared.gueststar.pub.models.QueueUserMode

/**
 * The texts of the request-to-join banners: the metadata bar's banner and the chat highlight.
 */
object GuestStarCommunityHighlightUtil {

    /**
     * The banner title for who may request: paused requests first, then the queue's user mode,
     * with the audio-only variant when guests join without video.
     */
    @StringRes
    fun getBannerTextForQueueUserMode(
        queueUserMode: QueueUserMode,
        isAudioOnlyMode: Boolean,
        isPaused: Boolean
    ): Int = when {
        isPaused -> R.string.guest_star_banner_requests_paused
        isAudioOnlyMode -> when (queueUserMode) {
            QueueUserMode.ALL -> R.string.guest_star_banner_requests_open_audio_only
            QueueUserMode.FOLLOWERS -> R.string.guest_star_banner_requests_open_followers_audio_only
            QueueUserMode.SUBS -> R.string.guest_star_banner_requests_open_subs_audio_only
            QueueUserMode.FOLLOWERS_AND_SUBS -> R.string.guest_star_banner_requests_open_followers_and_subs_audio_only
        }
        else -> when (queueUserMode) {
            QueueUserMode.ALL -> R.string.guest_star_banner_requests_open
            QueueUserMode.FOLLOWERS -> R.string.guest_star_banner_requests_open_followers
            QueueUserMode.SUBS -> R.string.guest_star_banner_requests_open_subs
            QueueUserMode.FOLLOWERS_AND_SUBS -> R.string.guest_star_banner_requests_open_followers_and_subs
        }
    }

    /**
     * The chat highlight of an open queue. It counts down the unpin duration from the moment the
     * highlight was added and can be dismissed; collapsed it shows the title alone. With the sub-length restriction on
     * and a minimum set, the subtitle names the minimum months.
     */
    fun createCommunityHighlightViewDelegateState(
        queueToggleOn: Boolean,
        queueUserMode: QueueUserMode,
        communityHighlightStartTimeMillis: Long,
        presenterStartTimeMillis: Long,
        currentHighlightState: CommunityHighlightState,
        isGuestStarPaused: Boolean,
        unpinDuration: UnpinDuration,
        context: Context,
        minSubLengthMonths: Int,
        isRequestToJoinSubLengthRestrictionEnabled: Boolean
    ): DefaultCommunityHighlightViewDelegate.State {
        val title = context.getString(getBannerTextForQueueUserMode(queueUserMode, queueToggleOn, isGuestStarPaused))
        val durationMs = TimeUnit.SECONDS.toMillis(unpinDuration.seconds)
        val countdown = DefaultCommunityHighlightViewDelegate.BannerCountdown(
            durationMs,
            durationMs - (presenterStartTimeMillis - communityHighlightStartTimeMillis)
        )
        val hasSubLength = isRequestToJoinSubLengthRestrictionEnabled && minSubLengthMonths > 0 &&
            (queueUserMode == QueueUserMode.SUBS || queueUserMode == QueueUserMode.FOLLOWERS_AND_SUBS)
        return when (currentHighlightState) {
            CommunityHighlightState.Compact -> DefaultCommunityHighlightViewDelegate.State.Compact(
                title = title,
                countdownModel = countdown
            )
            else -> DefaultCommunityHighlightViewDelegate.State.Visible(
                title = title,
                subtitle = if (hasSubLength) {
                    context.resources.getQuantityString(
                        R.plurals.guest_star_banner_min_sub_length,
                        minSubLengthMonths,
                        minSubLengthMonths
                    )
                } else {
                    null
                },
                bannerActionType = DefaultCommunityHighlightViewDelegate.BannerActionType.Dismissible,
                countdownModel = countdown
            )
        }
    }
}
