package tv.twitch.android.settings.cookieconsent

import tv.twitch.android.models.privacy.VendorConsentSetting
import tv.twitch.android.settings.cookieconsent.CookieConsentViewDelegate.CookieSection

/**
 * Both null and NO_CHECKBOX map to NO_CHECKBOX, so toggling never gives a checkbox to an item that
 * has none.
 */
fun CheckboxStatus?.toggle(): CheckboxStatus {
    return when (this) {
        CheckboxStatus.CHECKED -> CheckboxStatus.UNCHECKED
        CheckboxStatus.UNCHECKED -> CheckboxStatus.CHECKED
        CheckboxStatus.NO_CHECKBOX -> CheckboxStatus.NO_CHECKBOX
        else -> CheckboxStatus.NO_CHECKBOX
    }
}

fun Map<CookieConsentItem, CheckboxStatus>.getFilteredMapBySection(
    section: CookieSection,
    isInAccordion: Boolean = false,
    isSectionHeader: Boolean = false,
    isTCFVendors: Boolean? = true
): MutableMap<CookieConsentItem, CheckboxStatus> {

    // LinkedHashMap keeps the entries in the receiver's iteration order, so the display order
    // survives filtering.
    val filteredItems =
        LinkedHashMap<CookieConsentItem, CheckboxStatus>()

    onEachIndexed { _, entry ->

        val item = entry.key

        // Both flags set: nothing is kept
        if (isInAccordion && isSectionHeader) {
            // With both flags set the result is always an empty map.
            return@onEachIndexed
        }

        if (isInAccordion) {
            // When filtering out vendors in an accordion
            if (item.section != section) {
                // Not in the section
                return@onEachIndexed
            } else {
                // isTCFVendors only matters inside an accordion; the header and section filters
                // ignore it. Null keeps vendors of both kinds plus purposes, and drops headers,
                // accordions and IAB details.
                when (isTCFVendors) {
                    // isTCFVendors = true: add TCF vendors to the accordion
                    true ->
                        if (
                            item !is CookieConsentItem.CookieConsentVendor ||
                            item.vendorSetting !is VendorConsentSetting.CookieVenderConsentSetting.TCFCookieVendorConsentSetting
                        ) {
                            return@onEachIndexed
                        }

                    // isTCFVendors = false: add non-TCF vendors to the accordion
                    false ->
                        if (
                            item !is CookieConsentItem.CookieConsentVendor ||
                            item.vendorSetting !is VendorConsentSetting.CookieVenderConsentSetting.NonTCFCookieVendorConsentSetting
                        ) {
                            return@onEachIndexed
                        }

                    // isTCFVendors = null: add vendors and purposes
                    null -> {
                        when (item) {
                            is CookieConsentItem.CookieConsentVendor,
                            is CookieConsentItem.Purpose -> {
                            }

                            else -> return@onEachIndexed
                        }
                    }
                }
            }
        } else if (isSectionHeader) {
            // When filtering out the list header of the section
            if (item !is CookieConsentItem.SectionHeader || item.section != section) {
                return@onEachIndexed
            }
        } else {
            // When filtering out items in the current section
            if (item.section != section) {
                // With neither flag set, every item of the section is kept, including its header,
                // accordions and IAB detail.
                return@onEachIndexed
            }
        }

        filteredItems[entry.key] = entry.value
    }

    return filteredItems
}
