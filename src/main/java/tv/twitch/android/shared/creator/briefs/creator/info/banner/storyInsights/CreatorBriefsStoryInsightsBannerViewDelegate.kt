/*
 * Renders the banner state into two text views. Each count is formatted as a localized
 * abbreviation and placed inside a plural resource string.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights

import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding.StoryInsightsBannerBinding
import tv.twitch.android.util.NumberFormatUtil

class CreatorBriefsStoryInsightsBannerViewDelegate @Inject constructor(
    private val binding: StoryInsightsBannerBinding
) : RxViewDelegate<CreatorBriefsStoryInsightsBannerPresenter.State, ViewDelegateEvent>(binding.root) {

    override fun render(state: CreatorBriefsStoryInsightsBannerPresenter.State) {
        // The abbreviated text is only the displayed format argument. The raw integer count is
        // passed separately so it selects the plural form.
        val reactions = NumberFormatUtil.api24PlusLocalizedAbbreviation(state.reactions.toLong())
        val views = NumberFormatUtil.api24PlusLocalizedAbbreviation(state.views.toLong())
        // The quantity argument is state.reactions, so a count of 1 picks the singular form even
        // though the text shown is the abbreviated string.
        binding.reactionsText.text = context.resources.getQuantityString(
            R.plurals.creator_briefs_story_insights_reactions,
            state.reactions,
            reactions
        )
        binding.viewsText.text = context.resources.getQuantityString(
            R.plurals.creator_briefs_story_insights_views,
            state.views,
            views
        )
    }
}
