package tv.twitch.android.shared.community.points.util

import android.content.Context
import android.text.Spanned
import android.widget.TextView
import tv.twitch.android.shared.ui.elements.GlideHelper

/**
 * Shows [spanned] with the images its spans point at loaded into this view.
 */
fun TextView.setTextWithLoadedSpanImages(context: Context, spanned: Spanned) {
    GlideHelper.loadImagesFromSpanned(context, spanned, this)
    text = spanned
}
