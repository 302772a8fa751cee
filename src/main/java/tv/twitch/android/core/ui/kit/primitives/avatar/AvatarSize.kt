/*
 * The six size choices of an avatar, in declaration order.
 */
package tv.twitch.android.core.ui.kit.primitives.avatar

enum class AvatarSize {
    TINY,
    SMALL,
    DEFAULT,
    LARGE,
    EXTRA_LARGE,
    EXTRA_EXTRA_LARGE
}
