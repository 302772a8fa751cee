/*
 * Holds what one accordion header row shows: its accordion item, title text and whether it is
 * expanded.
 */
package tv.twitch.android.settings.cookieconsent

data class CookieAccordionModel(val accordion: CookieConsentItem.Accordion, val titleText: String, val isExpanded: Boolean)
