/*
 * Renders the heap dump presenter's two states into a status line and a share button, and turns
 * share clicks into ShareClicked events that carry the dumped file back to the presenter.
 */
package tv.twitch.android.feature.share.bug.report.heapdump

import android.view.View
import android.widget.TextView
import java.io.File
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.share.bug.report.R

class HeapDumpDebugViewDelegate(view: View) :
    RxViewDelegate<HeapDumpDebugPresenter.State, HeapDumpDebugViewDelegate.Event>(view) {
    sealed class Event : ViewDelegateEvent {
        data class ShareClicked(val file: File) : Event()
    }

    private val statusTextView: TextView = findView(R.id.heap_dump_status)
    private val shareButton: TextView = findView(R.id.heap_dump_share)

    override fun render(state: HeapDumpDebugPresenter.State) {
        when(state) {
            HeapDumpDebugPresenter.State.Loading -> {
                // The button stays disabled until a file exists, so ShareClicked cannot be emitted
                // while Loading.
                shareButton.isEnabled = false
                statusTextView.text = "Dumping java heap..."
            }
            is HeapDumpDebugPresenter.State.Loaded -> {
                shareButton.isEnabled = true
                statusTextView.text = "Heap dump created: ${state.heapDumpFile.absoluteFile}"
                // The listener is replaced on each Loaded render and captures that state's file,
                // so a click always shares the most recently rendered dump.
                shareButton.setOnClickListener { pushEvent(Event.ShareClicked(state.heapDumpFile)) }
            }
        }
    }
}
