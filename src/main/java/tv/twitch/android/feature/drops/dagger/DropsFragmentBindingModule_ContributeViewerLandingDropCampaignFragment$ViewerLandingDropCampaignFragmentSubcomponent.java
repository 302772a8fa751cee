/*
 * Declares the dagger.android subcomponent that injects a ViewerLandingDropCampaignFragment, with
 * a nested Factory that creates the injector from the fragment instance passed in.
 */
package tv.twitch.android.feature.drops.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.drops.campaign.details.ViewerLandingDropCampaignFragment;

public interface DropsFragmentBindingModule_ContributeViewerLandingDropCampaignFragment$ViewerLandingDropCampaignFragmentSubcomponent extends AndroidInjector<ViewerLandingDropCampaignFragment> {

    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }

}
