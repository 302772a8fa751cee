/*
 * Holds an IAB detail together with the title and learn-more text shown for it.
 */
package tv.twitch.android.settings.cookieconsent

data class CookieIabInformationModel(
    val iabDetail: CookieConsentItem.IabDetail,
    val titleText: String,
    val learnMoreText: String,
)
