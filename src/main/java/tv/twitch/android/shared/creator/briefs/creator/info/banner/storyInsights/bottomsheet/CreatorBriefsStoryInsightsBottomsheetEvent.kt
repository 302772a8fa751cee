package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet

import tv.twitch.android.shared.creator.reactions.network.ReactionModel

/**
 * Defines events for the Creator Briefs story Insights bottomsheet.
 */
sealed class CreatorBriefsStoryInsightsBottomsheetEvent {
    /**
     * Creator Briefs story Insights bottomsheet's dismiss button was clicked
     */
    object DismissClicked : CreatorBriefsStoryInsightsBottomsheetEvent()

    /**
     * Creator Briefs story Insights bottomsheet's total reaction row was clicked
     */
    object TotalReactionRowClicked : CreatorBriefsStoryInsightsBottomsheetEvent()

    /**
     * Creator Briefs story Insights bottomsheet's reaction row was clicked
     */
    data class ReactionRowClicked(val reaction: ReactionModel) : CreatorBriefsStoryInsightsBottomsheetEvent()

    /**
     * Creator Briefs story Insights bottomsheet's back button was clicked
     */
    object BackClicked : CreatorBriefsStoryInsightsBottomsheetEvent()
}
