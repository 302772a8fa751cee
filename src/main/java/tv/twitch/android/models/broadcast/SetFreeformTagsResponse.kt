/*
 * Freeform-tag update outcome: success holds a tag list, while an error pairs a code with the
 * failed tags.
 */
package tv.twitch.android.models.broadcast

import tv.twitch.android.models.tags.FreeformTag

sealed class SetFreeformTagsResponse {
    data class Success(val tags: List<FreeformTag>) : SetFreeformTagsResponse()
    data class Error(
        val code: SetFreeformTagsErrorCode,
        val failedFreeformTags: List<FreeformTag>
    ) : SetFreeformTagsResponse()
}
