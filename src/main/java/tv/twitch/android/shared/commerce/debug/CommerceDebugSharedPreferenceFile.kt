/*
 * Holds commerce debug switches as Boolean properties on a SharedPreferencesFile built from the
 * injected context and the preferences named commerceExperimentsPrefs. Each property delegates to
 * a DebugBooleanDelegate that is given one key constant and a default of false. Callers therefore
 * read and assign flags as plain properties and never call SharedPreferences directly.
 */
package tv.twitch.android.shared.commerce.debug

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.preferences.DebugBooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile

/**
 * Shared preference wrapper class for commerce debugging related values.
 */
class CommerceDebugSharedPreferenceFile @Inject constructor(
    context: Context,
    @Named("commerceExperimentsPrefs") sharedPrefs: SharedPreferences
) : SharedPreferencesFile(context, sharedPrefs) {
    /**
     * Each key constant is handed to exactly one delegate below. DEBUG_SUBSCRIPTION_API_KEY backs
     * isDebugSubscriptionApiEnabled, and DEBUG_RESUB_ANNIVERSARY_KEY backs
     * isDebugResubAnniversaryEnabled, even though their names do not match their properties the
     * way the other keys do.
     */
    companion object {
        private const val CELEBRATION_DEBUG_ENABLED_KEY = "CelebrationDebugEnabledKey"
        private const val HYPE_TRAIN_DEBUG_ENABLED_KEY = "HypeTrainDebugEnabledKey"
        private const val DEBUG_SUBSCRIPTION_API_KEY = "DebugSubscriptionApiKey"
        private const val DEBUG_BILLING_CLIENT_ENABLED_KEY = "DebugBillingClientEnabledKey"
        private const val DEBUG_PURCHASE_API_ENABLED_KEY = "DebugPurchaseApiEnabledKey"
        private const val DEBUG_RESUB_ANNIVERSARY_KEY = "DebugResubAnniversaryEnabledKey"
        private const val FORCE_BILLING_UNAVAILABLE_DIALOG_KEY = "ForceBillingUnavailableDialogKey"
        private const val CREATOR_GOALS_DEBUG_ENABLED_KEY = "CreatorGoalsDebugEnabledKey"
        private const val THEATRE_OVERLAY_SUBSCRIBE_BUTTON_DEBUG_ENABLED_KEY = "TheatreOverlaySubscribeButtonDebugEnabledKey"
        private const val DEMO_PORTAL_ENTRYPOINT_ENABLED_KEY = "DemoPortalEntrypointEnabledKey"
        private const val DEBUG_PAID_PINNED_CHAT_ENABLED_KEY = "DebugPaidPinnedChatEnabledKey"
        private const val DEBUG_PINNED_CHEERS_ENABLED_KEY = "DebugPinnedCheersEnabledKey"
    }

    /**
     * The false passed to each delegate is its default, so every switch here starts off until
     * something assigns it true.
     */
    var isCelebrationDebugEnabled: Boolean by DebugBooleanDelegate(CELEBRATION_DEBUG_ENABLED_KEY, false)

    var isDebugResubAnniversaryEnabled: Boolean by DebugBooleanDelegate(DEBUG_RESUB_ANNIVERSARY_KEY, false)
    var isHypeTrainDebugEnabled: Boolean by DebugBooleanDelegate(HYPE_TRAIN_DEBUG_ENABLED_KEY, false)
    var isDebugSubscriptionApiEnabled: Boolean by DebugBooleanDelegate(DEBUG_SUBSCRIPTION_API_KEY, false)
    var isDebugBillingClientEnabled: Boolean by DebugBooleanDelegate(DEBUG_BILLING_CLIENT_ENABLED_KEY, false)
    var isDebugPurchaseApiEnabled: Boolean by DebugBooleanDelegate(DEBUG_PURCHASE_API_ENABLED_KEY, false)
    /**
     * This is split across two lines only for length and follows the same key-plus-false pattern
     * as the other flags.
     */
    var shouldForceBillingUnavailableDialog: Boolean by DebugBooleanDelegate(
        FORCE_BILLING_UNAVAILABLE_DIALOG_KEY, false)
    var isCreatorGoalsDebugEnabled: Boolean by DebugBooleanDelegate(CREATOR_GOALS_DEBUG_ENABLED_KEY, false)
    var isTheatreOverlaySubscribeButtonDebugEnabled: Boolean by DebugBooleanDelegate(
        THEATRE_OVERLAY_SUBSCRIBE_BUTTON_DEBUG_ENABLED_KEY, false)
    var isDemoPortalEntrypointEnabled: Boolean by DebugBooleanDelegate(DEMO_PORTAL_ENTRYPOINT_ENABLED_KEY, false)
    var isDebugPaidPinnedChatEnabled: Boolean by DebugBooleanDelegate(DEBUG_PAID_PINNED_CHAT_ENABLED_KEY, false)
    var isDebugPinnedCheersEnabled: Boolean by DebugBooleanDelegate(DEBUG_PINNED_CHEERS_ENABLED_KEY, false)
}
