/*
 * A closed set of two shelf kinds: top clips or top VODs.
 */
package tv.twitch.android.models.profile

sealed class ProfileHomeTopVideoShelfType {
    object TopClipsShelf : ProfileHomeTopVideoShelfType()
    object TopVodsShelf : ProfileHomeTopVideoShelfType()
}
