package tv.twitch.android.feature.discovery.feed.overflow

import tv.twitch.android.core.resources.R
import tv.twitch.android.models.Playable
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.sprig.SprigEvent

/**
 * Maps presenter state to what the view draws. Init has nothing to show, so it maps to Hidden.
 */
private fun DiscoveryFeedOverflowMenuPresenter.State.toViewDelegateState(): DiscoveryFeedOverflowMenuViewDelegate.State {
    return when (this) {
        DiscoveryFeedOverflowMenuPresenter.State.Init -> DiscoveryFeedOverflowMenuViewDelegate.State.Hidden
        is DiscoveryFeedOverflowMenuPresenter.State.Loaded -> {
            // A null status counts as not following, follow disabled and notifications off, since
            // each flag is compared with true.
            val isFollowing = followAndNotificationStatus?.following == true
            val isEnableFollowButton = followAndNotificationStatus?.isEnableFollowButton == true
            val notificationsOn = followAndNotificationStatus?.notificationsOn == true
            // While following, the follow text is hidden and the unfollow icon shown. Otherwise
            // the follow text and follow icon appear.
            DiscoveryFeedOverflowMenuViewDelegate.State.Visible(
                broadcasterDisplayName = viewModel.broadcasterDisplayName,
                enableFollowButton = isEnableFollowButton,
                showFollowButtonText = !isFollowing,
                showNotificationButton = isFollowing,
                followIconRes = if (isFollowing) R.drawable.ic_action_unfollow_up else R.drawable.ic_action_follow_up,
                notificationIconRes = if (notificationsOn) R.drawable.ic_notification_enabled else R.drawable.ic_notification_disabled
            )
        }
    }
}

/**
 * Any Playable other than a clip or stream reports as UNKNOWN.
 */
private fun Playable.toReportContentType(): ReportContentType {
    return when (this) {
        is ClipModel -> ReportContentType.CLIP_REPORT
        is StreamModel -> ReportContentType.LIVESTREAM_REPORT
        else -> ReportContentType.UNKNOWN
    }
}

/**
 * Returns null for Playable types other than clips and streams, so those get no survey event.
 */
private fun Playable.toSprigNotInterestedEvent(): SprigEvent? {
    return when (this) {
        is ClipModel -> SprigEvent.MDF_CLIPS_OVERFLOW_NOT_INTERESTED
        is StreamModel -> SprigEvent.MDF_LIVE_OVERFLOW_NOT_INTERESTED
        else -> null
    }
}

private fun Playable.toSprigBackEvent(): SprigEvent? {
    return when (this) {
        is ClipModel -> SprigEvent.MDF_CLIPS_OVERFLOW_BACK
        is StreamModel -> SprigEvent.MDF_LIVE_OVERFLOW_BACK
        else -> null
    }
}
