/*
 * Renders an expanded Q&A highlight with a submit-question button and an optional line crediting
 * the spotlighted submission's author. Each render sets the button label from the channel name and
 * rebinds its click, which emits a submission request carrying the session id and prompt. It then
 * builds a styled author line: up to three badge images plus a bold, colour-adjusted display name.
 * Badge images are fetched into the text after it is set.
 */
package tv.twitch.android.shared.qna.impl.highlight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import kotlin.math.min
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageAuthor
import tv.twitch.android.shared.chat.settings.data.readablecolors.NameColorHelper
import tv.twitch.android.shared.qna.impl.databinding.QnaExpandedHighlightBinding
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * The binding defaults to a fresh inflation from the given context, and its root becomes the
 * delegate's view.
 */
class QnaExpandedHighlightViewDelegate(
    context: Context,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val nameColorHelper: NameColorHelper,
    private val binding: QnaExpandedHighlightBinding =
        QnaExpandedHighlightBinding.inflate(LayoutInflater.from(context))
) : RxViewDelegate<QnaExpandedHighlightViewDelegate.State, QnaExpandedHighlightViewDelegate.Event>(binding.root) {

    sealed class Event : ViewDelegateEvent {
        /**
         * Carries the session id and prompt captured from the state of the most recent render.
         */
        data class SendSubmissionRequested(val sessionId: String, val prompt: String) : Event()
    }

    data class State(
        val sessionId: String,
        val sessionPrompt: String,
        val spotlightAuthor: ChatMessageAuthor?,
        val channelDisplayName: String
    ) : ViewDelegateState

    /**
     * Exposes the submissions-queue view as a container to code in the same module.
     */
    internal val submissionQueueContainer: ViewDelegateContainer =
        binding.qnaSubmissionsQueueContainer.toContainer()

    override fun render(state: State) {
        // Everything is rebuilt from the given state on each render, so the view holds no data
        // between renders.
        setupSubmitButton(state)
        setupSubmissionAuthor(state.spotlightAuthor)
    }

    private fun setupSubmitButton(state: State) {
        binding.qnaSubmitQuestionButton.text = context.getString(
            R.string.qna_highlight_submit_question_button_label,
            state.channelDisplayName
        )
        // Replacing the listener on each render makes a click send the latest state's id and
        // prompt, not an earlier one's.
        binding.qnaSubmitQuestionButton.setOnClickListener {
            pushEvent(Event.SendSubmissionRequested(state.sessionId, state.sessionPrompt))
        }
    }

    private fun setupSubmissionAuthor(author: ChatMessageAuthor?) {
        // For a null author the text is only hidden and its old content is left in place.
        binding.submissionAuthorText.visibility = if (author != null) View.VISIBLE else View.GONE

        if (author != null) {
            // At most the first three badges are shown
            val badges = author.authorDisplayBadges
                .subList(0, min(3, author.authorDisplayBadges.size))

            // Keys qnaAuthorBadge0 to qnaAuthorBadge2 must match the annotations in the chosen
            // string. With two badges, the map holds qnaAuthorBadge0, qnaAuthorBadge1 and
            // qnaDisplayName.
            val typeMap = badges
                .mapIndexed { index, badge ->
                    "qnaAuthorBadge$index" to AnnotationSpanArgType.RemoteImage(
                        badge.imageUrl,
                        MediaSpan.Type.Badge
                    )
                }
                .plus(
                    "qnaDisplayName" to AnnotationSpanArgType.ForegroundColorBold(
                        nameColorHelper.getAdjustedNameColorInt(
                            author.authorColorHex,
                            author.authorUserName
                        )
                    )
                ).toMap()

            // The string is chosen from the full badge count. Five badges fall to the three-badge
            // string, which lines up with the three badges kept above.
            val authorSpan = annotationSpanHelper.createAnnotatedSpannable(
                getSubmissionAuthorStringResource(author.authorDisplayBadges.size),
                typeMap,
                *arrayOf(
                    DisplayNameFormatter.internationalizedDisplayName(
                        context, author.authorDisplayName, author.authorUserName
                    )
                )
            )

            binding.submissionAuthorText.text = authorSpan

            // The remote badge spans only get their images once they are loaded into this text
            // view, so loading is skipped when there are no badges.
            if (author.authorDisplayBadges.isNotEmpty()) {
                GlideHelper.loadImagesFromSpannedAndGetTargets(
                    context,
                    authorSpan,
                    binding.submissionAuthorText
                )
            }
        }
    }

    private fun getSubmissionAuthorStringResource(badgeSize: Int): Int {
        // Counts of three or more share the three-badge string.
        return when (badgeSize) {
            0 -> R.string.qna_highlight_submitted_by_text
            1 -> R.string.qna_highlight_submitted_by_text_one_badge
            2 -> R.string.qna_highlight_submitted_by_text_two_badges
            else -> R.string.qna_highlight_submitted_by_text_three_badges
        }
    }

    companion object
}
