package tv.twitch.android.shared.creator.briefs.data.models

import com.google.gson.annotations.SerializedName

/**
 * A message of the story-publish pubsub topic: the state the back end reached in publishing the
 * user's story.
 */
data class CreatorBriefsStoryPublishPubSubResponse(
    @SerializedName("status") private val rawStatus: String? = null
) {
    /**
     * A status the app does not know, or none, is UNKOWN.
     */
    val status: PublishStatus
        get() = PublishStatus.values().firstOrNull { it.name.equals(rawStatus, ignoreCase = true) } ?: PublishStatus.UNKOWN

    enum class PublishStatus {
        PENDING,
        PUBLISHED,
        ERROR,
        UNKOWN
    }
}
