/*
 * Converts a GraphQL notification fragment into the app's notification model. Plain fields are
 * copied across, and actions and creators are mapped one-for-one. The type-specific extra data is
 * flattened into optional fields, each of which stays null unless extra holds the matching kind.
 */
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
     * Holds no state. The API's page query calls this once for each non-null edge.
     */
    fun parseOnsiteNotificationModel(data: OnsiteNotificationFragment): OnsiteNotificationModel {
        // vodId and vodOffset prefer the video extra and fall back to the video comment's video.
        // userName prefers the user login, then the guest star channel name. Missing destination
        // and category strings are passed as empty text to their fromString lookups.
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
                // A null creator entry still yields a creator with all three fields null, so the
                // list keeps its original length.
                OnsiteNotificationCreator(
                    thumbnailUrl = it?.profileImageURL,
                    userId = it?.id,
                    userName = it?.displayName
                )
            },
            id = data.id,
            read = data.isRead == true,
            thumbnailUrl = data.thumbnailURL,
            type = data.type,
            updatedAt = data.updatedAt,
            clipSlug = data.extra?.onClip?.slug,
            vodId = data.extra?.onVideo?.id ?: data.extra?.onVideoComment?.video?.id,
            vodOffset = data.extra?.onVideo?.offsetSeconds?.toLong() ?: data.extra?.onVideoComment?.contentOffsetSeconds?.toLong(),
            vodTitle = data.extra?.onVideo?.title,
            storyId = data.extra?.onStory?.id,
            userName = data.extra?.onUser?.login ?: data.extra?.onOnsiteNotificationGuestStar?.channelName,
            channelId = data.extra?.onStory?.creator?.id,
            commentId = data.extra?.onVideoComment?.id,
            destination = NotificationDestination.fromString(data.destinationType.orEmpty()),
            categoryId = data.extra?.onGame?.id,
            externalLinkUrl = data.extra?.onOnsiteNotificationExternalLink?.url,
            category = OnsiteNotificationCategoryType.fromString(data.category.orEmpty())
        )
    }
}
