/*
 * Sends analytics for the phone verification and phone input forms. Page views and UI interactions
 * go through PageViewTracker, and named events go through AnalyticsTracker. Each public method
 * builds a property map, fills source and context from its arguments or from VerifyScreen
 * defaults, and merges extra properties from SettingsExtras last. Some methods fire two events for
 * one user action. No state is kept between calls.
 */
package tv.twitch.android.shared.login.components.verify

import javax.inject.Inject
import tv.twitch.android.models.SettingsExtras
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

class VerifyPhoneNumberTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val analyticsTracker: AnalyticsTracker
) {
    /**
     * Each screen supplies screenName for page views, UI interactions and the location or
     * screen_name property. Its source is the fallback when no explicit source or context is
     * passed.
     */
    enum class VerifyScreen(val screenName: String, val source: String) {
        PHONE_SETTINGS(
            screenName = "phone_verification_settings",
            source = "account_settings"
        ),
        SIGNUP(screenName = "phone_verification_signup", source = "signup"),
        ACCOUNT_RECOVERY(
            screenName = "phone_verification_account_recovery",
            source = "account_recovery"
        )
    }

    companion object {
        private const val EVENT_NAME = "phone_verification_form_load"
        private const val INPUT_FORM_LOAD_EVENT = "phone_input_form_load"
        private const val CONFIRMATION_EVENT = "phone_confirmation_form_interaction"
        private const val PHONE_FORM_INTERACTION = "phone_input_form_interaction"
        private const val VERIFY_EVENT_NAME = "phone_verification_form_interaction"
        private const val RESEND_CODE_BUTTON = "resend_code_button"
        private const val RESENT_BUTTON = "resent_button"
        private const val SUBMIT_BUTTON = "submit_button"
        private const val CODE_INPUT = "code_input"
        private const val VERIFICATION_FIELD = "verification_field"
        private const val SOURCE = "source"
        private const val CONTEXT = "context"
        private const val SCREEN_NAME_KEY = "screen_name"
        private const val LOCATION_KEY = "location"
        private const val ERROR_KEY = "error"
        private const val TARGET_KEY = "target"
        private const val ACTION_KEY = "action"
        private const val ACTION_CLICK = "click"
        private const val TAP_ACTION = "tap"
        private const val FOCUS_ACTION = "focus"
        private const val COMPLETE_ACTION = "complete"
    }

    fun trackPageView(
        screen: VerifyScreen,
        source: String? = null,
        context: String? = null,
        extras: SettingsExtras? = null
    ) {
        // Records the page view under the screen name, then sends a form-load event whose source
        // falls back to the screen's default. A null context is still sent as a null value.
        pageViewTracker.pageView(screen.screenName)
        analyticsTracker.trackEvent(
            eventName = EVENT_NAME,
            properties = mutableMapOf(
                SOURCE to (source ?: screen.source),
                CONTEXT to context
            ).flattenProperties(extras)
        )
    }

    fun trackResendCodeClicked(
        screen: VerifyScreen,
        source: String? = null,
        context: String? = null,
        extras: SettingsExtras? = null
    ) {
        // Resend fires two events. The first is a standalone resend_code_button event carrying
        // only the screen name. The second is a verification interaction whose target is
        // resent_button rather than the resend button name.
        analyticsTracker.trackEvent(
            RESEND_CODE_BUTTON,
            mutableMapOf(
                SCREEN_NAME_KEY to screen.screenName
            )
        )
        trackVerificationClickInteraction(
            target = RESENT_BUTTON,
            screen = screen,
            source = source,
            context = context,
            extras = extras
        )
    }

    fun trackFieldFocused(screen: VerifyScreen) {
        // Focus goes only to the page-view tracker. The screen name is passed in the source slot,
        // which trackUiInteraction forwards as screenName.
        trackUiInteraction(
            target = VERIFICATION_FIELD,
            source = screen.screenName,
            action = FOCUS_ACTION
        )
    }

    fun trackSubmitClicked(
        screen: VerifyScreen,
        source: String? = null,
        context: String? = null,
        extras: SettingsExtras? = null
    ) {
        // Submit logs a tap UI interaction and then a click verification interaction, both
        // targeting submit_button.
        trackUiInteraction(
            target = SUBMIT_BUTTON,
            source = screen.screenName,
            action = TAP_ACTION
        )
        trackVerificationClickInteraction(
            target = SUBMIT_BUTTON,
            screen = screen,
            source = source,
            context = context,
            extras = extras
        )
    }

    fun trackInputClicked(
        screen: VerifyScreen,
        source: String? = null,
        context: String? = null,
        extras: SettingsExtras? = null
    ) {
        trackVerificationClickInteraction(
            target = CODE_INPUT,
            screen = screen,
            source = source,
            context = context,
            extras = extras
        )
    }

    fun trackInputFormLoad(
        screen: VerifyScreen,
        source: String? = null,
        context: String? = null,
        extras: SettingsExtras? = null,
        error: String? = null
    ) {
        // Location is sent only when no source is given. With source null, the map holds location
        // = screen name; with source "signup", location becomes null and the filter drops it.
        // Other nulls, such as a missing error, stay in the map. Context falls back to the
        // screen's default source.
        analyticsTracker.trackEvent(
            INPUT_FORM_LOAD_EVENT,
            mutableMapOf(
                LOCATION_KEY to (if (source != null) null else screen.screenName),
                CONTEXT to (context ?: screen.source),
                SOURCE to source,
                ERROR_KEY to error
            ).filterNot { (key, value) -> key == LOCATION_KEY && value == null }
                .toMutableMap()
                .flattenProperties(extras)
        )
    }

    fun trackInputFormInteraction(
        target: String,
        source: String? = null,
        context: String? = null,
        extras: SettingsExtras? = null
    ) {
        // Shares its event name with trackInputFormComplete but adds a target and a click action;
        // source and context have no defaults.
        analyticsTracker.trackEvent(
            PHONE_FORM_INTERACTION,
            mutableMapOf(
                SOURCE to source,
                CONTEXT to context,
                TARGET_KEY to target,
                ACTION_KEY to ACTION_CLICK
            ).flattenProperties(extras)
        )
    }

    fun trackInputFormComplete(
        source: String?,
        context: String?,
        extras: SettingsExtras?
    ) {
        analyticsTracker.trackEvent(
            PHONE_FORM_INTERACTION,
            mutableMapOf(
                SOURCE to source,
                CONTEXT to context,
                ACTION_KEY to COMPLETE_ACTION
            ).flattenProperties(extras)
        )
    }

    private fun trackUiInteraction(
        target: String,
        source: String,
        action: String
    ) {
        pageViewTracker.uiInteraction(
            screenName = source,
            interactionType = action,
            itemName = target
        )
    }

    private fun trackVerificationClickInteraction(
        target: String?,
        screen: VerifyScreen,
        source: String?,
        context: String?,
        extras: SettingsExtras?
    ) {
        // Unlike trackPageView, source here has no fallback and may be null; only context falls
        // back to the screen's default source.
        analyticsTracker.trackEvent(
            VERIFY_EVENT_NAME,
            mutableMapOf(
                TARGET_KEY to target,
                SOURCE to source,
                CONTEXT to (context ?: screen.source),
                ACTION_KEY to ACTION_CLICK
            ).flattenProperties(extras)
        )
    }

    fun phoneConfirmationInteraction(
        target: String,
        source: String? = null,
        context: String? = null,
        extras: SettingsExtras? = null
    ) {
        // Confirmation taps use the tap action and pass source and context through as given,
        // without screen defaults.
        analyticsTracker.trackEvent(
            CONFIRMATION_EVENT,
            mutableMapOf(
                SOURCE to source,
                CONTEXT to context,
                TARGET_KEY to target,
                ACTION_KEY to TAP_ACTION
            ).flattenProperties(extras)
        )
    }

    private fun <K : Any, V : Any?> MutableMap<K, V>.flattenProperties(
        settingsExtras: SettingsExtras?
    ): MutableMap<K, V> {
        // Merges the extras' otherProperties into the receiver and returns the same map for
        // chaining. Because putAll overwrites, an extra keyed source, context or action replaces
        // the value set above. Without extras, the map is returned unchanged.
        settingsExtras?.properties?.otherProperties?.let {
            putAll(it as MutableMap<K, V>)
        }
        return this
    }
}
