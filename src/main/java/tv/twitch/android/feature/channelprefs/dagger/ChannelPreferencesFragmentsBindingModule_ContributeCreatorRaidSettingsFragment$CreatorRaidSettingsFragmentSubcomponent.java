/*
 * Declares a dagger.android injector for CreatorRaidSettingsFragment, along with the factory that
 * makes one for a given instance.
 */
package tv.twitch.android.feature.channelprefs.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.creator.raid.settings.CreatorRaidSettingsFragment;

public interface ChannelPreferencesFragmentsBindingModule_ContributeCreatorRaidSettingsFragment$CreatorRaidSettingsFragmentSubcomponent extends AndroidInjector<CreatorRaidSettingsFragment> {
    /**
     * create takes a plain Object and returns a raw AndroidInjector, so the compiler does not
     * check that the argument is a CreatorRaidSettingsFragment.
     */
    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }
}
