/*
 * Captures an activity result's request code, result code and possibly null Intent at
 * construction, then forwards all three unchanged to a clip editor panel presenter when invoked.
 */
package tv.twitch.android.feature.theatre.refactor

import android.content.Intent
import tv.twitch.android.feature.clip.editor.editor_panel.ClipEditorPanelPresenter

internal class ClipEditorActivityResultAction(
    private val requestCode: Int,
    private val resultCode: Int,
    private val data: Intent?
) : (ClipEditorPanelPresenter) -> Unit {
    override fun invoke(it: ClipEditorPanelPresenter) {
        it.onActivityResult(requestCode, resultCode, data)
    }
}
