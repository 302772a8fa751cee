/*
 * Takes any Boolean and returns Unit with no side effects.
 */
package tv.twitch.android.shared.chat

internal object FollowRequestedNoOpTwo : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) = Unit
}
