package tv.twitch.android.shared.notification.center.network

import javax.inject.Inject
import tv.twitch.android.shared.notification.center.data.NotificationDestination
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationAction
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationCategoryType
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationCreator
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationModel
import tv.twitch.gql.fragment.OnsiteNotificationFragment

class OnsiteNotificationModelParser @Inject constructor() {

    /**
     * Fields taken from extra stay null unless extra is of the matching kind.
     */
    fun parseOnsiteNotificationModel(data: OnsiteNotificationFragment): OnsiteNotificationModel {
        // videoId and the offset prefer a video extra and fall back to a video comment's video.
        // channelLogin prefers a user login, then a guest star channel name. A null
        // destinationType or category is passed as an empty string.
        return OnsiteNotificationModel(
            actions = data.actions.map {
                OnsiteNotificationAction(
                    body = it.body,
                    type = it.type,
                    url = it.url
                )
            },
            body = data.body,
            createdAt = data.createdAt,
            creators = data.creators.map {
                // A null creator entry is kept, not dropped, and becomes a creator with every
                // field null.
                OnsiteNotificationCreator(
                    profileImageUrl = it?.profileImageURL,
                    id = it?.id,
                    displayName = it?.displayName
                )
            },
            id = data.id,
            isRead = data.isRead,
            thumbnailUrl = data.thumbnailURL,
            type = data.type,
            updatedAt = data.updatedAt,
            clipSlug = data.extra?.onClip?.slug,
            videoId = data.extra?.onVideo?.id ?: data.extra?.onVideoComment?.video?.id,
            videoOffsetSeconds = data.extra?.onVideo?.offsetSeconds?.toLong() ?: data.extra?.onVideoComment?.contentOffsetSeconds?.toLong(),
            videoTitle = data.extra?.onVideo?.title,
            storyId = data.extra?.onStory?.id,
            channelLogin = data.extra?.onUser?.login ?: data.extra?.onOnsiteNotificationGuestStar?.channelName,
            storyCreatorId = data.extra?.onStory?.creator?.id,
            videoCommentId = data.extra?.onVideoComment?.id,
            destinationType = NotificationDestination.fromString(data.destinationType.orEmpty()),
            gameId = data.extra?.onGame?.id,
            externalLinkUrl = data.extra?.onOnsiteNotificationExternalLink?.url,
            category = OnsiteNotificationCategoryType.fromString(data.category.orEmpty())
        )
    }
}
