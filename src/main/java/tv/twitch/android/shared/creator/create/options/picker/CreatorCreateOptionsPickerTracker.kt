package tv.twitch.android.shared.creator.create.options.picker

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.PageViewTracker

class CreatorCreateOptionsPickerTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    @Named private val screenName: String,
    @Named private val medium: String?,
    @Named private val content: String?
) {

    /**
     * The medium and content values may be null and are passed on unchanged.
     */
    fun trackPageView() {
        pageViewTracker.pageView(
            pageName = screenName,
            referralSource = medium,
            contentType = content,
        )
    }

    fun trackStreamGamesOptionSelected() {
        trackUiInteraction("stream_games")
    }

    fun trackStreamIrlOptionSelected() {
        trackUiInteraction("stream_irl")
    }

    fun trackStoryOptionSelected() {
        trackUiInteraction("story")
    }

    fun trackStreamManagerOptionSelected() {
        trackUiInteraction("stream_manager")
    }

    fun trackShowCreatorDashboardOptionSelected() {
        trackUiInteraction("creator_dashboard")
    }

    fun trackExitCreatorDashboardOptionSelected() {
        trackUiInteraction("exit_creator_dashboard")
    }

    /**
     * Every option tap is logged with the same page name and event name "tap", so the action
     * string is the only thing that tells the options apart in the data.
     */
    private fun trackUiInteraction(
        action: String
    ) {
        pageViewTracker.uiInteraction(
            pageName = screenName,
            eventName = "tap",
            action = action
        )
    }

    companion object
}
