package tv.twitch.android.feature.creator.raid.settings

import javax.inject.Inject

/**
 * Whether channel settings offer the raid settings with options (CreatorRaidSettingsFragment) in
 * place of the incoming raid policy screen. No experiment or setting of the app turns the newer
 * screen on, so the incoming raid policy screen is offered.
 */
class CreatorRaidSettingsVisibilityController @Inject constructor() {
    val shouldShowNewRaidSettings: Boolean
        get() = false
}
