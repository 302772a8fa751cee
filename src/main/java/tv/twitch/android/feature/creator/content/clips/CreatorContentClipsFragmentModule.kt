/*
 * Supplies the bindings the clips screen needs: a list config using the default item view,
 * "creator_clip_list" under the screenName qualifier, and the concrete options-menu presenter
 * bound to its interface so the fragment's injected field resolves.
 */
package tv.twitch.android.feature.creator.content.clips

import dagger.Module
import dagger.Provides

import javax.inject.Named

import tv.twitch.android.feature.creator.content.fragment.CreatorContentOptionsMenuPresenter
import tv.twitch.android.feature.creator.content.fragment.CreatorContentOptionsMenuPresenterImpl
import tv.twitch.android.shared.creator.clips.list.models.ItemViewConfig
import tv.twitch.android.shared.creator.clips.list.models.ListConfig

@Module
class CreatorContentClipsFragmentModule {
    @Provides
    fun provideCreatorClipsListConfig(): ListConfig {
        return ListConfig(itemViewConfig = ItemViewConfig.Default)
    }

    @Provides
    @Named("screenName")
    fun provideScreenName() = "creator_clip_list"

    @Provides
    fun provideCreatorClipsOptionsMenuPresenter(creatorClipsOptionsMenuPresenterImpl: CreatorContentOptionsMenuPresenterImpl): CreatorContentOptionsMenuPresenter =
        creatorClipsOptionsMenuPresenterImpl
}
