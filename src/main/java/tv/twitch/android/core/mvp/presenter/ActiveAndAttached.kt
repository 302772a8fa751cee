/*
 * Holds two flags; isActiveAndAttached is true only when both hold.
 */
package tv.twitch.android.core.mvp.presenter

data class ActiveAndAttached(private val isActive: Boolean, private val isAttached: Boolean) {
    val isActiveAndAttached: Boolean
        get() = isActive && isAttached
}
