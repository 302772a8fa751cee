/*
 * Declares the dagger.android subcomponent that injects a DropCampaignFragment, with a Factory
 * that creates the injector from the fragment instance.
 */
package tv.twitch.android.feature.drops.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.drops.campaign.details.DropCampaignFragment;

public interface DropsFragmentBindingModule_ContributeDropCampaignFragment$DropCampaignFragmentSubcomponent extends AndroidInjector<DropCampaignFragment> {

    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }

}
