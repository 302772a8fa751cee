/*
 * Switches on column chat mode: true yields the wrapped flowable, and false yields an empty
 * Flowable that completes at once.
 */
package tv.twitch.android.shared.messageinput.impl

import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal class ColumnChatFlowSwitch<T>(private val flowable: Flowable<T>) : (Boolean) -> Publisher<T> {

    override fun invoke(isColumnChatMode: Boolean) = if (isColumnChatMode) flowable else Flowable.empty<T>()
}
