package tv.twitch.android.shared.tags.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Provider
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.routing.routers.TagsRouter
import tv.twitch.android.shared.tags.SelectedTagsPresenter
import tv.twitch.android.shared.tags.SelectedTagsViewDelegateFactory
import tv.twitch.android.shared.tags.TagsListPresenter
import tv.twitch.android.shared.tags.search.TagSearchFragment

/**
 * The tag search dialog's arguments (its scope, category and the tags already selected) and the publisher of
 * its result, the dialog itself.
 */
@Module
class TagSearchFragmentModule {
    @Provides
    fun provideResultPublisher(fragment: TagSearchFragment): FragmentResultPublisher<TagSearchFragment.TagsSelectedResult> =
        fragment

    @Provides
    fun provideSelectedTags(fragment: TagSearchFragment): MutableList<Tag> =
        fragment.arguments?.getParcelableArrayList<Tag>(TagSearchFragment.ARG_SELECTED_TAGS)?.toMutableList() ?: mutableListOf()

    @Provides
    fun provideSelectedCategory(fragment: TagSearchFragment): GameModel? =
        fragment.arguments?.getParcelable(TagSearchFragment.ARG_SELECTED_CATEGORY)

    @Provides
    fun provideTagScope(fragment: TagSearchFragment): TagScope =
        fragment.arguments?.getSerializable(TagSearchFragment.ARG_SCOPE) as? TagScope ?: TagScope.DASHBOARD
}

/** The freeform tags' tag list and search text events (the freeform tags screen, the stream info editor). */
@Module
class FreeformTagsSearchFragmentModule {
    @Provides
    fun provideTagListEventDispatcher(): EventDispatcher<List<@JvmWildcard Tag>> = EventDispatcher()

    @Provides
    fun provideSearchTextEventDispatcher(): EventDispatcher<CharSequence> = EventDispatcher()
}

/** The selected tags' presenter for a tag scope (the stream info editor, the game broadcast's info screen). */
@Module
class SelectedTagsPresenterModule {
    @Provides
    fun provideSelectedTagsPresenterFactory(
        activity: FragmentActivity,
        tagsRouter: TagsRouter,
        tagsListPresenter: Provider<TagsListPresenter>,
        viewDelegateFactory: Provider<SelectedTagsViewDelegateFactory>
    ): SelectedTagsPresenter.Factory = object : SelectedTagsPresenter.Factory {
        override fun create(tagScope: TagScope) =
            SelectedTagsPresenter(activity, tagsRouter, tagsListPresenter.get(), tagScope, viewDelegateFactory.get())
    }
}
