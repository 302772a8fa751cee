/*
 * Four flags, one per corner of a container.
 */
package tv.twitch.android.shared.bits.meow

class ContainerCorners(
    val topStart: Boolean,
    val topEnd: Boolean,
    val bottomStart: Boolean,
    val bottomEnd: Boolean,
)
