package tv.twitch.android.feature.drops.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.drops.DropsPagerFragment
import tv.twitch.android.feature.drops.ViewerLandingDropsPagerFragment
import tv.twitch.android.feature.drops.campaign.details.DropCampaignFragment
import tv.twitch.android.feature.drops.campaign.details.ViewerLandingDropCampaignFragment
import tv.twitch.android.feature.drops.campaign.gameCampaigns.GameCampaignsFragment
import tv.twitch.android.feature.drops.campaign.gameCampaigns.ViewerLandingGameCampaignsFragment
import tv.twitch.android.feature.drops.inventory.details.DropDetailsFragment

@Module
abstract class DropsFragmentBindingModule {
    @ContributesAndroidInjector
    abstract fun contributeDropCampaignFragment(): DropCampaignFragment

    @ContributesAndroidInjector
    abstract fun contributeDropDetailsFragment(): DropDetailsFragment

    @ContributesAndroidInjector
    abstract fun contributeDropsPagerFragment(): DropsPagerFragment

    @ContributesAndroidInjector
    abstract fun contributeGameCampaignsFragment(): GameCampaignsFragment

    @ContributesAndroidInjector
    abstract fun contributeViewerLandingDropCampaignFragment(): ViewerLandingDropCampaignFragment

    @ContributesAndroidInjector
    abstract fun contributeViewerLandingDropsPagerFragment(): ViewerLandingDropsPagerFragment

    @ContributesAndroidInjector
    abstract fun contributeViewerLandingGameCampaignsFragment(): ViewerLandingGameCampaignsFragment
}
