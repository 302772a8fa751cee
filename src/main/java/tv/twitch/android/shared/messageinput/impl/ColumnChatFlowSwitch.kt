package tv.twitch.android.shared.messageinput.impl

import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal class ColumnChatFlowSwitch(private val flowable: Flowable<*>) : (Boolean) -> Publisher<*> {

    /**
     * False yields an empty flowable that completes without emitting anything from the source.
     */
    override fun invoke(isColumnChatMode: Boolean) = if (isColumnChatMode) flowable else Flowable.empty<Any>()
}
