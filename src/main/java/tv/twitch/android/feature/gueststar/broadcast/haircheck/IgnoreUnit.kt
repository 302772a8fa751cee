/*
 * Singleton no-op that takes Unit and returns Unit.
 */
package tv.twitch.android.feature.gueststar.broadcast.haircheck

internal object IgnoreUnit : (Unit) -> Unit {
    override fun invoke(unit: Unit) = Unit
}
