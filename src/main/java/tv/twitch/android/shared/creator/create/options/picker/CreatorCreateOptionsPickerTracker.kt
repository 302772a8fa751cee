/*
 * Records analytics for the options picker. It logs one page view built from the injected screen
 * name, medium and content. Each option tap is funnelled through trackUiInteraction with a fixed
 * item name, so every public track method maps to exactly one item string.
 */
package tv.twitch.android.shared.creator.create.options.picker

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.PageViewTracker

class CreatorCreateOptionsPickerTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    @Named("screenName") private val screenName: String,
    @Named("medium") private val medium: String?,
    @Named("content") private val content: String?
) {

    /**
     * Medium and content are injected as nullable and are forwarded unchanged, null included.
     */
    fun trackPageView() {
        pageViewTracker.pageView(
            location = screenName,
            medium = medium,
            content = content,
        )
    }

    /**
     * Changing any of these item strings changes what is recorded for that option, because the
     * item name is the only distinguishing field.
     */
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
     * Every option tap is logged with the same screen name and interaction "tap", so the item name
     * is the only thing that tells the options apart in the data.
     */
    private fun trackUiInteraction(
        action: String
    ) {
        pageViewTracker.uiInteraction(
            screenName = screenName,
            interactionType = "tap",
            itemName = action
        )
    }

    companion object
}
