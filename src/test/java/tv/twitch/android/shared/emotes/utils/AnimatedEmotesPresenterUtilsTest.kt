/*
 * Checks that the animation icon shows on an animated emote only while the user's animated-emotes
 * preference is on. A hand-written experiment keeps the feature flag on, so the preference alone
 * decides.
 */
package tv.twitch.android.shared.emotes.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.twitch.android.models.emotes.EmoteModelAssetType
import tv.twitch.android.provider.experiments.helpers.AnimatedEmotesExperiment
import tv.twitch.android.shared.chat.settings.preferences.ChatSettingsPreferencesFile

@RunWith(RobolectricTestRunner::class)
class AnimatedEmotesPresenterUtilsTest {
    @Test
    fun theAnimationIconShowsOnlyWhileAnimatedEmotesAreOn() {
        val preferences = ChatSettingsPreferencesFile(RuntimeEnvironment.getApplication())
        val utils = AnimatedEmotesPresenterUtils(object : AnimatedEmotesExperiment {
            override fun isAnimatedEmotesFeatureEnabled() = true
            override fun getGetAnimatedEmotesDurationInChatMilliseconds(): Int? = null
        }, preferences)

        // The preference is written to the same file object the utils received, so these writes
        // reach it.
        preferences.setAnimatedEmotesEnabled(true)
        assertTrue(utils.shouldDisplayAnimationIcon(EmoteModelAssetType.ANIMATED))
        // The answer changes on the same utils instance after the write, so the preference is read
        // on each call rather than captured at construction.
        preferences.setAnimatedEmotesEnabled(false)
        assertFalse(utils.shouldDisplayAnimationIcon(EmoteModelAssetType.ANIMATED))
    }
}
