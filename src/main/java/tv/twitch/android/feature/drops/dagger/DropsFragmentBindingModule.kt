/*
 * Each method declares a dagger-android subcomponent that injects one drops fragment with the
 * listed modules installed. The two classes split the screens by host, so each host's component
 * includes only its own module. Every campaign screen, in either class, pairs its arguments module
 * with DropCampaignModule, so its dependencies can read the arguments Bundle.
 */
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

/** The drops screens that the main activity's inventory router opens. */
@Module
abstract class DropsFragmentBindingModule {
    /**
     * The campaign screen needs its arguments module alongside DropCampaignModule, because
     * DropCampaignModule's bindings are built within the same subcomponent.
     */
    @ContributesAndroidInjector(modules = [DropCampaignFragmentModule::class, DropCampaignModule::class])
    abstract fun contributeDropCampaignFragment(): DropCampaignFragment

    /**
     * Details gets only its arguments module, which supplies the required DropDetailsModel.
     */
    @ContributesAndroidInjector(modules = [DropDetailsFragmentModule::class])
    abstract fun contributeDropDetailsFragment(): DropDetailsFragment

    /**
     * The pager has no extra modules, so it is injected only from the parent component's bindings.
     */
    @ContributesAndroidInjector
    abstract fun contributeDropsPagerFragment(): DropsPagerFragment

    /**
     * Game campaigns uses the same DropCampaignModule as the campaign screen, with its own
     * arguments module.
     */
    @ContributesAndroidInjector(modules = [GameCampaignsFragmentModule::class, DropCampaignModule::class])
    abstract fun contributeGameCampaignsFragment(): GameCampaignsFragment
}

/** The drops screens that the viewer landing activity's navigation graph opens. */
@Module
abstract class ViewerLandingDropsFragmentBindingModule {
    /**
     * This mirrors the main binding module: the same DropCampaignModule, with the viewer landing
     * arguments module.
     */
    @ContributesAndroidInjector(modules = [ViewerLandingDropCampaignFragmentModule::class, DropCampaignModule::class])
    abstract fun contributeViewerLandingDropCampaignFragment(): ViewerLandingDropCampaignFragment

    @ContributesAndroidInjector
    abstract fun contributeViewerLandingDropsPagerFragment(): ViewerLandingDropsPagerFragment

    /**
     * As above, this pairs the viewer landing game campaigns arguments with DropCampaignModule.
     */
    @ContributesAndroidInjector(modules = [ViewerLandingGameCampaignsFragmentModule::class, DropCampaignModule::class])
    abstract fun contributeViewerLandingGameCampaignsFragment(): ViewerLandingGameCampaignsFragment
}
