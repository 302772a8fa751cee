/*
 * Declares the Dagger Android subcomponent, together with its factory, that builds an
 * AndroidInjector for ClipChooserPanelDialogFragment.
 */
package tv.twitch.android.feature.stories.composer.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.clip.chooser.panel.ClipChooserPanelDialogFragment;

public interface StoriesComposerFragmentBindingModule_ContributeClipChooserPanelDialogFragment$ClipChooserPanelDialogFragmentSubcomponent extends AndroidInjector<ClipChooserPanelDialogFragment> {
  interface Factory extends AndroidInjector.Factory<ClipChooserPanelDialogFragment> {}
}
