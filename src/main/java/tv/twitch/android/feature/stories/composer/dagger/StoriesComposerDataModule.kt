/*
 * Provides the composer's shared state holders and event channels. Each state type gets one
 * fragment-scoped StateObserverRepository, and some also get a DataProvider and a DataUpdater that
 * both return that same instance. Readers and writers therefore work on one value. The two
 * Optional<Uri> repositories are told apart only by their @Named qualifiers. The
 * SharedEventDispatcher bindings carry events rather than held state.
 */
package tv.twitch.android.feature.stories.composer.dagger

import android.net.Uri
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.feature.stories.composer.NamedConstants
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefComposerActiveItemState
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTargetAudience
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTextEditorEvent
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTextEditorRequest
import tv.twitch.android.shared.creator.briefs.data.models.StoriesComposerPlaybackState
import tv.twitch.android.shared.stories.interactive.InteractiveBaseLayer
import tv.twitch.android.shared.stories.video.trimmer.data.VideoTrimmerStartRequests
import tv.twitch.android.util.Optional

/**
 * The composer's state, one of each per composer screen: the presenters that read a repository
 * and those that write it share it.
 */
@Module
class StoriesComposerDataModule {
    /**
     * Only this repository is built with an initial value, the default composition type; the rest
     * are built with no argument.
     */
    @Provides
    @FragmentScope
    fun provideCompositionTypeRepository(): StateObserverRepository<CreatorBriefCompositionType> =
        StateObserverRepository(CreatorBriefCompositionType.defaultType)

    /**
     * Unscoped, but it returns the scoped repository, so every injection in one composer gets the
     * same instance.
     */
    @Provides
    fun provideCompositionTypeProvider(
        repository: StateObserverRepository<CreatorBriefCompositionType>
    ): DataProvider<CreatorBriefCompositionType> = repository

    /**
     * Values set through this updater are seen through the provider above, because both are the
     * same object.
     */
    @Provides
    fun provideCompositionTypeUpdater(
        repository: StateObserverRepository<CreatorBriefCompositionType>
    ): DataUpdater<CreatorBriefCompositionType> = repository

    /**
     * The Optional wrapper lets the repository hold an empty value as well as a base layer.
     */
    @Provides
    @FragmentScope
    fun provideInteractiveBaseLayerRepository(): StateObserverRepository<Optional<InteractiveBaseLayer>> =
        StateObserverRepository()

    @Provides
    fun provideInteractiveBaseLayerProvider(
        repository: StateObserverRepository<Optional<InteractiveBaseLayer>>
    ): DataProvider<Optional<InteractiveBaseLayer>> = repository

    @Provides
    fun provideInteractiveBaseLayerUpdater(
        repository: StateObserverRepository<Optional<InteractiveBaseLayer>>
    ): DataUpdater<Optional<InteractiveBaseLayer>> = repository

    @Provides
    @FragmentScope
    fun provideActiveItemRepository(): StateObserverRepository<CreatorBriefComposerActiveItemState> =
        StateObserverRepository()

    /**
     * Readers of the active item inject this provider, and the repository is the same one the
     * updater below hands out.
     */
    @Provides
    fun provideActiveItemProvider(
        repository: StateObserverRepository<CreatorBriefComposerActiveItemState>
    ): DataProvider<CreatorBriefComposerActiveItemState> = repository

    @Provides
    fun provideActiveItemUpdater(
        repository: StateObserverRepository<CreatorBriefComposerActiveItemState>
    ): DataUpdater<CreatorBriefComposerActiveItemState> = repository

    /**
     * The qualifier is required because the flattened story file uses the same Optional<Uri> type.
     * Dagger would reject two unqualified bindings of one type.
     */
    @Provides
    @FragmentScope
    @Named("blurredBackground")
    fun provideBlurredBackgroundRepository(): StateObserverRepository<Optional<Uri>> = StateObserverRepository()

    /**
     * The parameter must carry the same qualifier to receive this repository rather than the
     * flattened file's.
     */
    @Provides
    @Named("blurredBackground")
    fun provideBlurredBackgroundProvider(
        @Named("blurredBackground") repository: StateObserverRepository<Optional<Uri>>
    ): DataProvider<Optional<Uri>> = repository

    @Provides
    @Named("blurredBackground")
    fun provideBlurredBackgroundUpdater(
        @Named("blurredBackground") repository: StateObserverRepository<Optional<Uri>>
    ): DataUpdater<Optional<Uri>> = repository

    @Provides
    @FragmentScope
    @Named("flattenedStoryFile")
    fun provideFlattenedStoryFileRepository(): StateObserverRepository<Optional<Uri>> = StateObserverRepository()

    /**
     * Paired with the flattened-file repository by qualifier, just as the blurred background's
     * provider and updater are.
     */
    @Provides
    @Named("flattenedStoryFile")
    fun provideFlattenedStoryFileProvider(
        @Named("flattenedStoryFile") repository: StateObserverRepository<Optional<Uri>>
    ): DataProvider<Optional<Uri>> = repository

    @Provides
    @Named("flattenedStoryFile")
    fun provideFlattenedStoryFileUpdater(
        @Named("flattenedStoryFile") repository: StateObserverRepository<Optional<Uri>>
    ): DataUpdater<Optional<Uri>> = repository

    /**
     * This repository, like the description, trimmer requests, playback state and emote sets
     * below, is exposed only as the repository type itself, with no separate provider or updater.
     */
    @Provides
    @FragmentScope
    fun provideTargetAudienceRepository(): StateObserverRepository<CreatorBriefTargetAudience> =
        StateObserverRepository()

    /**
     * A String repository is common, so it is qualified by a shared constant that consumers must
     * use to get this one.
     */
    @Provides
    @FragmentScope
    @Named(NamedConstants.STORIES_DESCRIPTION_REPOSITORY)
    fun provideDescriptionRepository(): StateObserverRepository<String> = StateObserverRepository()

    @Provides
    @FragmentScope
    fun provideVideoTrimmerStartRequestsRepository(): StateObserverRepository<VideoTrimmerStartRequests> =
        StateObserverRepository()

    @Provides
    @FragmentScope
    fun providePlaybackStateRepository(): StateObserverRepository<StoriesComposerPlaybackState> =
        StateObserverRepository()

    @Provides
    @FragmentScope
    fun provideEmoteSetsRepository(): StateObserverRepository<List<EmoteSet>> = StateObserverRepository()

    /**
     * Consumers get this by its qualifier, the publishing-completed name, not by the method's
     * name.
     */
    @Provides
    @FragmentScope
    @Named(NamedConstants.STORIES_PUBLISHING_COMPLETED_EVENT_DISPATCHER)
    fun providePublishRequestedDispatcher(): SharedEventDispatcher<Unit> = SharedEventDispatcher()

    /**
     * A second Unit dispatcher, so only its qualifier keeps it apart from the completion
     * dispatcher.
     */
    @Provides
    @FragmentScope
    @Named(NamedConstants.STORIES_PUBLISH_REQUEST_FAILED_EVENT_DISPATCHER)
    fun providePublishRequestFailedDispatcher(): SharedEventDispatcher<Unit> = SharedEventDispatcher()

    /**
     * The third Unit dispatcher, qualified by a literal name rather than a shared constant.
     */
    @Provides
    @FragmentScope
    @Named("storyCompositionEvent")
    fun provideStoryCompositionEventDispatcher(): SharedEventDispatcher<Unit> = SharedEventDispatcher()

    /**
     * Requests and events for the text editor have distinct types, so these two dispatchers need
     * no qualifier.
     */
    @Provides
    @FragmentScope
    fun provideTextEditorRequestDispatcher(): SharedEventDispatcher<CreatorBriefTextEditorRequest> = SharedEventDispatcher()

    @Provides
    @FragmentScope
    fun provideTextEditorEventDispatcher(): SharedEventDispatcher<CreatorBriefTextEditorEvent> = SharedEventDispatcher()
}
