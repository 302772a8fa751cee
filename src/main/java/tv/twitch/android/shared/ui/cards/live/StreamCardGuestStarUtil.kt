/*
 * Builds accessibility descriptions and label text for Guest Star cards from string resources.
 */
package tv.twitch.android.shared.ui.cards.live

import android.content.Context
import tv.twitch.android.core.strings.R

object StreamCardGuestStarUtil {
    fun getHostIconWithGuestContentDescription(context: Context, hostUserName: String, guestUserName: String): String {
        return context.getString(R.string.guest_star_host_with_guest_icon_content_description, hostUserName, guestUserName)
    }

    fun getHostNameWithGuestCountContentDescription(context: Context, hostUserName: String, guestCount: Int?): String? {
        var guestCountContentDescription: String? = null

        // A null count or one below 1 yields null. The count picks the plural form and is also
        // passed as a format argument after the host name.
        if (guestCount != null && guestCount >= 1) {
            guestCountContentDescription = context.resources.getQuantityString(
                R.plurals.guest_star_host_with_guests_count_content_description,
                guestCount, hostUserName, guestCount
            )
        }

        return guestCountContentDescription
    }

    fun getGuestCountText(context: Context, guestCount: Int?): String? {
        // Uses the same threshold as the content description: a null count or one below 1 gives no
        // text.
        return if (guestCount != null && guestCount >= 1) {
            context.getString(
                R.string.guest_star_guests_count_text,
                guestCount
            )
        } else {
            null
        }
    }
}
