/*
 * Defines the click events the text editor actions toolbar can emit. Each one is a singleton
 * object under one sealed class, so the presenter's `when` over them is exhaustive without an else
 * branch.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.actions

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

class CreatorBriefsTextEditorActionsEventDispatcher {
    sealed class CreatorBriefsTextEditorActions : ViewDelegateEvent {
        object AlignmentClicked : CreatorBriefsTextEditorActions()
        object BackgroundClicked : CreatorBriefsTextEditorActions()
        object ColorClicked : CreatorBriefsTextEditorActions()
        object EmoteClicked : CreatorBriefsTextEditorActions()
        object FontClicked : CreatorBriefsTextEditorActions()
        object MentionClicked : CreatorBriefsTextEditorActions()
    }
}
