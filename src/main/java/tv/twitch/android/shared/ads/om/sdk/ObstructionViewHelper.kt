/*
 * Checks a view's obstruction tag; a missing or non-Boolean tag reads as false.
 */
package tv.twitch.android.shared.ads.om.sdk

import android.view.View

object ObstructionViewHelper {
    fun View.isAdObstruction(): Boolean {
        return getTag(R.id.tag_obstructing_view) as? Boolean ?: false
    }
}
