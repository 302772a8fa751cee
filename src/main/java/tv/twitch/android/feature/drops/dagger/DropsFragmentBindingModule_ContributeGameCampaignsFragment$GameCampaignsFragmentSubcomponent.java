/*
 * Declares the dagger.android subcomponent that injects a GameCampaignsFragment, with a nested
 * Factory that creates the injector from the fragment instance.
 */
package tv.twitch.android.feature.drops.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.drops.campaign.gameCampaigns.GameCampaignsFragment;

public interface DropsFragmentBindingModule_ContributeGameCampaignsFragment$GameCampaignsFragmentSubcomponent extends AndroidInjector<GameCampaignsFragment> {

    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }

}
