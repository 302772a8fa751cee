/*
 * Builds a styled chat identity preview as an immutable Spanned. Each badge in the model becomes
 * an image-spanned label followed by a space, and the display name is appended in bold, colored
 * only when a name color is set. getIdentityPreview joins the badge run and the name;
 * getBadgesSpan can also be called on its own.
 */
package tv.twitch.android.shared.chat.settings.viewutil

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.shared.chat.settings.models.ChatAppearanceViewModel
import tv.twitch.android.shared.ui.elements.span.CenteredImageSpan
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.UrlDrawable

object IdentityPreviewUtil {
    fun getIdentityPreview(model: ChatAppearanceViewModel): Spanned {
        val identityText = SpannableStringBuilder()
        identityText.append(getBadgesSpan(model.displayBadges))
        identityText.append(getUsernameSpan(model.displayName, model.adjustedNameColor))
        // Copying into a SpannedString returns an immutable snapshot, so callers cannot change the
        // builder's text or spans.
        return SpannedString(identityText)
    }

    fun getBadgesSpan(badgeModels: List<BadgeModel>): Spanned {
        val spannableString = SpannableStringBuilder()
        // Badges keep list order; an empty list yields an empty Spanned, leaving the preview as
        // just the name.
        badgeModels.forEach { badge ->
            spannableString.append(badgeSpan(badge))
        }
        return SpannedString(spannableString)
    }

    private fun getUsernameSpan(displayName: String, adjustedNameColor: Int?): Spanned {
        val usernameSpan = SpannableString(displayName).apply {
            if (adjustedNameColor != null) {
                // Both spans cover every character of the name; for example, "Ana" gets color and
                // bold over 0..3.
                setSpan(ForegroundColorSpan(adjustedNameColor), 0, displayName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            setSpan(StyleSpan(Typeface.BOLD), 0, displayName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return usernameSpan
    }

    private fun badgeSpan(badge: BadgeModel): SpannableString {
        val badgeLabel = badge.setId
        val badgeImage = UrlDrawable(badge.imageUrl, MediaSpan.Type.Badge)
        // The trailing space lies outside the image span, so it separates this badge from the next
        // badge or the name; for example, setId "mod" gives "mod " with the span over 0..3.
        val badgeTextSpan = SpannableString("$badgeLabel ").apply {
            setSpan(CenteredImageSpan(badgeImage), 0, badgeLabel.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return badgeTextSpan
    }
}
