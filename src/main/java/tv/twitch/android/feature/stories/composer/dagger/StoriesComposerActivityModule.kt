/*
 * Dagger module for the stories composer activity: it binds the activity to its Activity,
 * FragmentActivity and ContextWrapper types and reads the clip that opened the composer out of the
 * launching intent's extras. Each clip provider reads one extra key, the same keys
 * StoriesComposerRouterImpl writes, and wraps the result in Optional. The input key event
 * dispatcher is the only activity-scoped binding here, so one instance is shared within the
 * composer.
 */
package tv.twitch.android.feature.stories.composer.dagger

import android.app.Activity
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.ActivityScope
import javax.inject.Named
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.feature.stories.composer.StoriesComposerActivity
import tv.twitch.android.feature.stories.composer.NamedConstants
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.creator.briefs.data.models.StoriesInputKeyEvent
import tv.twitch.android.util.Optional

@Module(includes = [StoriesComposerActivityModule.Bindings::class])
class StoriesComposerActivityModule {

    /** The activity as Activity, FragmentActivity and the context wrapper its screens inflate with. */
    @Module
    abstract class Bindings {
        @Binds
        abstract fun bindActivity(activity: StoriesComposerActivity): Activity

        @Binds
        abstract fun bindFragmentActivity(activity: StoriesComposerActivity): FragmentActivity

        @Binds
        abstract fun bindContextWrapper(activity: StoriesComposerActivity): ContextWrapper
    }
    /**
     * Reads the "clipModel" extra, which showComposer puts only when it is given a clip model;
     * with no extras an empty Bundle is used, so the lookup gives null instead of failing on a
     * null receiver.
     */
    @Provides
    fun provideSharedClipModel(activity: FragmentActivity): Optional<ClipModel> {
        val extras = activity.intent.extras ?: Bundle()
        // API 33 added the class-typed getParcelable, and the untyped overload is deprecated
        // there; older versions only have the untyped one.
        val clipModel = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("clipModel", ClipModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("clipModel")
        }
        return Optional.of(clipModel)
    }

    /**
     * Same read as the clip model, for the "clipAsset" extra; it is null when the launcher passed
     * no asset.
     */
    @Provides
    fun provideShareClipAsset(activity: FragmentActivity): Optional<ClipAsset> {
        val extras = activity.intent.extras ?: Bundle()
        val clipAsset = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("clipAsset", ClipAsset::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("clipAsset")
        }
        return Optional.of(clipAsset)
    }

    /**
     * The router's showComposer never writes "clipId", so it is present only when a caller passes
     * it in the Bundle given to showComposerWithArgs.
     */
    @Named(NamedConstants.STORIES_SHARED_CLIP_ID)
    @Provides
    fun provideSharedClipId(activity: FragmentActivity): Optional<String> {
        val extras = activity.intent.extras ?: Bundle()
        val clipId = extras.getString("clipId")
        return Optional.of(clipId)
    }

    /**
     * One per composer: the activity pushes the volume keys' events to the camera's capture button.
     */
    @Provides
    @ActivityScope
    fun provideInputKeyEventDispatcher(): SharedEventDispatcher<StoriesInputKeyEvent> =
        SharedEventDispatcher()
}
