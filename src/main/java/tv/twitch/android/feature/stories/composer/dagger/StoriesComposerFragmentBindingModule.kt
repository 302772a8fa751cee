package tv.twitch.android.feature.stories.composer.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.stories.composer.StoriesComposerFragment
import tv.twitch.android.shared.clip.chooser.panel.ClipChooserPanelDialogFragment

@Module
abstract class StoriesComposerFragmentBindingModule {
    @tv.twitch.android.core.dagger.scopes.FragmentScope
    @ContributesAndroidInjector(
        modules = [
            tv.twitch.android.shared.clip.chooser.panel.dagger.ClipChooserPanelDialogFragmentModule::class,
            tv.twitch.android.shared.creator.clips.pager.dagger.CreatorClipsPagerModule::class,
            tv.twitch.android.shared.creator.clips.pager.dagger.CreatorClipsPagerSortMenuModule::class,
            tv.twitch.android.shared.creator.clips.list.dagger.CreatorClipsListModule::class,
        ]
    )
    abstract fun contributeClipChooserPanelDialogFragment(): ClipChooserPanelDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeCreatorBriefsComposerFragment(): StoriesComposerFragment
}
