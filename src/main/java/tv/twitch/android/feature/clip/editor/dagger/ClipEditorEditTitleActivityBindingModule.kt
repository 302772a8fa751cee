package tv.twitch.android.feature.clip.editor.dagger

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import tv.twitch.android.feature.clip.editor.edit_title.ClipEditorEditTitleActivity
import tv.twitch.android.feature.clip.editor.network.ClipEditorApi
import tv.twitch.android.feature.clip.editor.network.ClipEditorApiImpl

/**
 * The edit-title activity's own bindings for its injector: the activity as Activity and
 * FragmentActivity, the clip editor's API, and the builder of its screen component.
 */
@Module(subcomponents = [ClipEditorActivityComponent::class])
class ClipEditorEditTitleActivityBindingModule {
    @Provides
    fun provideActivity(activity: ClipEditorEditTitleActivity): Activity = activity

    @Provides
    fun provideFragmentActivity(activity: ClipEditorEditTitleActivity): FragmentActivity = activity

    @Provides
    fun provideClipEditorApi(api: ClipEditorApiImpl): ClipEditorApi = api
}
