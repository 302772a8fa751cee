package tv.twitch.android.settings.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.models.SettingsExtras
import tv.twitch.android.shared.challenge.gates.ChallengeGatesModel

/**
 * The challenge that the challenge gates screen shows: the settings extras' challenge, with which
 * the challenge gates manager opens the settings activity.
 */
@Module
class ChallengeGatesWebViewFragmentModule {
    @Provides
    fun provideChallengeGatesModel(settingsExtras: SettingsExtras?): ChallengeGatesModel {
        val settings = settingsExtras?.challengeGatesSettings
            ?: throw IllegalStateException("Trying to show a ChallengeGatesWebViewFragment with no challenge")
        return ChallengeGatesModel(settings.challengeId, settings.challengeKind, settings.challengeOrigin)
    }
}
