package tv.twitch.android.shared.emotes.utils

import android.content.Context
import tv.twitch.android.provider.experiments.helpers.AnimatedEmotesExperiment
import tv.twitch.android.shared.chat.settings.preferences.ChatSettingsPreferencesFile
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel
import tv.twitch.android.util.EmoteUrlUtil
import javax.inject.Inject

/**
 * Builds emote image URLs that follow the animated emotes experiment, the user's chat setting for
 * animated emotes and the app theme.
 */
class AnimatedEmotesUrlUtil @Inject constructor(
    private val context: Context,
    private val animatedEmotesExperiment: AnimatedEmotesExperiment,
    private val chatSettingsPreferencesFile: ChatSettingsPreferencesFile,
    private val themeManagerWrapper: ThemeManagerWrapper,
) {
    data class EmoteUrlDetails(val emoteUrl: String)

    /**
     * A null scale falls back to the screen density, as in [EmoteUrlUtil.getEmoteUrl].
     */
    @JvmOverloads
    fun getEmoteUrl(context: Context, id: String, imageDensityScale: Float? = null): String {
        val scale = imageDensityScale ?: EmoteUrlUtil.calculateScaleBasedOnScreenDensity(context)
        return generateEmoteUrl(context, id, scale).emoteUrl
    }

    fun generateEmoteUrl(context: Context, id: String, imageDensityScale: Float): EmoteUrlDetails {
        val format = if (shouldAnimate()) FORMAT_DEFAULT else FORMAT_STATIC
        val theme = if (themeManagerWrapper.isNightModeEnabled(context)) THEME_DARK else THEME_LIGHT
        return EmoteUrlDetails("$EMOTICONS_V2_URL/$id/$format/$theme/$imageDensityScale")
    }

    /**
     * Debug only: chat spammer debugging renders third-party BTTV emotes by id.
     */
    fun generateBttvEmoteUrlForDebug(context: Context, id: String): EmoteUrlDetails {
        val scale = if (EmoteUrlUtil.calculateScaleBasedOnScreenDensity(context) > EmoteUrlUtil.IMAGE_DENSITY_SCALE_2X) "3x" else "2x"
        return EmoteUrlDetails("$BTTV_EMOTE_URL/$id/$scale")
    }

    /**
     * Rebuilds each emote's URL from its id, so a changed animation setting or theme shows.
     */
    fun updateEmoteUrlsWithAnimationSettings(emotes: List<ChannelEmoteUiModel>): List<ChannelEmoteUiModel> =
        emotes.map { it.copy(url = getEmoteUrl(context, it.id)) }

    private fun shouldAnimate(): Boolean =
        animatedEmotesExperiment.isAnimatedEmotesFeatureEnabled() && chatSettingsPreferencesFile.isAnimatedEmotesEnabled()

    companion object {
        private const val EMOTICONS_V2_URL = "https://static-cdn.jtvnw.net/emoticons/v2"
        private const val BTTV_EMOTE_URL = "https://cdn.betterttv.net/emote"
        private const val FORMAT_DEFAULT = "default"
        private const val FORMAT_STATIC = "static"
        private const val THEME_DARK = "dark"
        private const val THEME_LIGHT = "light"
    }
}
