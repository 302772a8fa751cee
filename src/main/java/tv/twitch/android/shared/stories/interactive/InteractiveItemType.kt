/*
 * Tags each interactive item with its kind and the data that kind carries; every field has a
 * default, so a bare instance can stand for its kind alone.
 */
package tv.twitch.android.shared.stories.interactive

import android.net.Uri
import android.view.View
import tv.twitch.android.models.UserModel

sealed class InteractiveItemType {
    data class EmoteSticker(val emoteId: Int = 0) : InteractiveItemType()

    data class MentionSticker(val user: UserModel? = null): InteractiveItemType()

    data class Photo(val imageUri: Uri = Uri.EMPTY) : InteractiveItemType()

    data class Text(
        val scale: Float = 1.0f,
        val color: Int = 0,
        val alignment: Int = View.TEXT_ALIGNMENT_CENTER
    ) : InteractiveItemType()
}
