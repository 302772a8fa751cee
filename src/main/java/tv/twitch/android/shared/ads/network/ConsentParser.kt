/*
 * Converts consent data between the GraphQL fragment and input types and the app's privacy models,
 * in both directions. Incoming, convertUserDataConsent reads a ConsentModelFragment and turns it
 * into a UserDataConsent. It takes vendor settings from the first vendor-consent branch it finds,
 * checking GDPR, then CCPA, then ROW. It also builds GDPR and DMA preferences when the fragment
 * has them and wraps everything with the consent options. Outgoing, the create methods turn edited
 * vendor settings and preferences back into mutation inputs. Most private converters are plain
 * enum mappings; several return null for values they don't know so that the calling mapNotNull
 * drops that entry.
 */
package tv.twitch.android.shared.ads.network

import com.apollographql.apollo3.api.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.models.privacy.ConsentOptions
import tv.twitch.android.models.privacy.CookieVendorType
import tv.twitch.android.models.privacy.DmaUserPreferences
import tv.twitch.android.models.privacy.GdprUserPreferences
import tv.twitch.android.models.privacy.IabSpecifiedInformation
import tv.twitch.android.models.privacy.PrivacyLaw
import tv.twitch.android.models.privacy.PurposeOrFeatureConsentStatus
import tv.twitch.android.models.privacy.TcData
import tv.twitch.android.models.privacy.TrackingVendor
import tv.twitch.android.models.privacy.UserConsentScreen
import tv.twitch.android.models.privacy.UserConsentStatus
import tv.twitch.android.models.privacy.UserDataConsent
import tv.twitch.android.models.privacy.UserVendorConsent
import tv.twitch.android.models.privacy.VendorConsentSetting
import tv.twitch.android.util.ifNotNull
import tv.twitch.gql.fragment.ConsentModelFragment
import tv.twitch.gql.fragment.IabInformationModelFragment
import tv.twitch.gql.fragment.PurposeOrFeatureConsentStatusModelFragment
import tv.twitch.gql.type.ConsentFeature
import tv.twitch.gql.type.ConsentPurpose
import tv.twitch.gql.type.ConsentScreen
import tv.twitch.gql.type.ConsentSpecialFeature
import tv.twitch.gql.type.ConsentSpecialPurpose
import tv.twitch.gql.type.ConsentStatus
import tv.twitch.gql.type.DMAUserPreferencesInput
import tv.twitch.gql.type.GDPRUserPreferencesInput
import tv.twitch.gql.type.PrivacyLawName
import tv.twitch.gql.type.PurposeOrFeatureConsentStatusInput
import tv.twitch.gql.type.VendorConsentStatusInput
import tv.twitch.gql.type.VendorName

/**
 * Holds no state besides localeUtil, which only createGdprUserPreferencesInput reads, to get the
 * language code.
 */
class ConsentParser @Inject constructor(private val localeUtil: LocaleUtil) {
    fun convertUserDataConsent(consentModelFragment: ConsentModelFragment): UserDataConsent {
        val gdprConsent = consentModelFragment.vendorConsentStatus.onGDPRVendorConsent
        val ccpaConsent = consentModelFragment.vendorConsentStatus.onCCPAVendorConsent
        val ropConsent = consentModelFragment.vendorConsentStatus.onROWVendorConsent
        // The branches are tried GDPR first, then CCPA, then ROW. If the fragment fills more than
        // one, only the first found is used; if it fills none, the vendor list is empty.
        val vendorConsentSettings = if (gdprConsent != null) {
            // GDPR statuses can be TCF or non-TCF cookie vendors, so they go through the parser
            // that tells the two apart instead of the basic CCPA/ROW one.
            parseTCForNonTCFConsent(gdprConsent.status)
        } else {
            if (ccpaConsent != null) {
                parseBasicConsentCCPA(ccpaConsent.status)
            } else {
                if (ropConsent != null) {
                    parseBasicConsentROW(ropConsent.status)
                } else {
                    listOf()
                }
            }
        }
        val vendorConsent = UserVendorConsent(vendorConsentSettings)
        // Null when the fragment has no GDPR preferences. Purposes and special-feature opt-ins
        // keep a per-item consent status, while special purposes and features keep only their IAB
        // information. The consent screen is set to DEFAULT here, not read from the fragment.
        val gdprUserPreferences = consentModelFragment.gdprUserPreferences?.let {
            val tcData = parseTcData(it.tcData)
            val purpose = parsePurposeOrFeature(it.purpose.map {
                it.purposeOrFeatureConsentStatusModelFragment
            })
            val specialPurpose = it.specialPurpose.map { parseIabSpecifiedInformation(it.iabInformationModelFragment) }
            val feature = it.features.map { parseIabSpecifiedInformation(it.iabInformationModelFragment) }
            val specialFeature = parsePurposeOrFeature(it.specialFeatureOptIns.map {
                it.purposeOrFeatureConsentStatusModelFragment
            })
            // Inside with(it), hasUserSetPurposeConsent is read from the fragment's GDPR
            // preferences.
            with(it) {
                GdprUserPreferences(
                        tcData,
                        purpose,
                        specialPurpose,
                        feature,
                        specialFeature,
                        hasUserSetPurposeConsent,
                        UserConsentScreen.DEFAULT
                )
            }
        }
        // Null when the fragment has no DMA preferences; only the opt-in flag is carried over.
        val dmaUserPreferences = consentModelFragment.dmaUserPreferences?.let {
            DmaUserPreferences(it.hasDmaOptIn)
        }
        // A privacy law name the client doesn't recognize becomes Row through convertPrivacyLaw.
        val consentOptions = with(consentModelFragment) {
            ConsentOptions(
                    isDeniedUnderage = isDeniedUnderage,
                    privacyLawName = convertPrivacyLaw(privacyLawName),
                    shouldShowNotification = shouldShowNotification,
                    shouldShowSettingsPage = shouldShowSettingsPage,
                    shouldShowDismissButton = shouldShowDismissButton
            )
        }

        return UserDataConsent(
                consentOptions,
                vendorConsent,
                gdprUserPreferences,
                dmaUserPreferences
        )
    }

    /**
     * Keeps the order and length of the input list. Only the vendor name and status are sent, so
     * type-specific fields such as cookie type or purposes are left out. An Unknown status goes
     * out as DENIED.
     */
    fun createVendorConsentStatusInput(updatedVendorConsentSettings: List<VendorConsentSetting>): List<VendorConsentStatusInput> {
        return updatedVendorConsentSettings.map {
            val name = convertTrackingVendor(it.name)
            VendorConsentStatusInput(
                    consentStatus = convertUserConsentStatus(it.consentStatus),
                    name = name
            )
        }
    }

    /**
     * Null in, null out. The comparison with true makes a missing flag count as false. Purposes
     * and special-feature opt-ins are sent as IAB id plus status; special purposes and features
     * are not sent. The language is read from localeUtil each time this runs.
     */
    fun createGdprUserPreferencesInput(gdprUserPreferences: GdprUserPreferences?): GDPRUserPreferencesInput? {
        return gdprUserPreferences?.let {
            GDPRUserPreferencesInput(
                    purposeStatus = convertToPurposeOrFeatureConsentStatusInputs(it.purpose),
                    specialFeatureOptInStatus = convertToPurposeOrFeatureConsentStatusInputs(it.specialFeatureOptIns),
                    hasUserSetPurposeConsent = it.hasUserSetPurposeConsent == true,
                    consentScreen = Optional.Present(convertUserConsentScreen(it.consentScreen)),
                    language = Optional.Present(localeUtil.getUserLanguageCode())
            )
        }
    }

    /**
     * Null in, null out; the input carries only the DMA opt-in flag.
     */
    fun createDmaUserPreferencesInput(dmaUserPreferences: DmaUserPreferences?): DMAUserPreferencesInput? {
        return dmaUserPreferences?.let {
            DMAUserPreferencesInput(it.hasDmaOptIn)
        }
    }

    /**
     * Entries whose vendor name convertTrackingVendor doesn't know are dropped, so three statuses
     * with one unknown vendor give two settings.
     */
    private fun parseBasicConsentCCPA(statuses: List<ConsentModelFragment.Status>): List<VendorConsentSetting> {
        return statuses.mapNotNull {
            val vendorName = convertTrackingVendor(it.name)
            vendorName?.let { name ->
                VendorConsentSetting.BasicVendorConsentSetting(
                        isVisible = it.isVisible,
                        hasUserSetConsent = it.hasUserSetConsent,
                        name = name,
                        consentStatus = convertToUserConsentStatus(it.consentStatus)
                )
            }
        }
    }

    /**
     * Does the same as the CCPA parser, but the fragment's ROW entries are their own generated
     * type, so they need a separate method.
     */
    private fun parseBasicConsentROW(statuses: List<ConsentModelFragment.Status1>): List<VendorConsentSetting> {
        return statuses.mapNotNull {
            val vendorName = convertTrackingVendor(it.name)
            vendorName?.let { name ->
                VendorConsentSetting.BasicVendorConsentSetting(
                        isVisible = it.isVisible,
                        hasUserSetConsent = it.hasUserSetConsent,
                        name = name,
                        consentStatus = convertToUserConsentStatus(it.consentStatus)
                )
            }
        }
    }

    /**
     * Each status is matched against the TCF and then the non-TCF inline fragment. An entry that
     * matches neither returns null and is dropped by mapNotNull. The converted vendor name and
     * cookie type are both handed to ifNotNull along with the builder block.
     */
    private fun parseTCForNonTCFConsent(statuses: List<ConsentModelFragment.Status2>): List<VendorConsentSetting> {
        return statuses.mapNotNull {
            val tc = it.onTCFCookieVendor
            val nc = it.onNonTCFCookieVendor
            when {
                tc != null -> {
                    ifNotNull(convertTrackingVendor(tc.name), convertCookieVendorType(tc.cookieVendorType)) { trackingVendor, vendorType ->
                        var cookieMaxAgeInDays = TimeUnit.DAYS.convert(tc.cookieMaxAgeSeconds.toLong(), TimeUnit.SECONDS)
                        // TimeUnit conversion truncates toward zero. 100000 seconds gives 1 day
                        // and 172800 gives 2. 3600 seconds gives 0, which is bumped to 1 because
                        // the seconds are positive. -90000 seconds gives -1, which is clamped to
                        // 0.
                        if (cookieMaxAgeInDays == 0L && tc.cookieMaxAgeSeconds > 0) {
                            //It's greater than 0 but still less than a day; round up to 1
                            cookieMaxAgeInDays = 1
                        } else if (cookieMaxAgeInDays < 0) {
                            //It's less than 0; round down to 0
                            cookieMaxAgeInDays = 0
                        }

                        // A TCF vendor keeps its IAB purposes and features. Unknown enum values
                        // are removed from those lists, and null lists become empty ones.
                        VendorConsentSetting.CookieVenderConsentSetting.TCFCookieVendorConsentSetting(
                                isVisible = tc.isVisible,
                                hasUserSetConsent = tc.hasUserSetConsent,
                                name = trackingVendor,
                                consentStatus = convertToUserConsentStatus(tc.consentStatus),
                                cookieVendorType = vendorType,
                                features = convertFeatures(tc.features),
                                policyURL = tc.policyURL,
                                purposes = convertPurposes(tc.purposes),
                                specialFeatures = convertSpecialFeatures(tc.specialFeatures),
                                specialPurposes = convertSpecialPurposes(tc.specialPurposes),
                                cookieMaxAgeDays = cookieMaxAgeInDays
                        )
                    }
                }
                // Non-TCF vendors carry no IAB purposes, features or cookie age, only the basic
                // fields, cookie type and policy URL.
                nc != null -> {
                    ifNotNull(convertTrackingVendor(nc.name), convertCookieVendorType(nc.cookieVendorType)) { trackingVendor, vendorType ->
                        VendorConsentSetting.CookieVenderConsentSetting.NonTCFCookieVendorConsentSetting(
                                isVisible = nc.isVisible,
                                hasUserSetConsent = nc.hasUserSetConsent,
                                name = trackingVendor,
                                consentStatus = convertToUserConsentStatus(nc.consentStatus),
                                cookieVendorType = vendorType,
                                policyURL = nc.policyURL
                        )
                    }
                }
                else -> null
            }
        }
    }

    /**
     * Null, or any name not listed here (including the generated unknown value), gives null, and
     * the parsers use that to drop the vendor. A vendor added to TrackingVendor needs an entry
     * here as well as in the outgoing overload below, or it is silently dropped when parsed.
     */
    private fun convertTrackingVendor(name: VendorName?): TrackingVendor? {
        return when (name) {
            VendorName.TWITCH_AMAZON -> TrackingVendor.TwitchAmazon
            VendorName.BRANCH -> TrackingVendor.Branch
            VendorName.COMSCORE -> TrackingVendor.ComScore
            VendorName.GOOGLE -> TrackingVendor.Google
            VendorName.NIELSEN -> TrackingVendor.Nielsen
            VendorName.SALESFORCE_DMP -> TrackingVendor.Salesforce
            VendorName.SIZMEK -> TrackingVendor.Sizmek
            VendorName.KANTAR -> TrackingVendor.Kantar
            VendorName.LUCID -> TrackingVendor.Lucid
            VendorName.AUDIENCE_PROJECT -> TrackingVendor.AudienceProject
            VendorName.SMARTME -> TrackingVendor.Smartme
            VendorName.INNOVID -> TrackingVendor.Innovid
            VendorName.DYNATA -> TrackingVendor.Dynata
            else -> null
        }
    }

    /**
     * Unknown stays Unknown on the way in. The outgoing converter sends Unknown as DENIED, so a
     * round trip doesn't always give back the same status.
     */
    internal fun convertToUserConsentStatus(consentStatus: ConsentStatus): UserConsentStatus = when (consentStatus) {
        ConsentStatus.GIVEN -> UserConsentStatus.Given
        ConsentStatus.DENIED -> UserConsentStatus.Denied
        ConsentStatus.UNKNOWN__ -> UserConsentStatus.Unknown
    }

    /**
     * A law name the generated enum doesn't recognize falls back to Row, the same as an explicit
     * ROW.
     */
    private fun convertPrivacyLaw(privacyLaw: PrivacyLawName) = when (privacyLaw) {
        PrivacyLawName.CCPA -> PrivacyLaw.CCPA
        PrivacyLawName.GDPR -> PrivacyLaw.GDPR
        PrivacyLawName.ROW -> PrivacyLaw.Row
        PrivacyLawName.UNKNOWN__ -> PrivacyLaw.Row
    }

    /**
     * Any other generated value, such as an unknown one, gives null, which makes the TCF or
     * non-TCF parser drop that vendor.
     */
    private fun convertCookieVendorType(cookieVendorType: tv.twitch.gql.type.CookieVendorType): CookieVendorType? {
        return when (cookieVendorType) {
            tv.twitch.gql.type.CookieVendorType.ESSENTIAL -> CookieVendorType.ESSENTIAL
            tv.twitch.gql.type.CookieVendorType.ANALYTICS -> CookieVendorType.ANALYTICS
            tv.twitch.gql.type.CookieVendorType.ADVERTISING -> CookieVendorType.ADVERTISING
            else -> null
        }
    }

    /**
     * A null list becomes empty, and UNKNOWN__ entries are removed while the known ones keep their
     * order. For example, [LINK_DIFFERENT_DEVICES, UNKNOWN__] gives one feature.
     */
    internal fun convertFeatures(features: List<ConsentFeature>?) =
            features?.mapNotNull {
                when (it) {
                    ConsentFeature.MATCH_COMBINE_OFFLINE_DATA_SOURCES -> {
                        tv.twitch.android.models.privacy.ConsentFeature.MATCH_COMBINE_OFFLINE_DATA_SOURCES
                    }
                    ConsentFeature.LINK_DIFFERENT_DEVICES -> {
                        tv.twitch.android.models.privacy.ConsentFeature.LINK_DIFFERENT_DEVICES
                    }
                    ConsentFeature.RECEIVE_USE_AUTO_SENT_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION -> {
                        tv.twitch.android.models.privacy.ConsentFeature.RECEIVE_USE_AUTO_SENT_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION
                    }
                    ConsentFeature.UNKNOWN__ -> {
                        null
                    }
                }
            } ?: listOf()

    /**
     * Same pattern as convertFeatures: null becomes an empty list, and unknown purposes are
     * dropped without changing the order of the others.
     */
    internal fun convertPurposes(purposes: List<ConsentPurpose>?) =
            purposes?.mapNotNull {
                when (it) {
                    ConsentPurpose.STORE_ACCESS_INFO_ON_DEVICE -> {
                        tv.twitch.android.models.privacy.ConsentPurpose.STORE_ACCESS_INFO_ON_DEVICE
                    }
                    ConsentPurpose.SELECT_BASIC_ADS -> {
                        tv.twitch.android.models.privacy.ConsentPurpose.SELECT_BASIC_ADS
                    }
                    ConsentPurpose.CREATE_PERSONALISED_ADS_PROFILE -> {
                        tv.twitch.android.models.privacy.ConsentPurpose.CREATE_PERSONALISED_ADS_PROFILE
                    }
                    ConsentPurpose.SELECT_PERSONALISED_ADS -> {
                        tv.twitch.android.models.privacy.ConsentPurpose.SELECT_PERSONALISED_ADS
                    }
                    ConsentPurpose.CREATE_PERSONALISED_CONTENT_PROFILE -> {
                        tv.twitch.android.models.privacy.ConsentPurpose.CREATE_PERSONALISED_CONTENT_PROFILE
                    }
                    ConsentPurpose.SELECT_PERSONALISED_CONTENT -> {
                        tv.twitch.android.models.privacy.ConsentPurpose.SELECT_PERSONALISED_CONTENT
                    }
                    ConsentPurpose.MEASURE_AD_PERFORMANCE -> {
                        tv.twitch.android.models.privacy.ConsentPurpose.MEASURE_AD_PERFORMANCE
                    }
                    ConsentPurpose.MEASURE_CONTENT_PERFORMANCE -> {
                        tv.twitch.android.models.privacy.ConsentPurpose.MEASURE_CONTENT_PERFORMANCE
                    }
                    ConsentPurpose.APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS -> {
                        tv.twitch.android.models.privacy.ConsentPurpose.APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS
                    }
                    ConsentPurpose.DEVELOP_IMPROVE_PRODUCTS -> {
                        tv.twitch.android.models.privacy.ConsentPurpose.DEVELOP_IMPROVE_PRODUCTS
                    }
                    ConsentPurpose.UNKNOWN__ -> {
                        null
                    }
                }
            } ?: listOf()

    /**
     * Null becomes an empty list, and unknown special features are dropped.
     */
    internal fun convertSpecialFeatures(specialFeatures: List<ConsentSpecialFeature>?) =
            specialFeatures?.mapNotNull {
                when (it) {
                    ConsentSpecialFeature.USE_PRECISE_GEO_DATA -> {
                        tv.twitch.android.models.privacy.ConsentSpecialFeature.USE_PRECISE_GEO_DATA
                    }
                    ConsentSpecialFeature.ACTIVELY_SCAN_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION -> {
                        tv.twitch.android.models.privacy.ConsentSpecialFeature.ACTIVELY_SCAN_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION
                    }
                    ConsentSpecialFeature.UNKNOWN__ -> {
                        null
                    }
                }
            } ?: listOf()

    /**
     * Null becomes an empty list, and unknown special purposes are dropped.
     */
    internal fun convertSpecialPurposes(specialPurposes: List<ConsentSpecialPurpose>?) =
            specialPurposes?.mapNotNull {
                when (it) {
                    ConsentSpecialPurpose.ENSURE_SECURITY_PREVENT_FRAUD_DEBUG -> {
                        tv.twitch.android.models.privacy.ConsentSpecialPurpose.ENSURE_SECURITY_PREVENT_FRAUD_DEBUG
                    }
                    ConsentSpecialPurpose.TECHNICALLY_DELIVER_ADS_CONTENT -> {
                        tv.twitch.android.models.privacy.ConsentSpecialPurpose.TECHNICALLY_DELIVER_ADS_CONTENT
                    }
                    ConsentSpecialPurpose.UNKNOWN__ -> {
                        null
                    }
                }
            } ?: listOf()

    /**
     * Reverse of convertPrivacyLaw. Since unknown names were read as Row, they go back out as ROW,
     * not as the original value.
     */
    fun convertPrivacyLawName(privacyLaw: PrivacyLaw): PrivacyLawName {
        return when (privacyLaw) {
            PrivacyLaw.CCPA -> PrivacyLawName.CCPA
            PrivacyLaw.GDPR -> PrivacyLawName.GDPR
            PrivacyLaw.Row -> PrivacyLawName.ROW
        }
    }

    /**
     * The outgoing input never carries an unknown status: Unknown is sent as DENIED.
     */
    private fun convertUserConsentStatus(consentStatusUserConsent: UserConsentStatus) =
            when (consentStatusUserConsent) {
                UserConsentStatus.Given -> ConsentStatus.GIVEN
                UserConsentStatus.Denied -> ConsentStatus.DENIED
                UserConsentStatus.Unknown -> ConsentStatus.DENIED
            }

    /**
     * Uses an expression-bodied when with no else over TrackingVendor, so a new vendor value fails
     * to compile until it is mapped here.
     */
    private fun convertTrackingVendor(trackingVendor: TrackingVendor) =
            when (trackingVendor) {
                TrackingVendor.Branch -> VendorName.BRANCH
                TrackingVendor.ComScore -> VendorName.COMSCORE
                TrackingVendor.Google -> VendorName.GOOGLE
                TrackingVendor.Nielsen -> VendorName.NIELSEN
                TrackingVendor.Salesforce -> VendorName.SALESFORCE_DMP
                TrackingVendor.TwitchAmazon -> VendorName.TWITCH_AMAZON
                TrackingVendor.Sizmek -> VendorName.SIZMEK
                TrackingVendor.Kantar -> VendorName.KANTAR
                TrackingVendor.Lucid -> VendorName.LUCID
                TrackingVendor.AudienceProject -> VendorName.AUDIENCE_PROJECT
                TrackingVendor.Smartme -> VendorName.SMARTME
                TrackingVendor.Innovid -> VendorName.INNOVID
                TrackingVendor.Dynata -> VendorName.DYNATA
            }

    /**
     * Copies fields one for one. Purpose and vendor consents and legitimate interests come from
     * the nested purpose and vendor objects, and cmpID becomes cmpId.
     */
    private fun parseTcData(tcData: ConsentModelFragment.TcData): TcData {
        return with(tcData) {
            TcData(
                    tcString = tcString,
                    tcfPolicyVersion = tcfPolicyVersion,
                    cmpId = cmpID,
                    cmpVersion = cmpVersion,
                    ifGdprApplies = ifGDPRApplies,
                    isServiceSpecific = isServiceSpecific,
                    hasNonStandardStacks = hasNonStandardStacks,
                    purposeConsents = purpose.consents,
                    purposeLegitimateInterests = purpose.legitimateInterests,
                    vendorConsents = vendor.consents,
                    vendorLegitimateInterests = vendor.legitimateInterests,
                    specialFeatureOptIns = specialFeatureOptins,
                    publisherCountryCode = publisherCountryCode,
                    hasPurposeOneTreatment = hasPurposeOneTreatment
            )
        }
    }

    /**
     * Keeps the order of the list. Each item gets its IAB information, its status (unknown stays
     * Unknown) and the user-set flag.
     */
    private fun parsePurposeOrFeature(purposeOrFeatureConsentStatusModelFragment: List<PurposeOrFeatureConsentStatusModelFragment>): List<PurposeOrFeatureConsentStatus> {
        return purposeOrFeatureConsentStatusModelFragment.map {
            PurposeOrFeatureConsentStatus(
                    parseIabSpecifiedInformation(it.iabInformation.iabInformationModelFragment),
                    convertToUserConsentStatus(it.consentStatus),
                    it.hasUserSetConsent
            )
        }
    }

    /**
     * Copies the four IAB fields straight from the fragment, with no change.
     */
    private fun parseIabSpecifiedInformation(iabInformationModelFragment: IabInformationModelFragment): IabSpecifiedInformation {
        return with(iabInformationModelFragment) {
            IabSpecifiedInformation(
                    id = id,
                    name = name,
                    description = description,
                    illustrations = illustrations
            )
        }
    }

    private fun convertToPurposeOrFeatureConsentStatusInputs(statusInputs: List<PurposeOrFeatureConsentStatus>): List<PurposeOrFeatureConsentStatusInput> {
        return statusInputs.map {
            PurposeOrFeatureConsentStatusInput(it.iabInformation.id, convertUserConsentStatus(it.consentStatus))
        }
    }

    /**
     * Maps all three screens one for one. Incoming preferences are always DEFAULT, so any other
     * value here comes from what the caller set on GdprUserPreferences.
     */
    private fun convertUserConsentScreen(consentScreen: UserConsentScreen) =
            when (consentScreen) {
                UserConsentScreen.DEFAULT -> ConsentScreen.DEFAULT
                UserConsentScreen.CONSENT_BANNER -> ConsentScreen.CONSENT_BANNER
                UserConsentScreen.CONSENT_MODAL -> ConsentScreen.CONSENT_MODAL
            }
}
