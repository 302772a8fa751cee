/*
 * Combines a text-editor event and a composition type into one Pair, so both values travel
 * together as a single item.
 */
package tv.twitch.android.shared.stories.composition

import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTextEditorEvent

internal val EditorEventWithCompositionType = { editorEvent: CreatorBriefTextEditorEvent, compositionType: CreatorBriefCompositionType ->
    editorEvent to compositionType
}
