package tv.twitch.android.feature.drops

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.feature.drops.dagger.DropsNavigationModule
import tv.twitch.android.feature.drops.router.DropCampaign
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver

@RunWith(RobolectricTestRunner::class)
class DropsNavigationModuleTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun campaignRouteOpensTheCampaignPageWithItsId() {
        val resolver = DropsNavigationModule().provideDropCampaignNavigation()
            as NavigationResolver.NavGraphFragment<NavigationDestination>

        assertEquals(R.id.drops_campaign_fragment, resolver.getDestinationId())
        assertEquals("c-1", resolver.createBundle(DropCampaign("c-1")).getString("stringDropCampaignId"))
        assertEquals(R.navigation.drops_navigation, (DropsNavigationModule().provideDropsPagerNavigation()
            as NavigationResolver.NavGraphFragment<NavigationDestination>).getNavGraphId())
    }
}
