package tv.twitch.android.shared.creator.briefs.publishing.manager.di

import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.creator.briefs.data.models.StoryFlatteningEvent

@Module
class StoriesPublishingManagerModule {
    /**
     * One IO-backed scope is shared by every injection site in the singleton component, so uploads
     * launched in it are not tied to any one screen's lifecycle.
     */
    @Singleton
    @Named("videoAssetUploadCoroutineScope")
    @Provides
    fun provideVideoAssetUploadCoroutineScope() = CoroutineScope(Dispatchers.IO)

    /**
     * One dispatcher in the singleton component, so the flattening events that the save button and
     * the publishing manager send reach the composition, the publish menu and the loading alert.
     */
    @Singleton
    @Named("storyFlatteningEventDispatcher")
    @Provides
    fun provideStoryFlatteningEventDispatcher(): SharedEventDispatcher<StoryFlatteningEvent> = SharedEventDispatcher()

    companion object
}
