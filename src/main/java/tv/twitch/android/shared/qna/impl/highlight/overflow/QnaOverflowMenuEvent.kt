/*
 * Parcelable results that the overflow menu sends back inside the fragment-result bundle.
 */
package tv.twitch.android.shared.qna.impl.highlight.overflow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class QnaOverflowMenuEvent : Parcelable {

    @Parcelize
    object HideCommunityHighlight : QnaOverflowMenuEvent()
}
