/*
 * For each volume key, tells a short tap apart from a long press and from the release of that long
 * press. Each event is a singleton object.
 */
package tv.twitch.android.shared.creator.briefs.data.models

sealed class StoriesInputKeyEvent {
    object VolumeDownTapped : StoriesInputKeyEvent()
    object VolumeDownLongPressed : StoriesInputKeyEvent()
    object VolumeDownLongPressReleased : StoriesInputKeyEvent()
    object VolumeUpTapped : StoriesInputKeyEvent()
    object VolumeUpLongPressed : StoriesInputKeyEvent()
    object VolumeUpLongPressReleased : StoriesInputKeyEvent()
}
