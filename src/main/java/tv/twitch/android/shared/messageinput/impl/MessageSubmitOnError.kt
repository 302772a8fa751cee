/*
 * Error callback for message sends, passed to directSubscribe; it ignores the throwable.
 */
package tv.twitch.android.shared.messageinput.impl

internal object MessageSubmitOnError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = Unit
}
