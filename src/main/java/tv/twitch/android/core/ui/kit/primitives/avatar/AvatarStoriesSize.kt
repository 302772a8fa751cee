/*
 * The five size choices of a stories avatar, in declaration order.
 */
package tv.twitch.android.core.ui.kit.primitives.avatar

enum class AvatarStoriesSize {
    LARGE,
    EXTRA_LARGE,
    EXTRA_EXTRA_LARGE,
    LARGER_64,
    LARGER_72
}
