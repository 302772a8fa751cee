/*
 * Turns Q&A submissions into recycler items and loads them into one adapter that is injected once
 * and reused. Each setSubmissionQueue call rebuilds every item from the given list and redraws the
 * whole adapter, while getAdapter hands out that same instance so a view can bind to it before or
 * after items arrive.
 */
package tv.twitch.android.shared.qna.impl.highlight.queue

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.chat.messagefactory.ChatMessageSpanFactory
import tv.twitch.android.shared.chat.settings.data.readablecolors.NameColorHelper
import tv.twitch.android.shared.qna.pub.models.QnaSubmission

class QnaSubmissionQueueAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    private val adapter: TwitchAdapter,
    private val chatMessageSpanFactory: ChatMessageSpanFactory,
    private val nameColorHelper: NameColorHelper
) {

    fun setSubmissionQueue(channelId: Int, submissions: List<QnaSubmission>) {
        val items = submissions.map { submission -> convertToRecyclerItem(channelId, submission) }
        // The old items are replaced wholesale and a full data-set change is signalled, so no
        // per-item diffing or animation happens; an empty list leaves the adapter empty.
        adapter.setAdapterItems(items)
        adapter.notifyDataSetChanged()
    }

    fun getAdapter(): TwitchAdapter {
        return adapter
    }

    private fun convertToRecyclerItem(
        channelId: Int,
        submission: QnaSubmission
    ): QnaSubmissionRecyclerItem {
        return QnaSubmissionRecyclerItem(
            activity,
            channelId,
            { context ->
                nameColorHelper.getAdjustedNameColorInt(
                    submission.author.authorColorHex,
                    submission.author.authorUserName,
                    false,
                    ContextCompat.getColor(context, R.color.background_alt2)
                )
            },
            submission,
            chatMessageSpanFactory
        )
    }
}
