/*
 * Glide target that stores a loaded bitmap on the given ReactionModel, then runs the optional
 * callback. The model is changed in place, so every holder of that instance sees the bitmap.
 */
package tv.twitch.android.shared.creator.reactions.network

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class ReactionModelHelperBitmapTarget(
    private val type: ReactionModel,
    private val doOnResourceReady: (() -> Unit)?
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // Assigning before invoking lets the callback read the new bitmap from the model.
        type.bitmap = resource
        doOnResourceReady?.invoke()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

}
