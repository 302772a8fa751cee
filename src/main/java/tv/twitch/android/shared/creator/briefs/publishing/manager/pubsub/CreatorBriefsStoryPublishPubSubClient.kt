/*
 * Opens the story-publish pubsub stream for whoever is signed in, turning each message into the
 * response model.
 */
package tv.twitch.android.shared.creator.briefs.publishing.manager.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsStoryPublishPubSubResponse

/**
 * The logged-in user's story-publish pubsub messages.
 */
class CreatorBriefsStoryPublishPubSubClient @Inject constructor(
    private val pubSubController: PubSubController,
    private val accountManager: TwitchAccountManager
) {

    /**
     * The sign-in check and the user id are read only once, when this is called, so a later
     * sign-in needs a new call.
     */
    fun observeStoryPublish(): Flowable<CreatorBriefsStoryPublishPubSubResponse> {
        // Signed out there is no user topic to listen to.
        if (!accountManager.isLoggedIn()) {
            // An empty Flowable completes at once with no items.
            return Flowable.empty()
        }
        return pubSubController.subscribeToTopic(
            PubSubTopic.STORY_PUBLISH.forUserId(accountManager.getUserId()),
            CreatorBriefsStoryPublishPubSubResponse::class.java
        )
    }
}
