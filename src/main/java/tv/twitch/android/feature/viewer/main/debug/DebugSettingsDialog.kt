/*
 * Builds a developer settings dialog that shows values from the injected debug SharedPreferences,
 * lets the user edit them, and writes them back only when Save is pressed. onCreateView binds
 * every widget and loads switch states through keyToSwitchMap and text fields from stored strings.
 * It then attaches listeners. The Save listener compares each field with its stored value, removes
 * or writes the key, and shows a restart toast when an endpoint or environment value changed. The
 * other buttons act at once on separate stores, such as onboarding state, chat rule prefs, age
 * gating and locale prefs, and each confirms with a toast.
 */
package tv.twitch.android.feature.viewer.main.debug

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.crashreporter.QaErrorActivity
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.pubsub.experiment.NativePubSubExperiment
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.viewer.main.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.onboarding.UserEducationType
import tv.twitch.android.provider.experiments.SavantEnvironment
import tv.twitch.android.shared.age.gating.AgeGatingPreferencesFile
import tv.twitch.android.shared.analytics.FailureThrottler
import tv.twitch.android.shared.experiments.ExperimentCache
import tv.twitch.android.shared.experiments.MiniExperimentFetcher
import tv.twitch.android.shared.fused.locale.FusedLocalePreferences
import tv.twitch.android.shared.onboarding.OnboardingManager
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersPreferenceFile
import tv.twitch.android.util.StringUtils
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.UniqueDeviceIdentifier

/**
 * Every injected field is lateinit, so injection must finish before onCreateView runs. Reading one
 * of them earlier throws UninitializedPropertyAccessException.
 */
class DebugSettingsDialog : TwitchDaggerDialogFragment() {
    /**
     * Holds every switch, endpoint override, Savant environment name and device id override edited
     * here. onCreateView reads the same literal keys that Save writes, so renaming a key in one
     * place means renaming it in the other.
     */
    @Inject
    @field:Named("debugPrefs")
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var chatFiltersPreferenceFile: ChatFiltersPreferenceFile
    @Inject
    lateinit var experimentCache: ExperimentCache
    @Inject
    lateinit var fusedLocalePrefs: FusedLocalePreferences
    @Inject
    lateinit var miniExperimentFetcher: MiniExperimentFetcher
    /**
     * This file is cleared as a whole by the reset chat rules button, not key by key.
     */
    @Inject
    @field:Named("chatRulesPrefs")
    lateinit var chatRulesPrefs: SharedPreferences
    @Inject
    lateinit var onboardingManager: OnboardingManager
    @Inject
    lateinit var crashReporterUtil: CrashReporterUtil
    /**
     * Only its running success and failure totals are read, at the moment the button is tapped.
     */
    @Inject
    lateinit var spadeFailureThrottler: FailureThrottler
    @Inject
    lateinit var theatreLayoutPreferences: TheatreLayoutPreferences
    @Inject
    lateinit var ageGatingPreferencesFile: AgeGatingPreferencesFile
    @Inject
    lateinit var toastUtil: ToastUtil
    @Inject
    lateinit var deviceIdentifier: UniqueDeviceIdentifier
    @Inject
    lateinit var nativePubSubExperiment: NativePubSubExperiment
    /**
     * Written only by resetPrefLanguageTag.
     */
    @Inject
    @field:Named("languageTagPrefs")
    lateinit var languageTagPrefs: SharedPreferences
    @Inject
    lateinit var twitchAccountManager: TwitchAccountManager

    /**
     * All private widgets are assigned in onCreateView and used only by it and by the listeners it
     * installs.
     */
    private lateinit var enableQaCrashActivity: SwitchCompat
    private lateinit var apiDomainEditText: EditText
    private lateinit var gqlDomainEditText: EditText
    private lateinit var pubSubEndpointEditText: EditText
    private lateinit var pubSubEndpointEditTextLabel: TextView
    private lateinit var savantEnvironmentSpinner: Spinner
    private lateinit var usherDomainEditText: EditText
    private lateinit var chromecastReceiverIdEditText: EditText
    private lateinit var dumpGroupsToLogcat: TextView
    private lateinit var invalidateCountryCodeCache: TextView
    private lateinit var resetChatRules: TextView
    private lateinit var resetFollowingOnboarding: TextView
    private lateinit var resetBitsOnboarding: TextView
    private lateinit var resetSubCancelErrorEducation: TextView
    private lateinit var resetAllChannelResubEducation: TextView
    private lateinit var resetExtensionsOnboarding: TextView
    private lateinit var clearCustomSpadeDomain: TextView
    private lateinit var showSpadeSuccessFailureCounts: TextView
    private lateinit var resetFirstTimeLanguageTag: TextView
    private lateinit var resetChatFilterDefaults: TextView
    private lateinit var resetGiftSubsFTUE: TextView
    private lateinit var resetSubsFTUE: TextView
    private lateinit var reportNonFatal: TextView
    private lateinit var copyDeviceIdText: TextView
    private lateinit var overrideDeviceIdEditText: EditText
    private lateinit var resetAgeGatingAttempts: TextView

    /**
     * These switches are read and written only through the lambdas in keyToSwitchMap. The map is
     * built at construction, while these fields are still unassigned, so the lambdas defer each
     * read until onCreateView or Save calls them.
     */
    lateinit var alwaysTrackNielsen: SwitchCompat
    lateinit var showVideoDebugPanel: SwitchCompat
    lateinit var alwaysShowChannelTrailer: SwitchCompat
    lateinit var enableAnalyticsDebugToaster: SwitchCompat
    lateinit var newUserForChatFilters: SwitchCompat
    lateinit var twitchGuardDebugOverride: SwitchCompat
    lateinit var showToastForVisageCalls: SwitchCompat
    lateinit var dropsInventoryDebug: SwitchCompat

    // Mapping debug keys to their corresponding toggles
    private val keyToSwitchMap: Map<String, () -> SwitchCompat> = mapOf(
        "alwaysTrackNielsen" to { alwaysTrackNielsen },
        "showVideoDebugPanel" to { showVideoDebugPanel },
        "enableAnalyticsDebugToaster" to { enableAnalyticsDebugToaster },
        "newUserForChatFilters" to { newUserForChatFilters },
        "twitch_guard_debug_override" to { twitchGuardDebugOverride },
        "newUserForChatFilters" to { newUserForChatFilters },
        "showToastForVisage" to { showToastForVisageCalls },
        "debugDropsInventory" to { dropsInventoryDebug },
        "alwaysShowChannelTrailer" to { alwaysShowChannelTrailer },
    )

    /**
     * Inflates the layout and binds every widget first, because the loops and listeners below
     * reach the switches through keyToSwitchMap. It then fills the fields from stored values and
     * wires Save plus the immediate-action buttons.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val currentContext = inflater.context
        val view = inflater.inflate(R.layout.debug_settings_fragment, container)
        enableQaCrashActivity = view.findViewById(R.id.enable_qa_crash_activity_switch)
        apiDomainEditText = view.findViewById(R.id.custom_api_domain)
        gqlDomainEditText = view.findViewById(R.id.custom_gql_domain)
        pubSubEndpointEditTextLabel = view.findViewById(R.id.custom_pubsub_endpoint_label)
        pubSubEndpointEditText = view.findViewById(R.id.custom_pubsub_endpoint)
        savantEnvironmentSpinner = view.findViewById(R.id.savant_environment)
        usherDomainEditText = view.findViewById(R.id.custom_usher_domain)
        chromecastReceiverIdEditText = view.findViewById(R.id.custom_chromecast_receiver_id)
        dumpGroupsToLogcat = view.findViewById(R.id.dump_groups_to_logcat)
        resetChatRules = view.findViewById(R.id.reset_chat_rules_state)
        resetFollowingOnboarding = view.findViewById(R.id.reset_following_onboarding_state)
        resetBitsOnboarding = view.findViewById(R.id.reset_bits_onboarding_state)
        resetSubCancelErrorEducation = view.findViewById(R.id.reset_sub_error_education_state)
        resetAllChannelResubEducation = view.findViewById(R.id.reset_all_channel_sub_education_state)
        resetExtensionsOnboarding = view.findViewById(R.id.reset_extensions_onboarding_state)
        clearCustomSpadeDomain = view.findViewById(R.id.clear_custom_spade_domain)
        showSpadeSuccessFailureCounts = view.findViewById(R.id.toast_spade_success_and_failure_counts)
        resetFirstTimeLanguageTag = view.findViewById(R.id.reset_first_time_language_tag)
        resetChatFilterDefaults = view.findViewById(R.id.reset_chat_filters_defaults)
        resetGiftSubsFTUE = view.findViewById(R.id.reset_gift_subs_ftue)
        resetSubsFTUE = view.findViewById(R.id.reset_subs_ftue)
        reportNonFatal = view.findViewById(R.id.report_non_fatal)
        alwaysTrackNielsen = view.findViewById(R.id.always_track_nielsen)
        showVideoDebugPanel = view.findViewById(R.id.show_video_debug_panel)
        enableAnalyticsDebugToaster = view.findViewById(R.id.enable_analytics_debug_toaster)
        newUserForChatFilters = view.findViewById(R.id.chat_filter_new_user)
        resetAgeGatingAttempts = view.findViewById(R.id.reset_age_gating_attempts)
        invalidateCountryCodeCache = view.findViewById(R.id.invalidate_country_code_cache)
        twitchGuardDebugOverride = view.findViewById(R.id.twitch_guard_override)
        showToastForVisageCalls = view.findViewById(R.id.show_visage_toast)
        dropsInventoryDebug = view.findViewById(R.id.debug_drops_inventory)
        alwaysShowChannelTrailer = view.findViewById(R.id.always_show_channel_trailer)
        overrideDeviceIdEditText = view.findViewById(R.id.device_id_override)
        copyDeviceIdText = view.findViewById(R.id.copy_device_id)

        // A key that was never saved loads as false, so a fresh install shows every debug switch
        // off.
        for ((key, switchProvider) in keyToSwitchMap) {
            switchProvider().isChecked = preferences.getBoolean(key, false)
        }
        // This switch is not backed by preferences; its state comes from QaErrorActivity itself.
        enableQaCrashActivity.isChecked = QaErrorActivity.isEnabled(currentContext)
        // A click has already toggled the switch when this listener runs, so isChecked is the new
        // state. The change applies at once, not on Save.
        enableQaCrashActivity.setOnClickListener {
            QaErrorActivity.setEnabled(it.context, enableQaCrashActivity.isChecked)
        }

        // A missing key fills the field with an empty string, which Save treats as no override.
        val customApiDomainEntry = preferences.getString("customApiDomain", "")
        apiDomainEditText.setText(customApiDomainEntry)
        val customGqlDomainEntry = preferences.getString("customGqlDomain", "")
        gqlDomainEditText.setText(customGqlDomainEntry)
        // The PubSub field is shown and filled only while the experiment is on. Save checks the
        // same condition, so a hidden field is never written.
        val showCustomPubSub = nativePubSubExperiment.isEnabled()
        pubSubEndpointEditTextLabel.visibilityForBoolean(showCustomPubSub)
        pubSubEndpointEditText.visibilityForBoolean(showCustomPubSub)
        if (showCustomPubSub) {
            val customPubSubEndpoint = preferences.getString("CUSTOM_PUB_SUB_ENDPOINT", "")
            pubSubEndpointEditText.setText(customPubSubEndpoint)
        }
        // The spinner lists SavantEnvironment.names, while Save maps the selected position back
        // through SavantEnvironment.values(). The two lists must therefore stay in the same order.
        savantEnvironmentSpinner.adapter = ArrayAdapter(currentContext, R.layout.debug_settings_fragment_spinner_item, SavantEnvironment.names).also {
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        // Looks up the stored name in names and falls back to PRODUCTION's index in values() when
        // the name is missing or unknown. For example, a stored name that is no longer in names
        // gives indexOf -1, so the spinner selects PRODUCTION.
        savantEnvironmentSpinner.setSelection(
            preferences.getString("savantEnvironmentName", SavantEnvironment.PRODUCTION.name)
                ?.let { SavantEnvironment.names.indexOf(it).takeIf { it != -1 }
                    ?: SavantEnvironment.values().indexOf(SavantEnvironment.PRODUCTION) }
                ?: SavantEnvironment.values().indexOf(SavantEnvironment.PRODUCTION)
        )

        val customUsherDomain = preferences.getString("customUsherDomain", "")
        usherDomainEditText.setText(customUsherDomain)
        val customChromecastReceiverId = preferences.getString("customChromecastReceiverId", "")
        chromecastReceiverIdEditText.setText(customChromecastReceiverId)
        // Loaded like the other overrides, but Save never flags a change here as needing a
        // restart.
        val deviceIdOverride = preferences.getString("device_id_override", "")
        overrideDeviceIdEditText.setText(deviceIdOverride)

        // Writes everything in one pass: switches first, then each text override and the Savant
        // environment. Then it shows at most one restart toast and dismisses. Edits made before
        // closing the dialog any other way are never written.
        view.findViewById<Button>(R.id.save).setOnClickListener {
            // Each switch uses its own editor and apply call, so every switch value is rewritten
            // on each save, changed or not.
            for ((key, switchProvider) in keyToSwitchMap) {
                preferences.edit().putBoolean(key, switchProvider().isChecked).apply()
            }
            var restartRequired = false
            // A null editor text becomes an empty string, so it compares equal to a missing key
            // read with the default "".
            val nextValue = apiDomainEditText.text?.toString() ?: ""
            // Nothing is written unless the value differs from the stored one. For example, with
            // "" stored and "" typed there is no write and no restart. Clearing a saved domain
            // removes the key and so sets restartRequired.
            if (nextValue != preferences.getString("customApiDomain", "")) {
                if (nextValue.isEmpty()) {
                    preferences.edit().remove("customApiDomain").apply()
                } else {
                    preferences.edit().putString("customApiDomain", nextValue).apply()
                }
                restartRequired = true
            }
            val nextValue1 = gqlDomainEditText.text?.toString() ?: ""
            if (nextValue1 != preferences.getString("customGqlDomain", "")) {
                if (nextValue1.isEmpty()) {
                    preferences.edit().remove("customGqlDomain").apply()
                } else {
                    preferences.edit().putString("customGqlDomain", nextValue1).apply()
                }
                restartRequired = true
            }
            // The experiment is read again at save time, matching the visibility decision made
            // when the view was built.
            val pubSubEnabled = nativePubSubExperiment.isEnabled()
            if (pubSubEnabled) {
                val nextValue2 = pubSubEndpointEditText.text?.toString() ?: ""
                if (nextValue2 != preferences.getString("CUSTOM_PUB_SUB_ENDPOINT", "")) {
                    if (nextValue2.isEmpty()) {
                        preferences.edit().remove("CUSTOM_PUB_SUB_ENDPOINT").apply()
                    } else {
                        preferences.edit().putString("CUSTOM_PUB_SUB_ENDPOINT", nextValue2).apply()
                    }
                    restartRequired = true
                }
            }

            // An invalid spinner position falls back to PRODUCTION. Any other position indexes
            // values() directly.
            val selectedSavantEnvironment = when (savantEnvironmentSpinner.selectedItemPosition) {
                Spinner.INVALID_POSITION -> SavantEnvironment.PRODUCTION
                else -> SavantEnvironment.values()[savantEnvironmentSpinner.selectedItemPosition]
            }.name.also { newValue ->
                if (newValue != preferences.getString("savantEnvironmentName", SavantEnvironment.PRODUCTION.name)) {
                    // PRODUCTION is stored by removing the key, because every read defaults to
                    // PRODUCTION.name. The stored state for PRODUCTION is therefore always an
                    // absent key.
                    if (newValue == SavantEnvironment.PRODUCTION.name) {
                        preferences.edit().remove("savantEnvironmentName").apply()
                    } else {
                        preferences.edit().putString("savantEnvironmentName", newValue).apply()
                    }
                    restartRequired = true
                }
            }

            // Here the editor text is converted without the null fallback used for the API and GQL
            // domains.
            val nextValue3 = usherDomainEditText.text.toString()
            if (nextValue3 != preferences.getString("customUsherDomain", "")) {
                if (nextValue3.isEmpty()) {
                    preferences.edit().remove("customUsherDomain").apply()
                } else {
                    preferences.edit().putString("customUsherDomain", nextValue3).apply()
                }
                restartRequired = true
            }
            val nextValue4 = chromecastReceiverIdEditText.text.toString()
            if (nextValue4 != preferences.getString("customChromecastReceiverId", "")) {
                if (StringUtils.isEmpty(nextValue4)) {
                    preferences.edit().remove("customChromecastReceiverId").apply()
                } else {
                    preferences.edit().putString("customChromecastReceiverId", nextValue4).apply()
                }
                restartRequired = true
            }
            val nextValue5 = overrideDeviceIdEditText.text.toString()
            // A device id override change is saved, but it does not set restartRequired. Changing
            // only this field closes the dialog without the restart toast.
            if (nextValue5 != preferences.getString("device_id_override", "")) {
                if (StringUtils.isEmpty(nextValue5)) {
                    preferences.edit().remove("device_id_override").apply()
                } else {
                    preferences.edit().putString("device_id_override", nextValue5).apply()
                }
            }

            // However many settings changed, only one restart toast appears.
            if (restartRequired) {
                showToast(StringsR.string.restart_app)
            }
            dismiss()
        }

        // Clears every entry in the chat rules file in a single apply.
        resetChatRules.setOnClickListener {
            chatRulesPrefs.edit().clear().apply()
            showToast(StringsR.string.chat_rules_state_reset)
        }
        // Each education reset passes one UserEducationType to the onboarding manager and shows
        // the same confirmation toast. The four listeners below differ only in the type they pass.
        resetFollowingOnboarding.setOnClickListener {
            onboardingManager.resetUserEducation(UserEducationType.FOLLOWING)
            showToast(StringsR.string.tutorial_state_reset)
        }
        resetBitsOnboarding.setOnClickListener {
            onboardingManager.resetUserEducation(UserEducationType.BITS)
            showToast(StringsR.string.tutorial_state_reset)
        }
        resetSubCancelErrorEducation.setOnClickListener {
            onboardingManager.resetUserEducation(UserEducationType.SUB_CANCEL_ERROR)
            showToast(StringsR.string.tutorial_state_reset)
        }
        resetAllChannelResubEducation.setOnClickListener {
            onboardingManager.resetUserEducation(UserEducationType.CHANNEL_RESUB)
            showToast(StringsR.string.tutorial_state_reset)
        }
        resetExtensionsOnboarding.setOnClickListener {
            onboardingManager.resetUserEducation(UserEducationType.EXTENSIONS)
            showToast(StringsR.string.tutorial_state_reset)
        }
        // Writes the active experiment groups to logcat; nothing is shown on screen apart from the
        // toast.
        dumpGroupsToLogcat.setOnClickListener {
            experimentCache.logActiveGroupsToLogcat()
            showToast(StringsR.string.experiment_groups_dumped)
        }
        // Passes an empty domain to updateSpadeDomain, and the toast confirms the custom URL was
        // cleared.
        clearCustomSpadeDomain.setOnClickListener {
            miniExperimentFetcher.updateSpadeDomain("")
            showToast(StringsR.string.spade_custom_url_cleared)
        }
        // The counts are read when tapped, so repeated taps show the current totals.
        showSpadeSuccessFailureCounts.setOnClickListener {
            showToast("Spade - successes = ${spadeFailureThrottler.totalSuccesses}; failures = ${spadeFailureThrottler.totalFailures}")
        }
        // Delegates to resetPrefLanguageTag and confirms with a debug toast rather than a string
        // resource.
        resetFirstTimeLanguageTag.setOnClickListener {
            resetPrefLanguageTag()
            showToast("First time language tag reset")
        }
        resetChatFilterDefaults.setOnClickListener {
            chatFiltersPreferenceFile.resetChatFiltersSettings()
            showToast("Chat filter defaults reset")
        }
        resetGiftSubsFTUE.setOnClickListener {
            theatreLayoutPreferences.resetGiftSubsFTUE()
            showToast("Gift subs FTUE reset")
        }
        resetSubsFTUE.setOnClickListener {
            theatreLayoutPreferences.resetSubsFTUE()
            showToast("Subs FTUE reset")
        }
        // Reports a fixed IllegalArgumentException through the crash reporter together with the
        // generic error string resource. Nothing is thrown, so the app keeps running.
        reportNonFatal.setOnClickListener {
            crashReporterUtil.logNonFatalException(
                    IllegalArgumentException("StarCraft 2 cannot die because what is dead can never die."),
                    StringsR.string.something_went_wrong
            )
            showToast("Non-fatal reported")
        }
        // Zeroes the attempt counter and reset time and marks the user not eligible, all in one
        // with block on the preferences file.
        resetAgeGatingAttempts.setOnClickListener {
            with(ageGatingPreferencesFile) {
                ageEntryAttempts = 0
                ageEntryResetTime = 0
                isAgeEligible = false
            }
            showToast("Age gating attempts reset")
        }
        // Sets the country code timestamp to zero and leaves the other locale values untouched.
        invalidateCountryCodeCache.setOnClickListener {
            fusedLocalePrefs.lastUpdatedTimestamp = 0
            showToast("Country Code cache cleared")
        }
        // Sends the unique device id as plain text through the system share sheet. The chooser has
        // a null title, so the system default title is used.
        copyDeviceIdText.setOnClickListener {
            // Create the text message with a string.
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, deviceIdentifier.getUniqueID(requireContext()))
                type = "text/plain"
            }
            // Let the user pick where to send the device id.
            startActivity(Intent.createChooser(sendIntent, null))
        }
        return view
    }

    /**
     * Resource ids go to the short toast, while literal strings in the String overload go to the
     * debug toast. Which overload is picked depends on the argument type.
     */
    private fun showToast(message: Int) = toastUtil.showShortToast(message)

    private fun showToast(message: String) = toastUtil.showDebugToast(message)

    /**
     * Stores the literal "unset" instead of removing the key, so readers of persisted_language_tag
     * find a stored value rather than their own default.
     */
    private fun resetPrefLanguageTag() {
        languageTagPrefs.edit()
            .putString("persisted_language_tag", "unset").apply()
    }

    /**
     * Exposes the same keys used to load and save the switches, computed from keyToSwitchMap on
     * every access.
     */
    val debugKeys: Set<String> get() = keyToSwitchMap.keys

    companion object
}
