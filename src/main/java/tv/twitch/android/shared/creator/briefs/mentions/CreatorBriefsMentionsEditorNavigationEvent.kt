/*
 * Lists the navigation requests the mentions editor can raise. Cancel is the only one.
 */
package tv.twitch.android.shared.creator.briefs.mentions

sealed class CreatorBriefsMentionsEditorNavigationEvent {
    object Cancel : CreatorBriefsMentionsEditorNavigationEvent()
}
