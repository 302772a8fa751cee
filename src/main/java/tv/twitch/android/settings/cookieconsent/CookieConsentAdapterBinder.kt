/*
 * Turns cookie-consent view state into recycler rows for two screens: the main consent list and a
 * details page for one selected item. bindState builds header copy plus one row per view item and
 * hands them to the shared TwitchAdapter, adding range insert or remove notices when an accordion
 * opens or closes. bindDetailsPageState builds a title, optional cookie lifespan, body text and an
 * optional policy link. Rows on the main list push their events into eventDispatcher, read through
 * itemEventObserver; the details link pushes into detailsPageEventDispatcher. All copy comes from
 * string resources picked per section, vendor, purpose or accordion type.
 */
package tv.twitch.android.settings.cookieconsent

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.privacy.ConsentFeature
import tv.twitch.android.models.privacy.ConsentPurpose
import tv.twitch.android.models.privacy.ConsentSpecialFeature
import tv.twitch.android.models.privacy.ConsentSpecialPurpose
import tv.twitch.android.models.privacy.TrackingVendor
import tv.twitch.android.models.privacy.VendorConsentSetting
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.settings.cookieconsent.CookieConsentViewDelegate.AccordionType
import tv.twitch.android.settings.cookieconsent.CookieConsentViewDelegate.CookieSection
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.shared.ui.menus.message.MenuMessageModel
import tv.twitch.android.shared.ui.menus.message.MessageRecyclerItem
import tv.twitch.android.util.toHtmlSpanned

/**
 * Injected binder shared by the main list and the details page. activity is only used to launch
 * the browser from the header link, context supplies strings and dimensions, and the two
 * dispatchers keep list-row events and details-page link clicks on separate streams.
 */
class CookieConsentAdapterBinder @Inject constructor(
    val activity: FragmentActivity,
    private val context: Context,
    val twitchAdapter: TwitchAdapter,
    private val eventDispatcher: EventDispatcher<CookieConsentStateUpdateEvent>,
    private val detailsPageEventDispatcher: EventDispatcher<CookieConsentDetailsPresenter.UpdateEvent>,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val browserRouter: BrowserRouter
) {

    /**
     * Every row built in createListOfRecyclerItems is given eventDispatcher, so this stream
     * carries all checkbox, learn-more and accordion events from the main list.
     */
    fun itemEventObserver(): Flowable<CookieConsentStateUpdateEvent> = eventDispatcher.eventObserver()

    /**
     * Only the policy link row built in createDetailsPageRecyclerItems pushes into this
     * dispatcher, so its stream carries LinkClicked events.
     */
    fun detailsPageItemEventObserver() = detailsPageEventDispatcher.eventObserver()

    /**
     * Rebuilds the whole row list from the state on each call, then tells the adapter how to
     * animate the change, based on accordionChangeStatus.
     */
    fun bindState(viewDelegateState: CookieConsentViewDelegate.ViewState) {
        val itemsList = createListOfRecyclerItems(viewDelegateState)
        // NoChange just swaps in the new items; Changing also reports the exact range that
        // appeared or disappeared under the accordion.
        when (val accordionChangeStatus = viewDelegateState.accordionChangeStatus) {
            is CookieConsentViewDelegate.AccordionChangeStatus.NoChange -> twitchAdapter.updateItems(itemsList)
            is CookieConsentViewDelegate.AccordionChangeStatus.Changing -> {
                // The new items are set first, so the range notice below describes a list that
                // already holds, or no longer holds, the accordion's children.
                twitchAdapter.updateItems(itemsList)
                if (accordionChangeStatus.isExpanding) {
                    // The children sit directly after the accordion row, so the range starts one
                    // past its position; for an accordion at position 4 with 3 items under it,
                    // positions 5, 6 and 7 are reported as inserted.
                    twitchAdapter.notifyItemRangeInserted(
                        accordionChangeStatus.accordionInfo.accordionPosition + 1,
                        accordionChangeStatus.accordionInfo.numberOfItemsUnderIt
                    )
                } else {
                    // Mirrors the expand case: the same start and count are reported as removed
                    // when the accordion collapses.
                    twitchAdapter.notifyItemRangeRemoved(
                        accordionChangeStatus.accordionInfo.accordionPosition + 1,
                        accordionChangeStatus.accordionInfo.numberOfItemsUnderIt
                    )
                }
            }
        }
    }

    /**
     * Replaces the adapter contents with the rows for a single item's details page.
     */
    fun bindDetailsPageState(cookieConsentItem: CookieConsentItem) {
        val itemsList = createDetailsPageRecyclerItems(cookieConsentItem)
        twitchAdapter.setAdapterItems(itemsList)
    }

    /**
     * Builds rows in display order: header copy first, then one row per view item, keeping the
     * order of state.viewItems.
     */
    private fun createListOfRecyclerItems(state: CookieConsentViewDelegate.ViewState): List<RecyclerAdapterItem> {
        val itemsList: MutableList<RecyclerAdapterItem> = mutableListOf()
        // getHeaderCopyList returns one annotated paragraph, so this adds one message row styled
        // as Body ahead of all view items.
        getHeaderCopyList().forEach { headerString ->
            itemsList.add(
                MessageRecyclerItem(
                    context,
                    MenuMessageModel(
                        headerString,
                        Gravity.START,
                        R.style.Body
                    )
                )
            )
        }
        // The index is kept so each row can look at the item that follows it; some flags depend on
        // the neighbour, not on the item alone.
        state.viewItems.forEachIndexed { index, cookieConsentViewItem ->
            val item = cookieConsentViewItem.cookieConsentItem
            val section = item.section
            val hasCheckbox = cookieConsentViewItem.hasCheckbox
            val isChecked = cookieConsentViewItem.isChecked
            // Null for the last view item, which the vendor and purpose branches read as "nothing
            // follows".
            val nextItem = state.viewItems.getOrNull(index + 1)
            when (item) {
                is CookieConsentItem.SectionHeader -> {
                    // A section header shows its vendors list affordance only when the very next
                    // view item is a vendor; a header followed by another header, a purpose, an
                    // accordion or nothing gets hasVendors false.
                    itemsList.add(
                        CookieSectionHeaderRecyclerItem(
                            context = context,
                            model = CookieSectionHeaderModel(
                                sectionHeader = item,
                                titleText = getTitleFromSection(section),
                                descriptionText = getTextCopyFromSection(section),
                                hasLearnMoreButton = hasLearnMoreButtonInSection(section),
                                hasCheckbox = hasCheckbox,
                                isChecked = isChecked,
                                hasVendors = nextItem?.cookieConsentItem is CookieConsentItem.CookieConsentVendor
                            ),
                            eventDispatcher = eventDispatcher
                        )
                    )
                }
                is CookieConsentItem.IabDetail -> {
                    // IAB rows pick their title from isCertified and always carry the same
                    // learn-more text.
                    itemsList.add(
                        CookieIabInformationRecyclerItem(
                            context = context,
                            model = CookieIabInformationModel(
                                iabDetail = item,
                                titleText = getTitleForIabDetail(item.isCertified),
                                learnMoreText = context.getString(StringsR.string.iab_learn_more_text)
                            ),
                            eventDispatcher = eventDispatcher
                        )
                    )
                }
                is CookieConsentItem.CookieConsentVendor -> {
                    // A vendor is the last in its group when nothing follows or the next item
                    // starts a new section; a following vendor, purpose, accordion or IAB row
                    // leaves it false.
                    itemsList.add(
                        CookieContentRecyclerItem(
                            context = context,
                            cookieContentModel = CookieContentModel(
                                cookieConsentVendor = item,
                                titleText = getTitleFromVendor(item),
                                hasCheckbox = hasCheckbox,
                                isChecked = isChecked,
                                isLastContentItem = nextItem == null || nextItem.cookieConsentItem is CookieConsentItem.SectionHeader
                            ),
                            eventDispatcher = eventDispatcher
                        )
                    )
                }
                is CookieConsentItem.Purpose -> {
                    // Purposes reuse the vendor content row, but only the final view item in the
                    // whole list counts as last, regardless of what kind of item follows.
                    itemsList.add(
                        CookieContentRecyclerItem(
                            context = context,
                            cookieContentModel = CookieContentModel(
                                cookieConsentVendor = item,
                                titleText = getTitleFromPurpose(item),
                                hasCheckbox = hasCheckbox,
                                isChecked = isChecked,
                                isLastContentItem = nextItem == null
                            ),
                            eventDispatcher = eventDispatcher
                        )
                    )
                }
                is CookieConsentItem.Accordion -> {
                    // The accordion row title comes from its type and the row reflects the item's
                    // own isExpanded flag.
                    itemsList.add(
                        CookieAccordionRecyclerItem(
                            context = context,
                            model = CookieAccordionModel(
                                accordion = item,
                                titleText = getTitleFromAccordionType(item.accordionInfo.accordionType),
                                isExpanded = item.isExpanded
                            ),
                            eventDispatcher = eventDispatcher
                        )
                    )
                }
            }
        }
        return itemsList
    }

    /**
     * Details rows are added in a fixed order: title, cookie lifespan for TCF vendors only, the
     * detail text rows, then a policy link when one exists.
     */
    private fun createDetailsPageRecyclerItems(item: CookieConsentItem): List<RecyclerAdapterItem> {
        val itemsList: MutableList<RecyclerAdapterItem> = mutableListOf()
        // Accordion items have no details title and get an empty string here.
        val detailsPageTitle = when (item) {
            is CookieConsentItem.SectionHeader -> getTitleFromSection(item.section)
            is CookieConsentItem.IabDetail -> context.getString(StringsR.string.iab_details_title)
            is CookieConsentItem.CookieConsentVendor -> getTitleFromVendor(item)
            is CookieConsentItem.Purpose -> getTitleFromPurpose(item)
            is CookieConsentItem.Accordion -> ""
        }
        // The title row uses the TitleLarge style, unlike the Body style of the main list header.
        itemsList.add(
            MessageRecyclerItem(
                context,
                MenuMessageModel(
                    detailsPageTitle,
                    Gravity.START,
                    R.style.TitleLarge
                )
            )
        )
        // The smart cast on vendorSetting lets the branch read cookieMaxAgeDays directly; other
        // vendor setting kinds and all non-vendor items get no lifespan row.
        if (item is CookieConsentItem.CookieConsentVendor &&
            item.vendorSetting is VendorConsentSetting.CookieVenderConsentSetting.TCFCookieVendorConsentSetting) {
            // The same Int is used twice below: once to choose the plural form and once as the
            // format argument, so a value of 1 selects the "one" quantity and prints 1.
            val maxAgeDays = item.vendorSetting.cookieMaxAgeDays.toInt()
            itemsList.add(
                MessageRecyclerItem(
                    context,
                    MenuMessageModel(
                        context.resources.getQuantityString(
                            StringsR.plurals.cookie_lifespan_description,
                            maxAgeDays, maxAgeDays
                        ),
                        Gravity.START,
                        R.style.SubtitleTextSmaller
                    )
                )
            )
        }

        // Each branch yields a list of text-and-style pairs; sections other than OPERATIONAL,
        // non-TCF vendors and accordions produce an empty list, which adds no rows.
        val detailText = when (item) {
            is CookieConsentItem.SectionHeader -> getDetailsPageTextCopyFromSection(item.section)
            is CookieConsentItem.IabDetail -> getIabDetailsPageTextCopy()
            is CookieConsentItem.CookieConsentVendor -> getDetailPageTextFromVendor(item.vendorSetting)
            is CookieConsentItem.Purpose -> getDetailPageTextFromPurpose(item.iabInformation.illustrations)
            is CookieConsentItem.Accordion -> listOf()
        }
        // Each pair becomes its own message row, so body paragraphs and bullet lines keep their
        // separate styles.
        detailText.forEach { detailTextItem ->
            itemsList.add(
                MessageRecyclerItem(
                    context,
                    MenuMessageModel(
                        detailTextItem.text,
                        Gravity.START,
                        detailTextItem.styleResId
                    )
                )
            )
        }

        // Only vendors can carry a link, and only when their setting is a
        // CookieVenderConsentSetting with a policy URL.
        val detailLink: String? = when (item) {
            is CookieConsentItem.SectionHeader, is CookieConsentItem.IabDetail -> null
            is CookieConsentItem.CookieConsentVendor -> getDetailLinkFromVendor(item.vendorSetting)
            is CookieConsentItem.Purpose, is CookieConsentItem.Accordion -> null
        }
        // A null link adds nothing; otherwise the URL text itself is shown as the link row.
        detailLink?.let { nonNullLink ->
            itemsList.add(
                MessageRecyclerItem(
                    context,
                    MenuMessageModel(
                        detailLink,
                        Gravity.START,
                        R.style.BodyLink,
                        {
                            // Tapping the row does not open anything here; it emits LinkClicked
                            // with the URL so the details presenter decides what to do.
                            detailsPageEventDispatcher.pushEvent(
                                CookieConsentDetailsPresenter.UpdateEvent.LinkClicked(nonNullLink)
                            )
                        }
                    )
                )
            )
        }
        return itemsList
    }

    /**
     * Wraps the description string so the span annotated "cookie_notice_url" becomes a clickable
     * URL span.
     */
    private fun getHeaderCopyList(): List<CharSequence> {
        return listOf(
            annotationSpanHelper.createAnnotatedSpannable(
                StringsR.string.cookie_consent_description,
                mapOf("cookie_notice_url"
                        to AnnotationSpanArgType.URLSpan {
                            // The click handler opens the cookie notice in a browser, using the
                            // injected activity as the launch context.
                            browserRouter.launchBrowserWithUrl(activity, "https://legal.example/cookie-notice/")
                        }
                )
            )
        )
    }

    /**
     * Maps every section to its title resource; the exhaustive when means a new section value must
     * be added here before this compiles.
     */
    private fun getTitleFromSection(section: CookieSection): String {
        return context.getString(
            when (section) {
                CookieSection.CROSS_USE -> StringsR.string.cookie_consent_cross_use_title
                CookieSection.OPERATIONAL -> StringsR.string.cookie_consent_operational_title
                CookieSection.ADVERTISING -> StringsR.string.cookie_consent_advertising_title
                CookieSection.ANALYTICS -> StringsR.string.cookie_consent_analytics_title
                CookieSection.PURPOSES -> StringsR.string.cookie_consent_purpose_title
                CookieSection.SPECIAL_PURPOSES -> StringsR.string.cookie_consent_special_purpose_title
                CookieSection.FEATURES -> StringsR.string.cookie_consent_feature_title
                CookieSection.SPECIAL_FEATURES -> StringsR.string.cookie_consent_special_feature_title
            }
        )
    }

    /**
     * Only the OPERATIONAL section shows a learn-more button; its details text is also the only
     * one filled in by getDetailsPageTextCopyFromSection.
     */
    private fun hasLearnMoreButtonInSection(section: CookieSection): Boolean =
        when (section) {
            CookieSection.CROSS_USE -> false
            CookieSection.OPERATIONAL -> true
            CookieSection.ADVERTISING -> false
            CookieSection.ANALYTICS -> false
            CookieSection.PURPOSES -> false
            CookieSection.SPECIAL_PURPOSES -> false
            CookieSection.FEATURES -> false
            CookieSection.SPECIAL_FEATURES -> false
        }

    /**
     * Builds the details page body for a section; every section except OPERATIONAL returns an
     * empty list.
     */
    private fun getDetailsPageTextCopyFromSection(section: CookieSection): List<SpannableTextWithStyle> {
        return when (section) {
            CookieSection.CROSS_USE -> listOf()
            CookieSection.ADVERTISING -> listOf()
            CookieSection.ANALYTICS -> listOf()
            CookieSection.PURPOSES -> listOf()
            CookieSection.SPECIAL_PURPOSES -> listOf()
            CookieSection.FEATURES -> listOf()
            CookieSection.SPECIAL_FEATURES -> listOf()
            // OPERATIONAL yields nine rows: two Body paragraphs, five indented BodySmall bullets,
            // then two more Body paragraphs.
            CookieSection.OPERATIONAL -> {
                val detailString1 = context.getString(StringsR.string.cookie_consent_operational_expand_detail_1)
                val detailText1 = getSpannableTextWithBodyStyle(detailString1)

                val detailString2 = context.getString(StringsR.string.cookie_consent_operational_expand_detail_2)
                val detailText2 = getSpannableTextWithBodyStyle(detailString2)

                val bulletText1 = getSpannableTextWithBodySmallStyle(
                    context.getString(StringsR.string.cookie_consent_operational_expand_bullet_1).toIndentedBullet()
                )
                val bulletText2 = getSpannableTextWithBodySmallStyle(
                    context.getString(StringsR.string.cookie_consent_operational_expand_bullet_2).toIndentedBullet()
                )
                val bulletText3 = getSpannableTextWithBodySmallStyle(
                    context.getString(StringsR.string.cookie_consent_operational_expand_bullet_3).toIndentedBullet()
                )
                val bulletText4 = getSpannableTextWithBodySmallStyle(
                    context.getString(StringsR.string.cookie_consent_operational_expand_bullet_4).toIndentedBullet()
                )
                val bulletText5 = getSpannableTextWithBodySmallStyle(
                    context.getString(StringsR.string.cookie_consent_operational_expand_bullet_5).toIndentedBullet()
                )

                // This paragraph's resource is parsed as HTML before styling, unlike the other
                // three plain paragraphs.
                val detailString3 = context.getString(StringsR.string.cookie_consent_operational_expand_detail_3).toHtmlSpanned()
                val detailText3 = getSpannableTextWithBodyStyle(detailString3)

                val detailString4 = context.getString(StringsR.string.cookie_consent_operational_expand_detail_4)
                val detailText4 = getSpannableTextWithBodyStyle(detailString4)
                // The list order is the on-screen order of the rows on the details page.
                listOf(
                    detailText1,
                    detailText2,
                    bulletText1,
                    bulletText2,
                    bulletText3,
                    bulletText4,
                    bulletText5,
                    detailText3,
                    detailText4
                )
            }
        }
    }

    /**
     * Only CROSS_USE, OPERATIONAL, ADVERTISING and ANALYTICS have a description; the remaining
     * sections get null for descriptionText.
     */
    private fun getTextCopyFromSection(section: CookieSection): String? {
        return when (section) {
            CookieSection.CROSS_USE -> context.getString(StringsR.string.cookie_consent_cross_use_description)
            CookieSection.OPERATIONAL -> context.getString(StringsR.string.cookie_consent_operational_description)
            CookieSection.ADVERTISING -> context.getString(StringsR.string.cookie_consent_advertising_description)
            CookieSection.ANALYTICS -> context.getString(StringsR.string.cookie_consent_analytics_description)
            else -> null
        }
    }

    /**
     * Pairs text with the Body style used for paragraphs and group titles.
     */
    private fun getSpannableTextWithBodyStyle(text: CharSequence): SpannableTextWithStyle =
        SpannableTextWithStyle(text, R.style.Body)

    /**
     * Pairs text with the smaller BodySmall style used for bullet lines.
     */
    private fun getSpannableTextWithBodySmallStyle(text: CharSequence): SpannableTextWithStyle =
        SpannableTextWithStyle(text, R.style.BodySmall)

    /**
     * Picks the certified or the not-certified title from the flag.
     */
    private fun getTitleForIabDetail(isCertified: Boolean): String {
        return if (isCertified) {
            context.getString(StringsR.string.iab_certified_title)!!
        } else {
            context.getString(StringsR.string.not_iab_certified_title)!!
        }
    }

    /**
     * The IAB details body is a single Body row whose resource text is parsed as HTML.
     */
    private fun getIabDetailsPageTextCopy(): List<SpannableTextWithStyle> =
        listOf(getSpannableTextWithBodyStyle(context.getString(StringsR.string.iab_details_description).toHtmlSpanned()))

    /**
     * Maps each tracking vendor to its display name resource; the when covers all enum values, so
     * a new vendor fails to compile until it is mapped.
     */
    private fun getTitleFromVendor(vendor: CookieConsentItem.CookieConsentVendor): String {
        return context.getString(
            when (vendor.trackingVendor) {
                TrackingVendor.TwitchAmazon -> StringsR.string.cookie_consent_vendor_twitchamazon
                TrackingVendor.Branch -> StringsR.string.cookie_consent_vendor_branch
                TrackingVendor.ComScore -> StringsR.string.cookie_consent_vendor_comscore1
                TrackingVendor.Google -> StringsR.string.cookie_consent_vendor_google
                TrackingVendor.Nielsen -> StringsR.string.cookie_consent_vendor_nielsen1
                TrackingVendor.Salesforce -> StringsR.string.cookie_consent_vendor_salesforce1
                TrackingVendor.Sizmek -> StringsR.string.cookie_consent_vendor_sizmek
                TrackingVendor.Kantar -> StringsR.string.cookie_consent_vendor_kantar
                TrackingVendor.Lucid -> StringsR.string.cookie_consent_vendor_lucid
                TrackingVendor.AudienceProject -> StringsR.string.cookie_consent_vendor_audience_project
                TrackingVendor.Smartme -> StringsR.string.cookie_consent_vendor_smartme
                TrackingVendor.Innovid -> StringsR.string.cookie_consent_vendor_innovid
                TrackingVendor.Dynata -> StringsR.string.cookie_consent_vendor_dynata
            }
        )
    }

    /**
     * Lists what a vendor does, grouped as purposes, special purposes, features and special
     * features in that fixed order.
     */
    private fun getDetailPageTextFromVendor(setting: VendorConsentSetting): List<SpannableTextWithStyle> {
        val list = mutableListOf<SpannableTextWithStyle>()
        // Only TCF vendor settings carry these groups; any other setting returns an empty list.
        if (setting is VendorConsentSetting.CookieVenderConsentSetting.TCFCookieVendorConsentSetting) {
            // An empty group adds neither its title nor bullets. For example, two purposes and one
            // feature give five rows: the purposes title, two bullets, the features title, one
            // bullet.
            if (setting.purposes.isNotEmpty()) {
                val title = context.getString(StringsR.string.vendor_consent_purpose)
                list.add(getSpannableTextWithBodyStyle(title))
                setting.purposes.forEach { purpose ->
                    list.add(getSpannableTextWithBodySmallStyle(getConsentPurposeDescription(purpose).toIndentedBullet()))
                }
            }
            if (setting.specialPurposes.isNotEmpty()) {
                val title = context.getString(StringsR.string.vendor_special_purpose)
                list.add(getSpannableTextWithBodyStyle(title))
                setting.specialPurposes.forEach { specialPurpose ->
                    list.add(getSpannableTextWithBodySmallStyle(getSpecialPurposeDescription(specialPurpose).toIndentedBullet()))
                }
            }
            if (setting.features.isNotEmpty()) {
                val title = context.getString(StringsR.string.vendor_features)
                list.add(getSpannableTextWithBodyStyle(title))
                setting.features.forEach { feature ->
                    list.add(getSpannableTextWithBodySmallStyle(getFeatureDescription(feature).toIndentedBullet()))
                }
            }
            if (setting.specialFeatures.isNotEmpty()) {
                val title = context.getString(StringsR.string.vendor_special_features)
                list.add(getSpannableTextWithBodyStyle(title))
                setting.specialFeatures.forEach { specialFeature ->
                    list.add(getSpannableTextWithBodySmallStyle(getSpecialFeatureDescription(specialFeature).toIndentedBullet()))
                }
            }
        }
        // Each group title is a Body row followed by its BodySmall indented bullets.
        return list
    }

    /**
     * Maps each consent purpose to its description string; used as bullet text under the purposes
     * title.
     */
    private fun getConsentPurposeDescription(purpose: ConsentPurpose): String {
        return context.getString(
            when (purpose) {
                ConsentPurpose.STORE_ACCESS_INFO_ON_DEVICE -> StringsR.string.consent_purpose_store_access_info_on_device
                ConsentPurpose.SELECT_BASIC_ADS -> StringsR.string.consent_purpose_select_basic_ads
                ConsentPurpose.CREATE_PERSONALISED_ADS_PROFILE -> StringsR.string.consent_purpose_create_personalised_ads_profile
                ConsentPurpose.SELECT_PERSONALISED_ADS -> StringsR.string.consent_purpose_select_personalised_ads
                ConsentPurpose.CREATE_PERSONALISED_CONTENT_PROFILE -> StringsR.string.consent_purpose_create_personalised_content_profile
                ConsentPurpose.SELECT_PERSONALISED_CONTENT -> StringsR.string.consent_purpose_select_personalised_content
                ConsentPurpose.MEASURE_AD_PERFORMANCE -> StringsR.string.consent_purpose_measure_ad_performance
                ConsentPurpose.MEASURE_CONTENT_PERFORMANCE -> StringsR.string.consent_purpose_measure_content_performance
                ConsentPurpose.APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS ->
                    StringsR.string.consent_purpose_apply_market_research_to_generate_audience_insights
                ConsentPurpose.DEVELOP_IMPROVE_PRODUCTS -> StringsR.string.consent_purpose_develop_improve_products
            }
        )
    }

    /**
     * Maps each special purpose to its description string for the special purposes group.
     */
    private fun getSpecialPurposeDescription(purpose: ConsentSpecialPurpose): String {
        return context.getString(
            when (purpose) {
                ConsentSpecialPurpose.ENSURE_SECURITY_PREVENT_FRAUD_DEBUG ->
                    StringsR.string.special_purpose_ensure_security_prevent_fraud_debug
                ConsentSpecialPurpose.TECHNICALLY_DELIVER_ADS_CONTENT ->
                    StringsR.string.special_purpose_technically_deliver_ads_content
            }
        )
    }

    /**
     * Maps each feature to its description string for the features group.
     */
    private fun getFeatureDescription(feature: ConsentFeature): String {
        return context.getString(
            when (feature) {
                ConsentFeature.MATCH_COMBINE_OFFLINE_DATA_SOURCES ->
                    StringsR.string.features_match_combine_offline_data_sources
                ConsentFeature.LINK_DIFFERENT_DEVICES ->
                    StringsR.string.features_link_different_devices
                ConsentFeature.RECEIVE_USE_AUTO_SENT_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION ->
                    StringsR.string.features_receive_use_auto_sent_device_characteristics_for_identification
            }
        )
    }

    /**
     * Maps each special feature to its description string for the special features group.
     */
    private fun getSpecialFeatureDescription(feature: ConsentSpecialFeature): String {
        return context.getString(
            when (feature) {
                ConsentSpecialFeature.USE_PRECISE_GEO_DATA ->
                    StringsR.string.special_feature_use_precise_geo_data
                ConsentSpecialFeature.ACTIVELY_SCAN_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION ->
                    StringsR.string.special_feature_actively_scan_device_characteristics_for_identification
            }
        )
    }

    /**
     * Any CookieVenderConsentSetting, TCF or not, supplies its policyURL; other setting kinds give
     * null, which means no link row.
     */
    private fun getDetailLinkFromVendor(setting: VendorConsentSetting): String? {
        return if (setting is VendorConsentSetting.CookieVenderConsentSetting) {
            setting.policyURL
        } else {
            null
        }
    }

    /**
     * Purpose titles come straight from the IAB information name, not from a string resource.
     */
    private fun getTitleFromPurpose(purpose: CookieConsentItem.Purpose): String {
        return purpose.iabInformation.name
    }

    /**
     * Both vendor accordion types share one title string; only PURPOSE_CONSENTS has its own.
     */
    private fun getTitleFromAccordionType(type: AccordionType): String {
        return context.getString(
            when(type) {
                AccordionType.ADS_THIRD_PARTY_VENDORS -> StringsR.string.cookie_consent_vendor_accordion
                AccordionType.ANALYTICS_THIRD_PARTY_VENDORS -> StringsR.string.cookie_consent_vendor_accordion
                AccordionType.PURPOSE_CONSENTS -> StringsR.string.cookie_consent_purpose_accordion
            }
        )
    }

    /**
     * Each illustration string becomes one indented bullet in BodySmall style, so an empty list
     * adds no rows.
     */
    private fun getDetailPageTextFromPurpose(list: List<String>): List<SpannableTextWithStyle> {
        return list.mapTo(mutableListOf()) { text ->
            SpannableTextWithStyle(
                text = text.toIndentedBullet(),
                styleResId = R.style.BodySmall
            )
        }
    }

    /**
     * Adds a leading margin and a bullet across the whole text, using two dimension resources for
     * the indent and the gap between bullet and text.
     */
    private fun CharSequence.toIndentedBullet(): Spannable {
        val startMargin = context.resources.getDimensionPixelOffset(R.dimen.default_margin_double)
        val gapWidth = context.resources.getDimensionPixelOffset(R.dimen.default_margin_large)
        // A receiver that is already Spannable gets the spans added in place; any other
        // CharSequence is copied into a new SpannableString first.
        return ((this as? Spannable) ?: SpannableString(this)).apply {
            // Both spans cover index 0 to the full length with exclusive flags, so text inserted
            // at either end later is not covered by them.
            setSpan(LeadingMarginSpan.Standard(startMargin), 0, this@toIndentedBullet.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(BulletSpan(gapWidth), 0, this@toIndentedBullet.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
