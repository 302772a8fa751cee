package tv.twitch.android.shared.creator.briefs.pub.models

/**
 * Data model for story channel eligibility response.
 */

sealed class StoryChannelPermissionEligibilityResponse {
    /**
     * Success response for the story channel permission eligibility request.
     *
     * It contains the channelId and the overall isAllowed boolean.
     */
    data class Success(
        private val channelId: String,
        val isAllowed: Boolean,
    ) : StoryChannelPermissionEligibilityResponse()

    /**
     * Error response for the story channel permission eligibility request.
     *
     * It contains the error code.
     */
    data class Error(
        private val errorCode: String,
    ) : StoryChannelPermissionEligibilityResponse()
}
