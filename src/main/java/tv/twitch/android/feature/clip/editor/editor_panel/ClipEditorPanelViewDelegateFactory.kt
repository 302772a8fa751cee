/*
 * Builds the clip editor panel's view delegate around a newly inflated create_clip_panel layout.
 */
package tv.twitch.android.feature.clip.editor.editor_panel

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.clip.editor.R

class ClipEditorPanelViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ClipEditorPanelViewDelegate>() {

    /**
     * Inflated with no parent and not attached, so each call yields a new detached view whose root
     * layout parameters apply only once it is added somewhere.
     */
    override fun createViewDelegate() = ClipEditorPanelViewDelegate(
        LayoutInflater.from(activity).inflate(R.layout.create_clip_panel, null, false)
    )
}
