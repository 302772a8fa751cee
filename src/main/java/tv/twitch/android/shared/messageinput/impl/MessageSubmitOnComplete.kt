/*
 * Completion callback for message sends, passed to directSubscribe; it does nothing.
 */
package tv.twitch.android.shared.messageinput.impl

internal object MessageSubmitOnComplete : () -> Unit {
    override fun invoke() = Unit
}
