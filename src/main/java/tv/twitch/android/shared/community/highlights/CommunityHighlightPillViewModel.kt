/*
 * Pill content for a highlight: the Default object or a Custom drawable resource with text.
 */
package tv.twitch.android.shared.community.highlights

import androidx.annotation.DrawableRes

sealed class CommunityHighlightPillViewModel {
    object Default : CommunityHighlightPillViewModel()

    data class Custom(@DrawableRes val resId: Int, val text: CharSequence) :
        CommunityHighlightPillViewModel()
}
