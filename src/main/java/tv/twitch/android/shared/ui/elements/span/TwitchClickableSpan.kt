package tv.twitch.android.shared.ui.elements.span

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable span in the app's link style: the text's link color, not underlined.
 */
abstract class TwitchClickableSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
