/*
 * The creation states a clip can be in, including an unknown one.
 */
package tv.twitch.android.models.clips

enum class ClipCreationState {
    CREATED,
    CREATING,
    FAILED,
    UNKNOWN
}
