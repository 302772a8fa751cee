/*
 * Pins the derived flags of TheatreViewState: whether the persistent player overlay may show, the
 * player's visibility, whether landscape splits, and when the layout counts as full screen. Each
 * test builds one base state from named arguments and changes single fields with copy, so each
 * assertion isolates one input.
 */
package tv.twitch.android.shared.theatre.data.pub.model

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.twitch.android.models.ads.VideoAdType
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.ads.pub.TheatreAdsState

class TheatreViewStateTest {
    /**
     * Column mode with both flags off, so a landscape state using this chat model splits only when
     * something else asks it to.
     */
    private val columnChat = TheatreChatViewModel(LandscapeChatMode.Column, false, false)

    @Test
    fun anAudioAdKeepsThePersistentOverlayThatAVideoAdTakesAway() {
        // Audio-and-chat mode allows the overlay by itself, with no ad state given.
        val audioMode = TheatreViewState(isPortrait = true, playerMode = PlayerMode.AUDIO_AND_CHAT)

        assertTrue(audioMode.canShowPersistentPlayerOverlay)
        assertTrue(audioMode.copy(theatreAdsState = TheatreAdsState.AudioAdActive(isPaused = false)).canShowPersistentPlayerOverlay)
        // A client video ad takes the overlay away even in audio mode, while an audio ad, paused
        // or not, leaves it in place.
        assertFalse(audioMode.copy(theatreAdsState = TheatreAdsState.VideoAdActive(false, VideoAdType.Client)).canShowPersistentPlayerOverlay)
        // Video-and-chat mode disallows the overlay even with no ad running.
        assertFalse(TheatreViewState(isPortrait = true, playerMode = PlayerMode.VIDEO_AND_CHAT).canShowPersistentPlayerOverlay)
    }

    @Test
    fun thePlayerShowsInVideoModesForStitchedAdsAndBehindPortraitBitsInfo() {
        // Chat-only in landscape hides the player as INVISIBLE rather than GONE, so the view keeps
        // its place in the layout.
        val chatOnly = TheatreViewState(isPortrait = false, playerMode = PlayerMode.CHAT_ONLY)

        assertEquals(View.INVISIBLE, chatOnly.playerVisibility)
        // A SureStream ad brings the player back in chat-only mode, while a client ad leaves it
        // hidden.
        assertEquals(View.VISIBLE, chatOnly.copy(theatreAdsState = TheatreAdsState.VideoAdActive(false, VideoAdType.SureStream)).playerVisibility)
        assertEquals(View.INVISIBLE, chatOnly.copy(theatreAdsState = TheatreAdsState.VideoAdActive(false, VideoAdType.Client)).playerVisibility)
        // Bits info alone does not show the player in landscape; only the same state in portrait
        // does.
        assertEquals(View.INVISIBLE, chatOnly.copy(isBitsInfoVisible = true).playerVisibility)
        assertEquals(View.VISIBLE, chatOnly.copy(isPortrait = true, isBitsInfoVisible = true).playerVisibility)
        // Minimized mode shows the player in landscape even with no ad and no bits info.
        assertEquals(View.VISIBLE, TheatreViewState(isPortrait = false, playerMode = PlayerMode.MINIMIZED).playerVisibility)
    }

    @Test
    fun onlyLandscapeSplitsForTheKeyboardWidgetsOrExpandedChat() {
        val landscape = TheatreViewState(isPortrait = false, chatViewModel = columnChat)

        assertFalse(landscape.shouldSplitLandscape)
        assertTrue(landscape.copy(isKeyboardVisible = true).shouldSplitLandscape)
        assertTrue(landscape.copy(isWidgetContainerVisible = true).shouldSplitLandscape)
        assertTrue(landscape.copy(chatViewModel = columnChat.copy(isExpandedByUser = true)).shouldSplitLandscape)
        // Portrait never splits, even with the keyboard and the widget container both visible.
        assertFalse(landscape.copy(isPortrait = true, isKeyboardVisible = true, isWidgetContainerVisible = true).shouldSplitLandscape)
    }

    @Test
    fun openChatRulesInLandscapeTurnAOneChatPreferenceIntoColumnChat() {
        // A OneChat preference in landscape is full screen. Opening the chat rules switches it to
        // column behaviour, so it is no longer full screen and splits.
        val oneChat = TheatreViewState(isPortrait = false, chatViewModel = TheatreChatViewModel(LandscapeChatMode.OneChat, false, false))
        val rulesOpen = oneChat.copy(chatViewModel = oneChat.chatViewModel.copy(isChatRulesVisible = true))

        assertTrue(oneChat.isFullScreenMode())
        assertFalse(rulesOpen.isFullScreenMode())
        assertTrue(rulesOpen.shouldSplitLandscape)
    }
}
