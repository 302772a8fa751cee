/*
 * Holds the cookie consent screen's presenter state: PreparingContent before data arrives, then
 * Active, which keeps a map from each consent row to its checkbox status.
 * initializeWithUserDataConsent builds that map from UserDataConsent, adding vendor, purpose and
 * DMA rows before the section master checkboxes that summarise them. Active turns the current map
 * into an ordered list of view rows with accordion positions and counts. It also converts the map
 * back into vendor, GDPR and DMA preferences. The top-level functions pick a section's entries out
 * of the map by row type, selection and TCF vendor status.
 */
package tv.twitch.android.settings.cookieconsent

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.models.privacy.CookieVendorType
import tv.twitch.android.models.privacy.DmaUserPreferences
import tv.twitch.android.models.privacy.GdprUserPreferences
import tv.twitch.android.models.privacy.IabSpecifiedInformation
import tv.twitch.android.models.privacy.PurposeOrFeatureConsentStatus
import tv.twitch.android.models.privacy.UserConsentScreen
import tv.twitch.android.models.privacy.UserConsentStatus
import tv.twitch.android.models.privacy.UserDataConsent
import tv.twitch.android.models.privacy.UserVendorConsent
import tv.twitch.android.models.privacy.VendorConsentSetting
import tv.twitch.android.settings.cookieconsent.CookieConsentViewDelegate.AccordionChangeStatus
import tv.twitch.android.settings.cookieconsent.CookieConsentViewDelegate.AccordionInfo
import tv.twitch.android.settings.cookieconsent.CookieConsentViewDelegate.AccordionType
import tv.twitch.android.settings.cookieconsent.CookieConsentViewDelegate.CookieConsentViewItem
import tv.twitch.android.settings.cookieconsent.CookieConsentViewDelegate.CookieSection
import tv.twitch.android.settings.cookieconsent.CookieConsentViewDelegate.ViewState

sealed class CookieConsentState : PresenterState {

    object PreparingContent : CookieConsentState()

    /**
     * originalCheckboxStatus is the map at initialization and currentCheckboxStatus the edited
     * one. initializeWithUserDataConsent passes the same map instance to both, so edits must
     * arrive as a new map in a new Active rather than by mutating that instance, or the two would
     * always compare equal.
     */
    data class Active(
        private val userDataConsent: UserDataConsent,
        private val originalCheckboxStatus: Map<CookieConsentItem, CheckboxStatus>,
        val currentCheckboxStatus: Map<CookieConsentItem, CheckboxStatus>,
        val isAdvertisingThirdPartiesExpanded: Boolean,
        val isAnalyticsThirdPartiesExpanded: Boolean,
        val isPurposeConsentExpanded: Boolean,
        private val accordionChangeStatus: AccordionChangeStatus
    ) : CookieConsentState() {

        /**
         * Row order is: the cross-use header when DMA preferences exist, then the operational
         * header. Next come advertising and analytics, each as a header, an accordion and its
         * vendor rows. Last is one purpose accordion, followed by its rows when expanded. A vendor
         * or purpose section with no non-header entries adds nothing.
         */
        fun createViewDelegateState(): ViewState {
            val viewItems = mutableListOf<CookieConsentViewItem>()

            if (userDataConsent.dmaUserPreferences != null) {
                viewItems.add(
                    getItemHeaderFromSection(CookieSection.CROSS_USE)
                )
            }

            // Always added; no master checkbox is stored for OPERATIONAL, so
            // getItemHeaderFromSection returns it with no checkbox.
            viewItems.add(
                getItemHeaderFromSection(CookieSection.OPERATIONAL)
            )

            //vendors
            listOf(CookieSection.ADVERTISING, CookieSection.ANALYTICS).forEach { section ->
                if (currentCheckboxStatus.getFilteredMapBySection(section).isNotEmpty()) {
                    viewItems.add(getItemHeaderFromSection(section))

                    val accordionType = if (section == CookieSection.ADVERTISING) {
                        AccordionType.ADS_THIRD_PARTY_VENDORS
                    } else {
                        AccordionType.ANALYTICS_THIRD_PARTY_VENDORS
                    }

                    val items = mutableListOf<CookieConsentViewItem>()
                    // The first pass adds the IAB-certified vendors and the second adds the
                    // rest. Both add nothing while this section's accordion is collapsed,
                    // so items.size is zero in that case.
                    addIabDetailAndVendors(section, items, true)
                    addIabDetailAndVendors(section, items, false)
                    // position is the accordion's own index, viewItems.size just before it is
                    // added. Example: with DMA on, cross-use is 0, operational 1 and the
                    // advertising header 2, so the advertising accordion gets position 3 and a
                    // count equal to its vendor and IAB detail rows.
                    viewItems.add(getAccordion(accordionType, section, viewItems.size, items.size))
                    viewItems.addAll(items)
                }
            }

            //purposes
            val purposeItems = mutableListOf<CookieConsentViewItem>()
            // Purpose rows are grouped in this fixed section order, each group under its own
            // header.
            listOf(
                CookieSection.PURPOSES,
                CookieSection.SPECIAL_PURPOSES,
                CookieSection.FEATURES,
                CookieSection.SPECIAL_FEATURES
            ).forEach { section ->
                if (currentCheckboxStatus.getFilteredMapBySection(section).isNotEmpty()) {
                    purposeItems.add(getItemHeaderFromSection(section))
                    purposeItems.addAll(getPurposeItemsFromSection(section))
                }
            }

            // Unlike the vendor accordions, the purpose accordion's count is the full number of
            // purpose rows, headers included, even while collapsed, because purposeItems is built
            // regardless of expansion.
            if (purposeItems.isNotEmpty()) {
                viewItems.add(
                    getAccordion(
                        AccordionType.PURPOSE_CONSENTS,
                        CookieSection.PURPOSES,
                        viewItems.size,
                        purposeItems.size
                    )
                )
            }

            if (isPurposeConsentExpanded) {
                viewItems.addAll(purposeItems)
            }

            return ViewState(viewItems, accordionChangeStatus)
        }

        /**
         * Sorts rows numerically by key after removing the section's letter prefix, so a key "p10"
         * comes after "p2" rather than before it as plain string order would. A key that does not
         * parse gives null, which sortedBy places first.
         */
        private fun getPurposeItemsFromSection(section: CookieSection): List<CookieConsentViewItem> {
            val keyPrefix = when (section) {
                CookieSection.PURPOSES -> "p"
                CookieSection.SPECIAL_PURPOSES -> "sp"
                CookieSection.FEATURES -> "f"
                CookieSection.SPECIAL_FEATURES -> "sf"
                else -> ""
            }

            // hasCheckbox is false for NO_CHECKBOX rows. That is how special purposes and
            // features, stored without a consent status, appear as plain rows.
            return currentCheckboxStatus.getFilteredMapBySection(section, true, false, null)
                .map { (key, value) ->
                    CookieConsentViewItem(
                        key, value != CheckboxStatus.NO_CHECKBOX, value == CheckboxStatus.CHECKED
                    )
                }.sortedBy { it.cookieConsentItem.key.removePrefix(keyPrefix).toIntOrNull() }
        }

        /**
         * Compares the two maps by content; a pending notification flag also counts as a change
         * even when no checkbox moved.
         */
        fun isConsentStatusChanged(): Boolean {
            return originalCheckboxStatus != currentCheckboxStatus
                    || userDataConsent.consentOptions.shouldShowNotification
        }

        /**
         * Only visible settings are returned. Basic settings are reset to Unknown. Each cookie
         * vendor setting becomes Given when its row in the matching section is CHECKED, and Denied
         * otherwise, including when no row is found.
         */
        fun buildUserVendorConsent(): UserVendorConsent {
            val newVendorConsentSettings =
                userDataConsent.userVendorConsent.vendorConsentSettings.filter { it.isVisible }
                    .map { vendorConsentSetting ->
                        when (vendorConsentSetting) {
                            is VendorConsentSetting.BasicVendorConsentSetting -> {
                                vendorConsentSetting.updateConsentStatus(UserConsentStatus.Unknown)
                            }

                            is VendorConsentSetting.CookieVenderConsentSetting -> {
                                val section =
                                    getSectionFromVendorType(vendorConsentSetting.cookieVendorType)
                                val given = currentCheckboxStatus.entries
                                    .firstOrNull {
                                        it.key.section == section
                                                && it.key.key == vendorConsentSetting.name.name
                                    }?.value == CheckboxStatus.CHECKED
                                vendorConsentSetting.updateConsentStatus(if (given) UserConsentStatus.Given else UserConsentStatus.Denied)
                            }
                        }
                    }

            return UserVendorConsent(newVendorConsentSettings)
        }

        /**
         * Only PURPOSES and SPECIAL_FEATURES are compared, with master checkboxes excluded. A
         * change confined to headers or other sections therefore leaves the purpose lists as they
         * were and only sets the consent screen.
         */
        fun buildGdprUserPreferences(): GdprUserPreferences? {
            val isPurposeConsentUnchanged =
                listOf(CookieSection.PURPOSES, CookieSection.SPECIAL_FEATURES).map {
                    originalCheckboxStatus.getFilteredMapBySection(it, hasIab = null) == currentCheckboxStatus.getFilteredMapBySection(
                        it, hasIab = null
                    )
                }.all { it }

            val gdprUserPreferences = userDataConsent.gdprUserPreferences

            return when {
                gdprUserPreferences == null -> {
                    null
                }

                isPurposeConsentUnchanged -> {
                    gdprUserPreferences.copy(consentScreen = UserConsentScreen.CONSENT_MODAL)
                }

                else -> {
                    // hasUserSetPurposeConsent is set only on this branch, when at least one
                    // purpose or special feature entry differs from the start.
                    gdprUserPreferences.copy(
                        purpose = gdprUserPreferences.purpose.updatePurposeConsentsFromCheckboxStatus(),
                        specialFeatureOptIns = gdprUserPreferences.specialFeatureOptIns.updatePurposeConsentsFromCheckboxStatus(),
                        hasUserSetPurposeConsent = true,
                        consentScreen = UserConsentScreen.CONSENT_MODAL
                    )
                }
            }
        }

        /**
         * Checks every entry in the map, including headers, purposes and operational rows, not
         * only vendors. NO_CHECKBOX counts as accepted here and as denied below, and an empty map
         * makes both functions true.
         */
        fun areAllVendorsAccepted(): Boolean {
            return currentCheckboxStatus.values.all { checkboxStatus ->
                when (checkboxStatus) {
                    CheckboxStatus.NO_CHECKBOX, CheckboxStatus.CHECKED -> true
                    CheckboxStatus.UNCHECKED -> false
                }
            }
        }

        fun areAllVendorsDenied(): Boolean {
            return currentCheckboxStatus.values.all { checkboxStatus ->
                when (checkboxStatus) {
                    CheckboxStatus.NO_CHECKBOX, CheckboxStatus.UNCHECKED -> true
                    CheckboxStatus.CHECKED -> false
                }
            }
        }

        /**
         * Cross-use holds only its header, so the first CROSS_USE entry is that header; null DMA
         * preferences give null.
         */
        fun buildDmaUserPreferences(): DmaUserPreferences? {
            return userDataConsent.dmaUserPreferences?.copy(
                hasDmaOptIn = currentCheckboxStatus.entries.firstOrNull {
                    it.key.section == CookieSection.CROSS_USE
                }?.value == CheckboxStatus.CHECKED
            )
        }

        /**
         * Matches entries by key alone across all sections, taking the first in map order whose
         * key equals the IAB id; an item with no matching entry becomes Denied.
         */
        private fun List<PurposeOrFeatureConsentStatus>.updatePurposeConsentsFromCheckboxStatus() =
            map {
                val status = currentCheckboxStatus.entries.firstOrNull { checkbox ->
                    checkbox.key.key == it.iabInformation.id
                }?.value == CheckboxStatus.CHECKED
                it.copy(consentStatus = if (status) UserConsentStatus.Given else UserConsentStatus.Denied)
            }

        /**
         * The cast holds while the section contains nothing but vendor rows once headers are
         * filtered out, as ADVERTISING and ANALYTICS do when built here. The sorted map orders
         * vendors by TrackingVendor ordinal, and two entries with the same ordinal compare equal,
         * so only one of them would remain.
         */
        private fun getVendorListFromSectionAndIabStatus(
            section: CookieSection,
            hasIab: Boolean
        ): List<CookieConsentViewItem> {
            return currentCheckboxStatus.getFilteredMapBySection(section, true, hasIab = hasIab)
                .toSortedMap(compareBy { cookieConsentItem ->
                    val vendorItem = cookieConsentItem as CookieConsentItem.CookieConsentVendor
                    return@compareBy vendorItem.trackingVendor.ordinal
                })
                .map { (key, value) ->
                    CookieConsentViewItem(key, true, value == CheckboxStatus.CHECKED)
                }
        }

        /**
         * Rebuilds the header key from the section; because SectionHeader is a data class, it
         * equals the stored key. A missing entry gives a row with no checkbox that is unchecked.
         */
        private fun getItemHeaderFromSection(section: CookieSection): CookieConsentViewItem {
            val filteredKey = getCheckboxKeyFromSection(section)
            val cookieConsentItem = CookieConsentItem.SectionHeader(filteredKey, section)
            val value = currentCheckboxStatus[cookieConsentItem]
            return CookieConsentViewItem(
                cookieConsentItem, value != null && value != CheckboxStatus.NO_CHECKBOX, value == CheckboxStatus.CHECKED
            )
        }

        /**
         * The accordion row itself has no checkbox. Its key is the accordion type name, position
         * is its index in the list, and count is the number of rows belonging to it.
         */
        private fun getAccordion(
            accordionType: AccordionType,
            section: CookieSection,
            position: Int,
            count: Int
        ): CookieConsentViewItem {
            val isExpanded = when (accordionType) {
                AccordionType.ADS_THIRD_PARTY_VENDORS -> isAdvertisingThirdPartiesExpanded
                AccordionType.ANALYTICS_THIRD_PARTY_VENDORS -> isAnalyticsThirdPartiesExpanded
                AccordionType.PURPOSE_CONSENTS -> isPurposeConsentExpanded
            }

            return CookieConsentViewItem(
                CookieConsentItem.Accordion(
                    accordionType.name,
                    section,
                    AccordionInfo(accordionType, position, count),
                    isExpanded
                ),
                false,
                false
            )
        }

        /**
         * Appends the TCF (hasIab true) or non-TCF (false) vendors of an expanded advertising or
         * analytics section. Only advertising gets an IabDetail row, placed before each non-empty
         * group. An expanded advertising accordion therefore reads: certified detail, TCF vendors,
         * uncertified detail, other vendors.
         */
        private fun addIabDetailAndVendors(
            section: CookieSection,
            viewItems: MutableList<CookieConsentViewItem>,
            hasIab: Boolean
        ) {
            val isExpanded = when (section) {
                CookieSection.ADVERTISING -> isAdvertisingThirdPartiesExpanded
                CookieSection.ANALYTICS -> isAnalyticsThirdPartiesExpanded
                else -> false
            }

            if (isExpanded) {
                getVendorListFromSectionAndIabStatus(section, hasIab).let { items ->
                    if (items.isNotEmpty() && section == CookieSection.ADVERTISING) {
                        viewItems.add(getIabDetailFromSection(hasIab))
                    }
                    viewItems.addAll(items)
                }
            }
        }

        /**
         * Relies on the default key and section, so the two detail rows differ only in
         * isCertified.
         */
        private fun getIabDetailFromSection(hasIab: Boolean): CookieConsentViewItem {
            return CookieConsentViewItem(
                CookieConsentItem.IabDetail(isCertified = hasIab),
                false,
                false
            )
        }
    }

    companion object {
        /**
         * Vendors and purposes must be added before their master checkboxes, since
         * addMasterCheckbox summarises entries already in the map. SPECIAL_PURPOSES and FEATURES
         * get no master entry, and every accordion starts collapsed.
         */
        fun initializeWithUserDataConsent(userDataConsent: UserDataConsent): Active {
            val newCheckboxStatus = mutableMapOf<CookieConsentItem, CheckboxStatus>()

            //vendors
            userDataConsent.userVendorConsent.vendorConsentSettings
                .filter { it.isVisible }
                .forEach { vendorConsentSetting ->
                    when (vendorConsentSetting) {
                        is VendorConsentSetting.CookieVenderConsentSetting -> {
                            newCheckboxStatus.addVendorToCheckboxStatus(vendorConsentSetting)
                        }

                        is VendorConsentSetting.BasicVendorConsentSetting -> {
                            // Basic settings get no row; buildUserVendorConsent later resets them
                            // to Unknown.
                            Unit
                        }
                    }
                }

            newCheckboxStatus.addMasterCheckbox(CookieSection.ADVERTISING)
            newCheckboxStatus.addMasterCheckbox(CookieSection.ANALYTICS)

            //purposes
            newCheckboxStatus.addAllPurposeItems(userDataConsent.gdprUserPreferences)
            newCheckboxStatus.addMasterCheckbox(CookieSection.PURPOSES)
            newCheckboxStatus.addMasterCheckbox(CookieSection.SPECIAL_FEATURES)

            //dma
            userDataConsent.dmaUserPreferences?.let {
                newCheckboxStatus.addHeaderCheckbox(CookieSection.CROSS_USE, it.hasDmaOptIn)
            }

            return Active(
                userDataConsent = userDataConsent,
                originalCheckboxStatus = newCheckboxStatus,
                currentCheckboxStatus = newCheckboxStatus,
                isAdvertisingThirdPartiesExpanded = false,
                isAnalyticsThirdPartiesExpanded = false,
                isPurposeConsentExpanded = false,
                accordionChangeStatus = AccordionChangeStatus.NoChange
            )
        }

        private fun MutableMap<CookieConsentItem, CheckboxStatus>.addVendorToCheckboxStatus(
            vendorConsentSetting: VendorConsentSetting.CookieVenderConsentSetting,
        ) {
            // Any status other than Given, including Unknown, starts unchecked.
            val status = if (vendorConsentSetting.consentStatus == UserConsentStatus.Given) {
                CheckboxStatus.CHECKED
            } else {
                CheckboxStatus.UNCHECKED
            }

            val section = getSectionFromVendorType(vendorConsentSetting.cookieVendorType)
            set(
                buildCookieConsentVendor(section, vendorConsentSetting),
                status
            )
        }

        /**
         * Essential vendors land in OPERATIONAL, which the view shows only as a header, yet they
         * stay in the map and in buildUserVendorConsent's lookup.
         */
        private fun getSectionFromVendorType(cookieVendorType: CookieVendorType): CookieSection {
            return when (cookieVendorType) {
                CookieVendorType.ESSENTIAL -> CookieSection.OPERATIONAL
                CookieVendorType.ADVERTISING -> CookieSection.ADVERTISING
                CookieVendorType.ANALYTICS -> CookieSection.ANALYTICS
            }
        }

        private fun buildCookieConsentVendor(
            section: CookieSection,
            vendorConsentSetting: VendorConsentSetting.CookieVenderConsentSetting
        ): CookieConsentItem.CookieConsentVendor {
            // The key is the vendor enum's name, the same string buildUserVendorConsent matches
            // against.
            return CookieConsentItem.CookieConsentVendor(
                vendorConsentSetting.name.name,
                section,
                vendorConsentSetting.name,
                vendorConsentSetting
            )
        }

        /**
         * A non-empty section gets a header that is UNCHECKED when every item is UNCHECKED and
         * CHECKED otherwise. One CHECKED or NO_CHECKBOX item among unchecked ones makes it
         * CHECKED. An empty section gets no header entry, which is why getItemHeaderFromSection
         * can find null.
         */
        private fun MutableMap<CookieConsentItem, CheckboxStatus>.addMasterCheckbox(section: CookieSection) {
            val sectionChecklist = getFilteredMapBySection(section, true, hasIab = null)

            if (sectionChecklist.isNotEmpty()) {
                val isIndeterminate = sectionChecklist.keys.any { get(it) != null }.not()
                val isUnchecked =
                    sectionChecklist.keys.all { get(it) == CheckboxStatus.UNCHECKED }
                this[CookieConsentItem.SectionHeader(getCheckboxKeyFromSection(section), section)] =
                    when {
                        isIndeterminate -> CheckboxStatus.NO_CHECKBOX
                        isUnchecked -> CheckboxStatus.UNCHECKED
                        else -> CheckboxStatus.CHECKED
                    }
            }
        }

        /**
         * These strings are the header keys; storing and looking up a header must use the same
         * one, so each section needs a distinct key.
         */
        private fun getCheckboxKeyFromSection(section: CookieSection): String {
            return when (section) {
                CookieSection.PURPOSES -> "purpose_master_checkbox_key"
                CookieSection.SPECIAL_PURPOSES -> "special_purpose_master_checkbox_key"
                CookieSection.FEATURES -> "feature_master_checkbox_key"
                CookieSection.SPECIAL_FEATURES -> "special_feature_master_checkbox_key"
                CookieSection.ADVERTISING -> "advertising_master_checkbox_key"
                CookieSection.ANALYTICS -> "analytics_master_checkbox_key"
                CookieSection.OPERATIONAL -> "operational_master_checkbox_key"
                CookieSection.CROSS_USE -> "cross_use_master_checkbox_key"
            }
        }

        /**
         * Null preferences add nothing. Purposes and special feature opt-ins carry a consent
         * status; special purposes and features pass null and so get NO_CHECKBOX.
         */
        private fun MutableMap<CookieConsentItem, CheckboxStatus>.addAllPurposeItems(
            gdprUserPreferences: GdprUserPreferences?
        ) {
            gdprUserPreferences?.let { preferences ->
                preferences.purpose.forEach {
                    addPurposeItemToCheckBoxStatus(
                        it.iabInformation,
                        it.consentStatus,
                        CookieSection.PURPOSES
                    )
                }

                preferences.specialPurpose.forEach {
                    addPurposeItemToCheckBoxStatus(it, null, CookieSection.SPECIAL_PURPOSES)
                }

                preferences.features.forEach {
                    addPurposeItemToCheckBoxStatus(it, null, CookieSection.FEATURES)
                }

                preferences.specialFeatureOptIns.forEach {
                    addPurposeItemToCheckBoxStatus(
                        it.iabInformation,
                        it.consentStatus,
                        CookieSection.SPECIAL_FEATURES
                    )
                }
            }
        }

        /**
         * The row key is the IAB id; Unknown and Denied both start unchecked.
         */
        private fun MutableMap<CookieConsentItem, CheckboxStatus>.addPurposeItemToCheckBoxStatus(
            iabInformation: IabSpecifiedInformation,
            consentStatus: UserConsentStatus?,
            section: CookieSection
        ) {
            this[CookieConsentItem.Purpose(
                iabInformation.id, section, iabInformation
            )] =
                when (consentStatus) {
                    null -> CheckboxStatus.NO_CHECKBOX
                    UserConsentStatus.Given -> CheckboxStatus.CHECKED
                    UserConsentStatus.Unknown,
                    UserConsentStatus.Denied -> CheckboxStatus.UNCHECKED
                }
        }

        /**
         * Sets the header straight from a flag, since cross-use has no item rows to summarise.
         */
        private fun MutableMap<CookieConsentItem, CheckboxStatus>.addHeaderCheckbox(
            section: CookieSection,
            hasOptIn: Boolean
        ) {
            this[CookieConsentItem.SectionHeader(getCheckboxKeyFromSection(section), section)] =
                if (hasOptIn) CheckboxStatus.CHECKED else CheckboxStatus.UNCHECKED
        }
    }
}

/**
 * Keeps the section's vendors and purposes, keeps its headers only when filterOutMasterCheckbox is
 * false, and never keeps accordion or IAB detail rows. onlySelected keeps CHECKED and NO_CHECKBOX
 * entries. Example: onlySelected true and hasIab true keep a CHECKED TCF vendor but drop an
 * UNCHECKED one and every non-TCF row.
 */
fun Map<CookieConsentItem, CheckboxStatus>.getFilteredMapBySection(
    section: CookieSection,
    filterOutMasterCheckbox: Boolean = true,
    onlySelected: Boolean = false,
    hasIab: Boolean? = null
): Map<CookieConsentItem, CheckboxStatus> {
    return filterKeys { item ->
        when (item) {
            is CookieConsentItem.CookieConsentVendor -> item.section == section
            is CookieConsentItem.Purpose ->
                item.section == section
            is CookieConsentItem.SectionHeader ->
                !filterOutMasterCheckbox && item.section == section
            is CookieConsentItem.Accordion -> false
            is CookieConsentItem.IabDetail -> false
        }
    }.filter { (item, status) ->
        val hasOnlySelectedCondition = (if (onlySelected) {
            status != CheckboxStatus.UNCHECKED
        } else {
            true
        })

        // A non-null hasIab keeps entries whose TCF vendor status equals hasIab. Items that are
        // not TCF vendors count as not IAB certified.
        val iabConsentCondition = if (hasIab == null) {
            hasOnlySelectedCondition
        } else {
            val hasIabCondition = item is CookieConsentItem.CookieConsentVendor &&
                item.vendorSetting is VendorConsentSetting.CookieVenderConsentSetting.TCFCookieVendorConsentSetting

            (hasIabCondition == hasIab && hasOnlySelectedCondition)
        }

        return@filter iabConsentCondition
    }
}

/**
 * A null status, like NO_CHECKBOX, becomes NO_CHECKBOX, so toggling never creates a checkbox where
 * none was.
 */
fun CheckboxStatus?.toggle(): CheckboxStatus {
    return when (this) {
        CheckboxStatus.CHECKED -> CheckboxStatus.UNCHECKED
        CheckboxStatus.UNCHECKED -> CheckboxStatus.CHECKED
        CheckboxStatus.NO_CHECKBOX -> CheckboxStatus.NO_CHECKBOX
        else -> CheckboxStatus.NO_CHECKBOX
    }
}

/**
 * Picks one of three modes. isInAccordion keeps section vendors split by TCF status, or vendors
 * and purposes when isTCFVendors is null. isSectionHeader keeps only the section's header. With
 * neither flag set, every entry of the section is kept, headers included. The result is a new
 * LinkedHashMap in input order. The JvmName avoids a JVM signature clash with the extension above.
 */
@JvmName("getFilteredMapBySectionOf")
fun getFilteredMapBySection(
    map: Map<CookieConsentItem, CheckboxStatus>,
    section: CookieSection,
    isInAccordion: Boolean = false,
    isSectionHeader: Boolean = false,
    isTCFVendors: Boolean? = true
): MutableMap<CookieConsentItem, CheckboxStatus> {

    val filteredItems =
        LinkedHashMap<CookieConsentItem, CheckboxStatus>()

    map.onEachIndexed { _, entry ->

        val item = entry.key

        // Both flags set: nothing is kept
        if (isInAccordion && isSectionHeader) {
            return@onEachIndexed
        }

        if (isInAccordion) {
            // When filtering out vendors in an accordion
            if (item.section != section) {
                // Not in the section
                return@onEachIndexed
            } else {
                // A vendor whose setting is neither the TCF nor the non-TCF type is dropped in
                // both the true and false cases.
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
                return@onEachIndexed
            }
        }

        filteredItems[entry.key] = entry.value
    }

    return filteredItems
}
