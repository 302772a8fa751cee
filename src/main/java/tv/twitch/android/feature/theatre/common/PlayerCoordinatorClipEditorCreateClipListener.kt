/*
 * Handles a clip editor's retry request by passing the same clip id to the coordinator presenter's
 * createClip method.
 */
package tv.twitch.android.feature.theatre.common

import tv.twitch.android.feature.clip.editor.editor_panel.ClipEditorPanelPresenter

internal class PlayerCoordinatorClipEditorCreateClipListener(
    private val presenter: PlayerCoordinatorPresenter,
) : ClipEditorPanelPresenter.CreateClipListener {

    override fun onRetryCreateClip(clipId: Long) {
        presenter.createClip(clipId)
    }
}
