package tv.twitch.android.feature.stories.composer.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.stories.composer.StoriesComposerFragment
import tv.twitch.android.shared.clip.chooser.panel.ClipChooserPanelDialogFragment

@Module
abstract class StoriesComposerFragmentBindingModule {
    @ContributesAndroidInjector
    abstract fun contributeClipChooserPanelDialogFragment(): ClipChooserPanelDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeCreatorBriefsComposerFragment(): StoriesComposerFragment
}
