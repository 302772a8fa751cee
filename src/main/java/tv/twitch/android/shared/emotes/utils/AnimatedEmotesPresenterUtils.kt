/*
 * Reorders emote lists so animated emotes come first, and decides whether an animation icon is
 * shown. Both depend on the animated emotes experiment, and the icon also needs the user's chat
 * setting.
 */
package tv.twitch.android.shared.emotes.utils

import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.emotes.EmoteModelAssetType
import tv.twitch.android.provider.experiments.helpers.AnimatedEmotesExperiment
import tv.twitch.android.shared.chat.settings.preferences.ChatSettingsPreferencesFile
import javax.inject.Inject

/**
 * A class to hold some very small logic related to ordering animated emotes on presenters
 */
class AnimatedEmotesPresenterUtils @Inject constructor(
    private val animatedEmotesExperiment: AnimatedEmotesExperiment,
    private val chatSettingsPreferencesFile: ChatSettingsPreferencesFile,
) {
    /**
     * Keeps the original order within each group, so [static A, animated B, static C] becomes [B,
     * A, C].
     */
    fun moveAnimatedEmotesToFront(list: List<EmoteModel>): List<EmoteModel> {
        return if (animatedEmotesExperiment.isAnimatedEmotesFeatureEnabled()) {
            val result = ArrayList<EmoteModel>()

            result.addAll(
                list.filter { it.assetType == EmoteModelAssetType.ANIMATED }
            )

            result.addAll(
                list.filter { it.assetType != EmoteModelAssetType.ANIMATED }
            )

            result
        } else {
            // With the experiment off, the input list itself is returned unchanged.
            list
        }
    }

    fun shouldDisplayAnimationIcon(assetType: EmoteModelAssetType): Boolean {
        // False for any non-animated type; animated types also need both the preference and the
        // experiment enabled.
        return assetType == EmoteModelAssetType.ANIMATED && shouldDisplayAnimatedEmotes()
    }

    private fun shouldDisplayAnimatedEmotes(): Boolean = chatSettingsPreferencesFile.isAnimatedEmotesEnabled() &&
        animatedEmotesExperiment.isAnimatedEmotesFeatureEnabled()
}
