package tv.twitch.android.feature.creator.content.clips

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment

/**
 * What the creator clips list needs in the main activity's content screens (the stories composer's
 * clip chooser has its own): its context, the edited clips experiment, no section name and no
 * channel (the list shows the signed-in creator's own clips).
 */
@Module
class CreatorContentClipsListModule {
    @Provides
    @Named("editedClipsEnabled")
    fun provideEditedClipsEnabled(storiesExperiment: StoriesExperiment): Boolean =
        storiesExperiment.storiesEditedClipsEnabled()

    @Provides
    @Named("clipsSectionName")
    fun provideClipsSectionName(): String? = null

    @Provides
    fun provideChannelInfo(): ChannelInfo? = null

    @Provides
    fun provideContextWrapper(activity: FragmentActivity): ContextWrapper = activity
}
