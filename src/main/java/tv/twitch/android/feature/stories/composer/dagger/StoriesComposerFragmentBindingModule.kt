/*
 * Declares the dagger-android subcomponents for the story composer fragment and for the clip
 * chooser panel dialog. Each is fragment-scoped and has its own set of modules.
 */
package tv.twitch.android.feature.stories.composer.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.feature.stories.composer.StoriesComposerFragment
import tv.twitch.android.shared.clip.chooser.panel.ClipChooserPanelDialogFragment
import tv.twitch.android.shared.creator.briefs.emote.picker.data.dagger.CreatorBriefsEmotePickerModule
import tv.twitch.android.shared.creator.briefs.emote.picker.data.dagger.CreatorBriefsEmotesSearchModule
import tv.twitch.android.shared.creator.briefs.emote.picker.data.dagger.chatNoOp.CreatorBriefsEmotePickerChatNoOpModule
import tv.twitch.android.shared.creator.briefs.mentions.CreatorBriefsMentionsSearchInputModule
import tv.twitch.android.shared.player.dagger.NoTheatrePlayerModule
import tv.twitch.android.shared.stories.background.canvas.data.dagger.StoriesColorBackgroundDataModule
import tv.twitch.android.shared.stories.camera.dagger.StoriesCameraModule

@Module
abstract class StoriesComposerFragmentBindingModule {
    /**
     * The fully qualified annotation is the same FragmentScope as the one imported. Scoped
     * bindings from the listed clip modules are made once per panel.
     */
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

    /**
     * The composer's list includes StoriesComposerDataModule, so its fragment-scoped repositories
     * and dispatchers are shared by everything injected into one composer fragment.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            StoriesComposerFragmentModule::class, StoriesComposerDataModule::class, StoryClipPlayerModule::class, StoriesCameraModule::class,
            StoriesColorBackgroundDataModule::class, CreatorBriefsEmotePickerModule::class,
            CreatorBriefsEmotesSearchModule::class, CreatorBriefsEmotePickerChatNoOpModule::class,
            CreatorBriefsMentionsSearchInputModule::class, NoTheatrePlayerModule::class,
        ]
    )
    /**
     * Dagger keys this injector by the return type, StoriesComposerFragment, not by the method
     * name.
     */
    abstract fun contributeCreatorBriefsComposerFragment(): StoriesComposerFragment
}
