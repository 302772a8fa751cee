/*
 * Holds exactly one of two values, a Left or a Right.
 */
package tv.twitch.android.util

sealed class Either<out L, out R>
{
    data class Left<L, R>(val left: L) : Either<L, R>()
    data class Right<L, R>(val right: R) : Either<L, R>()
}
