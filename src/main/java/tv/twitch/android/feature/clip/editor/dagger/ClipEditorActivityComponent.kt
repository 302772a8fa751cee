package tv.twitch.android.feature.clip.editor.dagger

import dagger.Subcomponent
import dagger.hilt.internal.GeneratedComponent
import tv.twitch.android.feature.clip.editor.edit_title.ClipEditorEditTitleActivity

/**
 * The edit-title screen's component, built once per activity from the builder injected into it;
 * the activity reads its presenter through the entry point.
 */
@Subcomponent(modules = [ClipEditorEditTitleActivityModule::class])
interface ClipEditorActivityComponent : GeneratedComponent, ClipEditorEditTitleActivity.ClipEditorEntryPoint {
    @Subcomponent.Builder
    interface Builder {
        fun build(): ClipEditorActivityComponent
    }
}
