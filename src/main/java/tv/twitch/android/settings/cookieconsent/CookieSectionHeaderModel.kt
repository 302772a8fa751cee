/*
 * Carries a section header's texts and display flags, which CookieSectionHeaderRecyclerItem reads
 * when binding its row.
 */
package tv.twitch.android.settings.cookieconsent

class CookieSectionHeaderModel(
    val sectionHeader: CookieConsentItem.SectionHeader,
    val titleText: String,
    val descriptionText: String?,
    val hasLearnMoreButton: Boolean,
    val hasCheckbox: Boolean,
    val isChecked: Boolean,
    val hasVendors: Boolean
)
