package tv.twitch.android.feature.clip.editor.dagger

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import tv.twitch.android.feature.clip.editor.edit_title.ClipEditorEditTitleActivity

/**
 * The edit-title activity's own bindings for its injector: the activity as Activity and
 * FragmentActivity (the clip editor's API is bound at the root), and the builder of its screen component.
 */
@Module(subcomponents = [ClipEditorActivityComponent::class])
class ClipEditorEditTitleActivityBindingModule {
    @Provides
    fun provideActivity(activity: ClipEditorEditTitleActivity): Activity = activity

    @Provides
    fun provideFragmentActivity(activity: ClipEditorEditTitleActivity): FragmentActivity = activity
}
