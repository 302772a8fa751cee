/*
 * Declares the Dagger Android subcomponent, together with its factory, whose AndroidInjector
 * injects StoriesComposerFragment.
 */
package tv.twitch.android.feature.stories.composer.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.stories.composer.StoriesComposerFragment;

public interface StoriesComposerFragmentBindingModule_ContributeCreatorBriefsComposerFragment$StoriesComposerFragmentSubcomponent extends AndroidInjector<StoriesComposerFragment> {
  interface Factory extends AndroidInjector.Factory<StoriesComposerFragment> {}
}
