/*
 * Writes a TcData snapshot into the app's default SharedPreferences under the IAB TCF in-app key
 * names, where code reading those standard keys can find it. storeTcData converts each field into
 * an int or a string and writes it with the update helpers inherited from SharedPreferencesFile,
 * one key at a time. A value that cannot be converted is skipped, so the value stored earlier
 * under that key stays in place.
 */
package tv.twitch.android.shared.privacy

import android.content.Context
import androidx.preference.PreferenceManager
import javax.inject.Inject
import tv.twitch.android.models.privacy.TcData
import tv.twitch.android.preferences.SharedPreferencesFile

class TcDataSharedPreferenceFile @Inject constructor(context: Context) :
    SharedPreferencesFile(context, PreferenceManager.getDefaultSharedPreferences(context)) {
    companion object {
        /**
         * These key names are fixed by the IAB TCF convention; renaming any of them hides the
         * value from code that reads the standard keys.
         */
        private const val KEY_CMP_ID = "IABTCF_CmpSdkID"
        private const val KEY_CMP_VERSION = "IABTCF_CmpSdkVersion"
        private const val KEY_TCF_POLICY_VERSION = "IABTCF_PolicyVersion"
        private const val KEY_IF_GDPR_APPLIES = "IABTCF_gdprApplies"
        private const val KEY_PUBLISHER_COUNTRY_CODE = "IABTCF_PublisherCC"
        private const val KEY_HAS_PURPOSE_ONE_TREATMENT = "IABTCF_PurposeOneTreatment"
        private const val KEY_HAS_NON_STANDARD_STACKS = "IABTCF_UseNonStandardStacks"
        private const val KEY_TC_STRING = "IABTCF_TCString"
        private const val KEY_VENDOR_CONSENTS = "IABTCF_VendorConsents"
        private const val KEY_VENDOR_LEGITIMATE_INTERESTS = "IABTCF_VendorLegitimateInterests"
        private const val KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
        private const val KEY_PURPOSE_LEGITIMATE_INTERESTS = "IABTCF_PurposeLegitimateInterests"
        private const val KEY_SPECIAL_FEATURE_OPT_INS = "IABTCF_SpecialFeaturesOptIns"
    }

    fun storeTcData(tcData: TcData) {
        // Booleans are stored as 1 or 0 under the IAB TCF in-app storage keys
        tcData.cmpId.toIntOrNull()?.let { updateInt(KEY_CMP_ID, it) }
        updateInt(KEY_CMP_VERSION, tcData.cmpVersion)
        updateInt(KEY_TCF_POLICY_VERSION, tcData.tcfPolicyVersion)
        // A null ifGdprApplies skips the write rather than clearing the key, so a stale 0 or 1
        // from an earlier call can remain.
        useNumberForNullableBoolean(tcData.ifGdprApplies)?.let { updateInt(KEY_IF_GDPR_APPLIES, it) }
        updateString(KEY_PUBLISHER_COUNTRY_CODE, tcData.publisherCountryCode)
        updateInt(KEY_HAS_PURPOSE_ONE_TREATMENT, useNumberForBoolean(tcData.hasPurposeOneTreatment))
        updateInt(KEY_HAS_NON_STANDARD_STACKS, useNumberForBoolean(tcData.hasNonStandardStacks))
        updateString(KEY_TC_STRING, tcData.tcString)
        updateString(KEY_VENDOR_CONSENTS, tcData.vendorConsents)
        updateString(KEY_VENDOR_LEGITIMATE_INTERESTS, tcData.vendorLegitimateInterests)
        updateString(KEY_PURPOSE_CONSENTS, tcData.purposeConsents)
        updateString(KEY_PURPOSE_LEGITIMATE_INTERESTS, tcData.purposeLegitimateInterests)
        updateString(KEY_SPECIAL_FEATURE_OPT_INS, tcData.specialFeatureOptIns)
    }

    /**
     * Returns null for an unknown value so that the caller can skip the write instead of storing a
     * made-up 0.
     */
    private fun useNumberForNullableBoolean(value: Boolean?) = when (value) {
        true -> 1
        false -> 0
        else -> null
    }

    private fun useNumberForBoolean(value: Boolean) = if (value) 1 else 0
}
