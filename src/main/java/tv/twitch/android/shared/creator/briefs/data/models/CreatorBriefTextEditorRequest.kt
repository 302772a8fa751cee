package tv.twitch.android.shared.creator.briefs.data.models

import android.graphics.PointF
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextItem

/**
 * A request from the composition to the text editor: open it for a new text at a point of the
 * canvas (fixed in place when the composition type restricts moving layers), or for an existing
 * text item.
 */
sealed class CreatorBriefTextEditorRequest {
    data class RequestNewTextEditor(
        val location: PointF,
        val restrictLayerMovement: Boolean,
    ) : CreatorBriefTextEditorRequest()

    data class RequestEditTextEditor(
        val interactiveText: InteractiveTextItem,
    ) : CreatorBriefTextEditorRequest()
}
