/*
 * Reports the outcome of creating a brief: both outcomes carry an optional story id, and failures
 * add an optional message.
 */
package tv.twitch.android.shared.creator.briefs.data.models

sealed class CreatorBriefCreationResult(open val storyId: String?) {
    data class Success(override val storyId: String?) : CreatorBriefCreationResult(storyId)

    data class Error(override val storyId: String?, val message: String?) :
        CreatorBriefCreationResult(storyId)
}
