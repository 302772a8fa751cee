package tv.twitch.android.shared.tags.freeform

import tv.twitch.android.models.tags.Tag

/**
 * A freeform tag picker, which can show the tags the server refused.
 */
interface IFreeformTagsPresenter {
    fun bindFailedTags(failedTags: List<Tag>)
}
