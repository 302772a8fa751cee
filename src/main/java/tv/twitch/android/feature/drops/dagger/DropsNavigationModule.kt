/*
 * Contributes drops navigation resolvers into a Dagger map keyed by destination class. Each entry
 * returns a fragment's companion object cast to NavigationResolver<NavigationDestination>, so a
 * navigator can look up the resolver for a destination type.
 */
package tv.twitch.android.feature.drops.dagger

import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import tv.twitch.android.feature.drops.ViewerLandingDropsPagerFragment
import tv.twitch.android.feature.drops.campaign.details.ViewerLandingDropCampaignFragment
import tv.twitch.android.feature.drops.campaign.gameCampaigns.ViewerLandingGameCampaignsFragment
import tv.twitch.android.feature.drops.inventory.details.DropDetailsFragment
import tv.twitch.android.feature.drops.router.DropCampaign
import tv.twitch.android.feature.drops.router.DropDetails
import tv.twitch.android.feature.drops.router.GameCampaigns
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver

@Module

/**
 * Provides the entry point for drops navigation
 */

class DropsNavigationModule {

    /**
     * Navigation to Drops Pager Fragment
     */
    @Provides
    @IntoMap
    @ClassKey(NavigationDestination.DropsPager::class)
    fun provideDropsPagerNavigation(): NavigationResolver<NavigationDestination> {
        // The generic cast is checked only against the raw NavigationResolver type at runtime, so
        // each map key must match the destination type its companion actually handles.
        return ViewerLandingDropsPagerFragment as NavigationResolver<NavigationDestination>
    }

    /**
     * Navigation to Drop Campaign Details Fragment
     */
    @Provides
    @IntoMap
    @ClassKey(DropCampaign::class)
    fun provideDropCampaignNavigation(): NavigationResolver<NavigationDestination> {
        return ViewerLandingDropCampaignFragment as NavigationResolver<NavigationDestination>
    }

    /**
     * Navigation to Drop Details Fragment
     */
    @Provides
    @IntoMap
    @ClassKey(DropDetails::class)
    fun provideDropDetailsNavigation(): NavigationResolver<NavigationDestination> {
        return DropDetailsFragment as NavigationResolver<NavigationDestination>
    }

    /**
     * Navigation to Game Campaigns Fragment
     */
    @Provides
    @IntoMap
    @ClassKey(GameCampaigns::class)
    fun provideGameCampaignsNavigation(): NavigationResolver<NavigationDestination> {
        // The companion resolves GameCampaigns, which matches this key.
        return ViewerLandingGameCampaignsFragment as NavigationResolver<NavigationDestination>
    }
}
