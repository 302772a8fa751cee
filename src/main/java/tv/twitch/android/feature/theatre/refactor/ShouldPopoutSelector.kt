/*
 * Reads a clip editor panel presenter's shouldPopout value as is, including null.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.feature.clip.editor.editor_panel.ClipEditorPanelPresenter

internal object ShouldPopoutSelector : (ClipEditorPanelPresenter) -> Boolean? {
    override fun invoke(it: ClipEditorPanelPresenter) = it.shouldPopout
}
