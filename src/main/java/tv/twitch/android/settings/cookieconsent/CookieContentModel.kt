/*
 * Holds a content row's title, checkbox state and last-item flag.
 */
package tv.twitch.android.settings.cookieconsent

class CookieContentModel(
    val cookieConsentVendor: CookieConsentItem,
    val titleText: String,
    val hasCheckbox: Boolean,
    val isChecked: Boolean,
    val isLastContentItem: Boolean
)
