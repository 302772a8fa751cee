/*
 * Declares the dagger.android subcomponent that injects a ViewerLandingGameCampaignsFragment, with
 * a nested Factory that creates the injector from the fragment instance passed in.
 */
package tv.twitch.android.feature.drops.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.drops.campaign.gameCampaigns.ViewerLandingGameCampaignsFragment;

public interface DropsFragmentBindingModule_ContributeViewerLandingGameCampaignsFragment$ViewerLandingGameCampaignsFragmentSubcomponent extends AndroidInjector<ViewerLandingGameCampaignsFragment> {

    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }

}
