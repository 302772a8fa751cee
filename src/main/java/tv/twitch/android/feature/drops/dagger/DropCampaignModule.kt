package tv.twitch.android.feature.drops.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel

@Module

class DropCampaignModule {
    /**
     *  Provides the Campaign ID that was passed as an argument to fragment
     *
     *  @param bundle that contains [String] with key "stringDropCampaignId"
     */
    @Provides
    @Named
    fun provideCampaignId(@Named bundle: Bundle): String =
        checkNotNull(bundle.getString("stringDropCampaignId")) { "Must launch with a CampaignID" }

    /**
     * A missing list fails fast with IllegalStateException. toList copies the parcelled ArrayList
     * into a read-only List.
     */
    @Provides
    @Named
    fun provideGameCampaignId(@Named bundle: Bundle): List<UserDropCampaignModel> =
        checkNotNull(bundle.getParcelableArrayList<UserDropCampaignModel>("parcelableGameCampaigns")?.toList()) { "Must launch with a Game Campaign List" }

    companion object
}
