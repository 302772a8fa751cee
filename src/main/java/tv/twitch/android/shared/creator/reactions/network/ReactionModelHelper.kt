package tv.twitch.android.shared.creator.reactions.network

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.util.EmoteUrlUtil

class ReactionModelHelper @Inject constructor() {

    /**
     * Helper method to populate the ReactionModel.bitmap field from the ReactionModel.id field.
     */
    fun loadBitmap(
        type: ReactionModel,
        context: Context,
        doOnResourceReady: (() -> Unit)? = null
    ) {
        // An already loaded bitmap is only reused when there is a callback to notify
        if (type.bitmap != null) {
            if (doOnResourceReady != null) {
                doOnResourceReady.invoke()
                return
            }
        }
        // Without an id nothing is requested and the callback never runs.
        type.id?.let {
            val emoteUrl = EmoteUrlUtil.getEmoteUrl(context, it)
            // The target sets the bitmap on this same model, then invokes the callback.
            val emoteTarget = ReactionModelHelperBitmapTarget(type, doOnResourceReady)
            GlideHelper.getAsBitmap(context, emoteUrl, emoteTarget)
        }
    }
}
