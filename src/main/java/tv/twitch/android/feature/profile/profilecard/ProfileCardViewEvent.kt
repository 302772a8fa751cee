/*
 * Lists the user actions a profile card view can emit. Object members carry no data, while data
 * classes carry what a handler needs, such as the tapped view, the story model or subscription
 * tracking metadata.
 */
package tv.twitch.android.feature.profile.profilecard

import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.profile.SocialMediaLink
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata

sealed class ProfileCardViewEvent: ViewDelegateEvent {
    object ViewReferralLinkClicked: ProfileCardViewEvent()
    /**
     * Pairs the tapped avatar view with its story model, so a handler gets both the view and the
     * story data.
     */
    data class ChannelStoryClicked(val profileIconView: View, val avatarModel: ProfileAvatarModel.Stories): ProfileCardViewEvent()
    object WatchChannelClicked: ProfileCardViewEvent()
    object FollowButtonClicked: ProfileCardViewEvent()
    object NotificationsButtonClicked: ProfileCardViewEvent()
    data class SubscriptionButtonClicked(val isSubscribed: Boolean, val subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata): ProfileCardViewEvent()
    data class GiftSubsButtonClicked(val subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata): ProfileCardViewEvent()
    /**
     * index can be passed to ProfileCardTracker.trackTapSocialMediaLink, which sends it as
     * cellIndex.
     */
    data class SocialMediaLinkClicked(val link: SocialMediaLink, val index: Int): ProfileCardViewEvent()
    object ViewMoreBioClicked: ProfileCardViewEvent()
}
