/*
 * Builds the Q&A submission queue panel from its view binding and gives its list a vertical layout
 * with a custom divider. Rendering switches between two exclusive groups, the header with the list
 * or the no-submissions container, based on hasSubmissions. The presenter supplies the adapter
 * through setAdapter, and Factory builds instances with the hosting activity as context.
 */
package tv.twitch.android.shared.qna.impl.highlight.queue

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.qna.impl.R
import tv.twitch.android.shared.qna.impl.databinding.QnaSubmissionQueueBinding

class QnaSubmissionQueueViewDelegate(
    context: Context,
    private val binding: QnaSubmissionQueueBinding = QnaSubmissionQueueBinding.inflate(LayoutInflater.from(context))
) : RxViewDelegate<QnaSubmissionQueueViewDelegate.State, QnaSubmissionQueueViewDelegate.Event>(binding.root) {
    sealed class Event : ViewDelegateEvent {
        object ScrolledToBottom : Event()
    }

    data class State(val hasSubmissions: Boolean) : ViewDelegateState

    init {
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(context, R.drawable.qna_submission_queue_divider)?.let {
            decoration.setDrawable(it)
        }

        binding.qnaSubmissionQueueList.addItemDecoration(decoration)
        binding.qnaSubmissionQueueList.layoutManager = LinearLayoutManager(context)
    }

    override fun render(state: State) {
        // The header and list are shown together and the empty-state container only when they are
        // hidden, so exactly one group is visible.
        binding.qnaSubmissionHeader.isVisible = state.hasSubmissions
        binding.qnaSubmissionQueueList.isVisible = state.hasSubmissions
        binding.noSubmissionsContainer.isVisible = !state.hasSubmissions
    }

    internal fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        binding.qnaSubmissionQueueList.adapter = adapter
    }

    class Factory @Inject constructor(
        private val activity: FragmentActivity
    ) : ViewDelegateFactory<QnaSubmissionQueueViewDelegate>() {
        /**
         * Each call builds a new delegate, and with it a newly inflated layout, using the injected
         * activity as context.
         */
        override fun createViewDelegate(): QnaSubmissionQueueViewDelegate = QnaSubmissionQueueViewDelegate(activity)
    }
}
