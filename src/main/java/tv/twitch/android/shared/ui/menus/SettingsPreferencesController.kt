package tv.twitch.android.shared.ui.menus

import tv.twitch.android.shared.ui.menus.togglemenu.ToggleMenuModel

/**
 * Stores what a settings screen's toggles change: each screen says what its preferences do.
 */
abstract class SettingsPreferencesController {
    /**
     * The preferences a toggle row stands for.
     */
    enum class SettingsPreference {
        AdTracking,
        AdditionalAccountCreation,
        BlockGiftedSubs,
        BlockWhispersFromStrangers,
        ContentBlurring,
        ContentFiltering,
        FilterAggressiveLanguage,
        FilterIdentityLanguage,
        FilterProfanity,
        FilterRiskyChatMessages,
        FilterSexuallyExplicitLanguage,
        HideGiftedSubCount,
        InAppAll,
        PersonalizedAds
    }

    abstract fun updatePreferenceBooleanState(toggleMenuModel: ToggleMenuModel, isEnabled: Boolean)
}
