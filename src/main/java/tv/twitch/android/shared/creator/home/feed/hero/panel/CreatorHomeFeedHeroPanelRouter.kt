package tv.twitch.android.shared.creator.home.feed.hero.panel

import android.os.Bundle
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.INavigationController

/**
 * Hero cards show analytics stats, so a tap opens creator analytics, with the tapped card as the
 * tracking content and this screen as the medium.
 */
class CreatorHomeFeedHeroPanelRouter @Inject constructor(
    private val navigationController: INavigationController,
    @Named("screenName") private val screenName: String
) {
    fun goToCreatorAnalytics(cardId: String) {
        navigationController.navigateTo(
            Destinations.CreatorAnalytics,
            Bundle().apply { putString("content", cardId) },
            screenName
        )
    }
}
