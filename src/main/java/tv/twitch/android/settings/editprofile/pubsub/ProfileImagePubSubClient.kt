/*
 * Turns the signed-in user's image-update pubsub topic into a stream that emits Unit once for each
 * successful upload and nothing for any other event. Payloads are parsed as
 * UserImageUpdatePubSubEvent, narrowed to UploadImageEvent, kept only when their user id matches
 * the current account, and then mapped by status. Non-success statuses are logged and dropped, so
 * subscribers only ever see successes.
 */
package tv.twitch.android.settings.editprofile.pubsub

import io.reactivex.Flowable
import io.reactivex.Maybe
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.settings.editprofile.pubsub.model.ImageUploadStatus
import tv.twitch.android.settings.editprofile.pubsub.model.UserImageUpdatePubSubEvent
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import javax.inject.Inject

class ProfileImagePubSubClient @Inject constructor(
    private val pubsubController: PubSubController,
    private val twitchAccountManager: TwitchAccountManager
) {

    fun channelImageUpdates(): Flowable<Unit> {
        // With no logged-in account there is no user id to build the topic from, so the stream
        // completes at once without subscribing.
        if (!twitchAccountManager.isLoggedIn) {
            return Flowable.empty()
        }
        return pubsubController.subscribeToTopic(
            PubSubTopic.USER_IMAGE_UPDATE.forUserId(twitchAccountManager.userId),
            UserImageUpdatePubSubEvent::class.java
        )
            .ofType(UserImageUpdatePubSubEvent.UploadImageEvent::class.java)
            .switchMapMaybe {
                // Ignore events for other users
                if (it.userId != twitchAccountManager.userId.toString()) {
                    return@switchMapMaybe Maybe.empty<Unit>()
                }

                // Any status string with no matching constant maps to Unknown, and the log then
                // shows "Unknown" rather than the raw string from the event.
                when (val status = ImageUploadStatus.fromStr(it.status)) {
                    ImageUploadStatus.Success -> Maybe.just(Unit)
                    else -> {
                        Logger.e(LogTag.PROFILE_IMAGE_UPLOAD, status.value)
                        Maybe.empty<Unit>()
                    }
                }
            }
    }
}
