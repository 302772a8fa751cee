/*
 * Turns player overlay actions into UI-interaction events on the page view tracker. Every public
 * track method funnels into one private helper. Its defaults are a tap on the injected screen name
 * with sub-screen video_player. Play and pause instead take the page and sub-screen from the event
 * source. The landscape chat mode helpers only return names and send nothing.
 */
package tv.twitch.android.shared.analytics.theatre

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent

class PlayerOverlayTracker @Inject constructor(@param:Named("screenName") private val screenName: String, private val pageViewTracker: PageViewTracker) {

    /**
     * cellName is passed as the extra argument, not as the cell detail.
     */
    fun trackPlayerButtonClicked(itemName: String, interactionType: String = "tap", cellName: String? = null) {
        trackUiInteraction(itemName, interactionType, extra = cellName)
    }

    /**
     * The enabled state goes into the cell detail as on or off.
     */
    fun trackChromecastButtonClicked(enabled: Boolean) {
        trackUiInteraction("chromecast_button", detail = if (enabled) "on" else "off")
    }

    fun trackStartSeek() {
        trackUiInteraction("scrub_bar")
    }

    /**
     * Example: a BACKGROUND_AUDIO source yields page background_audio_service with no sub-screen.
     */
    fun trackPlayButtonClicked(source: RxPlayerOverlayEvent.Source) {
        trackUiInteraction("play_button", subScreenName = subScreen(source), pageScreenName = screenName(source))
    }

    fun trackPauseButtonClicked(source: RxPlayerOverlayEvent.Source) {
        trackUiInteraction("pause_button", subScreenName = subScreen(source), pageScreenName = screenName(source))
    }

    fun trackReplayButtonClicked() {
        trackUiInteraction("replay_button")
    }

    fun trackScaleToFill() {
        trackUiInteraction("scale_to_fill")
    }

    fun trackSeekForwards() {
        trackUiInteraction("seek_forwards_button")
    }

    fun trackSeekBackwards() {
        trackUiInteraction("seek_backwards_button")
    }

    /**
     * Here the item name itself carries the state, unlike the Chromecast button, which uses the
     * detail.
     */
    fun trackPlayerOverlayClicked(enabled: Boolean) {
        trackUiInteraction(if (enabled) "show_controls_button" else "hide_controls_button")
    }

    /**
     * Arguments reach uiInteraction positionally as page, interaction type, sub-screen, item and
     * extra, followed by detail as cellDetail.
     */
    private fun trackUiInteraction(itemName: String, interactionType: String = "tap", detail: String? = null, subScreenName: String? = "video_player", pageScreenName: String = screenName, extra: String? = null) {
        pageViewTracker.uiInteraction(pageScreenName, interactionType, subScreenName, itemName, extra, cellDetail = detail)
    }

    /**
     * The when has no else, so a new Source value fails compilation here until it is mapped. Only
     * background audio gets no sub-screen.
     */
    fun subScreen(source: RxPlayerOverlayEvent.Source): String? {
        return when (source) {
            RxPlayerOverlayEvent.Source.BACKGROUND_AUDIO -> null
            RxPlayerOverlayEvent.Source.THEATRE,
            RxPlayerOverlayEvent.Source.NATIVE_PIP,
            RxPlayerOverlayEvent.Source.CHROMECAST,
            RxPlayerOverlayEvent.Source.EXTERNAL -> "video_player"
        }
    }

    fun screenName(source: RxPlayerOverlayEvent.Source): String {
        return when (source) {
            // Inside this function, screenName refers to the injected property, so theatre events
            // keep the host screen name.
            RxPlayerOverlayEvent.Source.THEATRE -> screenName
            RxPlayerOverlayEvent.Source.NATIVE_PIP -> "native_picture_in_picture"
            RxPlayerOverlayEvent.Source.BACKGROUND_AUDIO -> "background_audio_service"
            RxPlayerOverlayEvent.Source.CHROMECAST -> "chromecast"
            RxPlayerOverlayEvent.Source.EXTERNAL -> "external"
        }
    }

    /**
     * Returns a name and sends nothing; each mode maps to exactly one button name.
     */
    fun getItemNameForLandscapeChatMode(mode: LandscapeChatMode): String {
        return when (mode) {
            LandscapeChatMode.OneChat -> "onechat_button"
            LandscapeChatMode.Column -> "show_chat_button"
            LandscapeChatMode.Hidden -> "hide_chat_button"
        }
    }

    /**
     * Parallel to the item-name mapping, this gives one exit_ cell name per mode; for example,
     * Column gives exit_column_chat.
     */
    fun getCellNameForLandscapeChatMode(mode: LandscapeChatMode): String {
        return when (mode) {
            LandscapeChatMode.OneChat -> "exit_one_chat"
            LandscapeChatMode.Column -> "exit_column_chat"
            LandscapeChatMode.Hidden -> "exit_no_chat"
        }
    }
}
