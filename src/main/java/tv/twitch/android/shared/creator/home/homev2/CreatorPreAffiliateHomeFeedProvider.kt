/*
 * Fetches the home feed for the signed-in user and rewrites it before it reaches the presenter.
 * The first Actions panel from the network is removed and a locally built Actions panel holding
 * one About Me card is appended. The same feed object is changed in place and returned.
 */
package tv.twitch.android.shared.creator.home.homev2

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeed
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanel
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelType
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.ActionCardType
import tv.twitch.android.shared.creator.home.feed.network.CreatorHomeFeedApi

class CreatorPreAffiliateHomeFeedProvider @Inject constructor(
    private val creatorHomeFeedApi: CreatorHomeFeedApi,
    private val twitchAccountManager: TwitchAccountManager
) {

    fun fetchHomeFeed(): Single<CreatorHomeFeed> {
        // The user id is read when fetchHomeFeed is called, not when the Single is subscribed. A
        // failed request skips the map and errors out unchanged.
        return creatorHomeFeedApi.fetchCreatorHomeFeed(twitchAccountManager.getUserId())
            .map { applyLocalModifications(it) }
    }

    private fun applyLocalModifications(feed: CreatorHomeFeed): CreatorHomeFeed {
        return modifyPreAffiliateActionsPanel(feed)
    }

    // Replaces the fetched actions panel with a local one holding only the About Me card
    private fun modifyPreAffiliateActionsPanel(feed: CreatorHomeFeed): CreatorHomeFeed {
        // For panels [Hero, Actions, Tips] the result is [Hero, Tips, Actions(AboutMe)]. If two
        // Actions panels arrive, the second one stays and the presenter pushes both, with the
        // local one last.
        removeActionsPanel(feed.panels)
        val actionsPanel = createPreAffiliateActionsPanel()
        // The panels list must be mutable; adding to it changes the feed that was passed in.
        feed.panels.add(actionsPanel)
        return feed
    }

    private fun removeActionsPanel(panels: MutableList<CreatorHomeFeedPanel>): List<CreatorHomeFeedPanel> {
        // Only the first match is taken, so at most one panel is removed; with no Actions panel
        // the list is left as is.
        val actionsPanel = panels.firstOrNull { it.type == CreatorHomeFeedPanelType.Actions }
        actionsPanel?.let { panels.remove(it) }
        return panels
    }

    private fun createPreAffiliateActionsPanel(): CreatorHomeFeedPanel {
        val aboutMeCard = CreatorHomeFeedPanelCard.ActionCard(ActionCardType.AboutMe)
        return CreatorHomeFeedPanel(type = CreatorHomeFeedPanelType.Actions, cards = listOf(aboutMeCard))
    }
}
