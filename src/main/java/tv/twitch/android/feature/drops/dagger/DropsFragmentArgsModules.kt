/*
 * These modules provide each drops screen's launch arguments for injection. Four of them hand over
 * the fragment's arguments Bundle unchanged. The details module instead pulls one required
 * parcelable out of it. Each is installed in its own fragment's injector by the binding modules.
 */
package tv.twitch.android.feature.drops.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.drops.campaign.details.DropCampaignFragment
import tv.twitch.android.feature.drops.campaign.details.ViewerLandingDropCampaignFragment
import tv.twitch.android.feature.drops.campaign.gameCampaigns.GameCampaignsFragment
import tv.twitch.android.feature.drops.campaign.gameCampaigns.ViewerLandingGameCampaignsFragment
import tv.twitch.android.feature.drops.inventory.details.DropDetailsFragment
import tv.twitch.android.models.drops.DropDetailsModel

/**
 * The arguments of the drops screens, as their routers and navigation resolvers put them, for
 * DropCampaignModule and the drop details presenter.
 */
@Module
class DropCampaignFragmentModule {
    /**
     * A fragment launched without arguments gets an empty Bundle, so readers find missing keys
     * instead of a null Bundle; the next three modules follow the same rule.
     */
    @Provides
    @Named
    fun provideArgs(fragment: DropCampaignFragment): Bundle = fragment.arguments ?: Bundle()
}

@Module
class ViewerLandingDropCampaignFragmentModule {
    @Provides
    @Named
    fun provideArgs(fragment: ViewerLandingDropCampaignFragment): Bundle = fragment.arguments ?: Bundle()
}

@Module
class GameCampaignsFragmentModule {
    @Provides
    @Named
    fun provideArgs(fragment: GameCampaignsFragment): Bundle = fragment.arguments ?: Bundle()
}

@Module
class ViewerLandingGameCampaignsFragmentModule {
    @Provides
    @Named
    fun provideArgs(fragment: ViewerLandingGameCampaignsFragment): Bundle = fragment.arguments ?: Bundle()
}

@Module
class DropDetailsFragmentModule {
    /**
     * Unlike the Bundle providers, this one fails hard: missing arguments or a missing
     * "parcelableDropDetailsModel" entry throw IllegalStateException with "Must launch with a
     * drop" when the fragment is injected.
     */
    @Provides
    fun provideDropDetailsModel(fragment: DropDetailsFragment): DropDetailsModel =
        checkNotNull(fragment.arguments?.getParcelable<DropDetailsModel>("parcelableDropDetailsModel")) { "Must launch with a drop" }
}
