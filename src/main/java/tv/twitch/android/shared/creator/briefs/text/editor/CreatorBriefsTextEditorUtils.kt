/*
 * Swaps the white and black color resource IDs and returns any other ID unchanged. For example,
 * R.color.white gives R.color.black. The comparison is on resource IDs, not color values.
 */
package tv.twitch.android.shared.creator.briefs.text.editor

import androidx.annotation.ColorRes

import tv.twitch.android.core.ui.kit.resources.R

class CreatorBriefsTextEditorUtils {
    companion object {
        @ColorRes
        fun invertColor(@ColorRes color: Int): Int {
            return when (color) {
                R.color.white -> {
                    R.color.black
                }

                R.color.black -> {
                    R.color.white
                }

                else -> {
                    // A different resource that happens to hold white or black is returned as is.
                    color
                }
            }
        }
    }
}
