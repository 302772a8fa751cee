/*
 * Theatre-level events for moving between creators, showing or hiding the theatre, and changing
 * settings.
 */
package tv.twitch.android.shared.creator.briefs.theatre.data.model

sealed class CreatorBriefsTheatreEvent {
    object ShowNextCreator : CreatorBriefsTheatreEvent()
    object ShowPreviousCreator : CreatorBriefsTheatreEvent()
    object TheatreShown : CreatorBriefsTheatreEvent()
    object TheatreHidden : CreatorBriefsTheatreEvent()
    object HideTheatreAnimated : CreatorBriefsTheatreEvent()
    /**
     * Only this case and the next carry a value; the others are singleton objects that compare by
     * identity.
     */
    data class MutePreferenceUpdated(val mute: Boolean) : CreatorBriefsTheatreEvent()
    data class UpdateSwipeEnabledRequested(val shouldEnable: Boolean) : CreatorBriefsTheatreEvent()
}
