/*
 * Declares an injector for MainVideoListForChannelFragment, along with a Factory whose create
 * method takes the fragment as a plain Object and returns an untyped AndroidInjector.
 */
package tv.twitch.android.feature.profile.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.profile.MainVideoListForChannelFragment;

public interface ProfileTabsBindingModule_ContributeMainVideoListForChannelFragment$MainVideoListForChannelFragmentSubcomponent extends AndroidInjector<MainVideoListForChannelFragment> {

    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }
}
