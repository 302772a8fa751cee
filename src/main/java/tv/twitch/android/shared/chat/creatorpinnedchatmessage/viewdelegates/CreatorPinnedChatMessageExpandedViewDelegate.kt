/*
 * Shows the expanded form of a pinned chat message. render fills in the message text, author
 * badges and name, the pinner line, the sent time, and a countdown bar for pins with an unpin
 * time. Taps on the container, the dismiss button and the username are pushed as Events, which the
 * presenter forwards. The countdown is kept in one ObjectAnimator field that is cancelled before
 * any replacement, so only one animation drives the bar at a time.
 */
package tv.twitch.android.shared.chat.creatorpinnedchatmessage.viewdelegates

import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.primitives.ProgressBar
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.creatorpinnedchatmessage.presenters.CreatorPinnedChatMessageExpandedPresenter
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatTime
import tv.twitch.android.shared.chat.network.pinnedchat.model.PinnedByUser
import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageAuthor
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR

class CreatorPinnedChatMessageExpandedViewDelegate(
    context: Context,
    private val coreDateUtil: CoreDateUtil,
    private val experience: Experience,
) : RxViewDelegate<CreatorPinnedChatMessageExpandedPresenter.ExpandedState, CreatorPinnedChatMessageExpandedViewDelegate.Event>(
        context,
        View.inflate(context, R.layout.creator_pinned_message_expanded_layout, null),
    ) {
    sealed class Event : ViewDelegateEvent {
        object Collapse : Event()

        object DismissMessage : Event()

        data class AuthorClicked(val author: ChatMessageAuthor) : Event()
    }

    companion object {
        /**
         * Shared by all instances; its constant rate makes the bar drain evenly with elapsed time.
         */
        val linearInterpolator = LinearInterpolator()
    }

    private val childConstraintContainer: ViewGroup = findView(R.id.expanded_child_container)
    private val scrollView: NestedScrollView = findView(R.id.scrollView)
    private val pinnedByText: TextView = findView(R.id.pinned_by_text)
    private val pinnedChatMessage: TextView = findView(R.id.pinned_chat_message)
    private val sentAtText: TextView = findView(R.id.sent_at_text)
    private val sentByUsername: TextView = findView(R.id.sent_by_username)
    private val progressBar: ProgressBar = findView(R.id.pinned_chat_progress_bar)
    private val hideMessageButton: Button = findView(R.id.dismiss_pinned_message_button)
    /**
     * Three fixed slots, so any badges past the third are not shown.
     */
    private val authorRoomBadges: List<NetworkImageWidget> = listOf(
        R.id.author_room_badge1,
        R.id.author_room_badge2,
        R.id.author_room_badge3,
    ).map { findView(it) }

    private val annotationSpanHelper = AnnotationSpanHelper(context)

    /**
     * Holds the running countdown so a later render can cancel it before starting another.
     */
    private var progressAnimator: ObjectAnimator? = null

    init {
        // Collapsing also scrolls back to the top, so the next expand starts at the beginning of
        // the message.
        childConstraintContainer.setOnClickListener {
            pushEvent(Event.Collapse)
            scrollView.scrollTo(0, 0)
        }
        hideMessageButton.setOnClickListener { pushEvent(Event.DismissMessage) }
        // Needed for clickable spans in the message text to respond to taps.
        pinnedChatMessage.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun bindPinnedMessage(
        view: TextView,
        spannableString: CharSequence,
    ) {
        // Starts loading the images referenced by the text's spans, with this view as the target,
        // before the text is set.
        GlideHelper.loadImagesFromSpannedAndGetTargets(view.context, SpannedString.valueOf(spannableString), view)
        view.text = spannableString
    }

    /**
     * Called for each pushed state. ActivePin rebinds every field, while Unpinned leaves the views
     * as they are.
     */
    override fun render(state: CreatorPinnedChatMessageExpandedPresenter.ExpandedState) {
        when (state) {
            is CreatorPinnedChatMessageExpandedPresenter.ExpandedState.ActivePin -> {
                bindPinnedMessage(pinnedChatMessage, state.spannedPinnedMessage)
                bindAuthorBadges(state.creatorPinnedChatMessageModel.common.author)
                bindSentByUsername(state.creatorPinnedChatMessageModel.common.author)
                setPinnedByText(pinnedByText, state.creatorPinnedChatMessageModel.pinnedByUser)
                bindSentByText(sentAtText, state.creatorPinnedChatMessageModel.time)
                maybeUseProgressBar(state.creatorPinnedChatMessageModel.time)
                // The listener is replaced on each render, so a tap reports the author of the most
                // recent pin.
                sentByUsername.setOnClickListener {
                    pushEvent(Event.AuthorClicked(state.creatorPinnedChatMessageModel.common.author))
                }
            }
            CreatorPinnedChatMessageExpandedPresenter.ExpandedState.Unpinned -> {
                // no-op
            }
        }
    }

    private fun setPinnedByText(
        view: TextView,
        user: PinnedByUser,
    ) {
        // The pinner's role badge is supplied as a remote image bound to the string resource's
        // "pinner-room-badge-icon" annotation key, and the display name is passed as a format
        // argument.
        val argType =
            AnnotationSpanArgType.RemoteImage(
                user.pinnedByRoleBadgeImageUrl,
                MediaSpan.Type.SmallEmote,
            )
        val spanText =
            annotationSpanHelper.createAnnotatedSpannable(
                StringsR.string.pinned_chat_message_pinned_by_text,
                mapOf("pinner-room-badge-icon" to argType),
                user.pinnedByUserDisplayName,
            )
        GlideHelper.loadImagesFromSpannedAndGetTargets(view.context, spanText, view)
        view.text = spanText
    }

    private fun bindAuthorBadges(author: ChatMessageAuthor) {
        // All slots are hidden first so badges from a previous pin don't linger. With 5 badges,
        // slots 1 to 3 are shown; with 1 badge, only slot 1 is visible.
        authorRoomBadges.forEach { it.visibilityForBoolean(false) }
        if (author.authorDisplayBadges.isNotEmpty()) {
            for (i in author.authorDisplayBadges.indices) {
                if (i >= authorRoomBadges.size) break
                authorRoomBadges[i].setImageURL(author.authorDisplayBadges[i].imageUrl)
                authorRoomBadges[i].visibilityForBoolean(true)
            }
        }
    }

    private fun bindSentByUsername(author: ChatMessageAuthor) {
        val backupColor = ContextCompat.getColor(context, ResourcesR.color.text_base)
        sentByUsername.text = author.authorDisplayName
        // Falls back to the text_base color when the author has no color.
        sentByUsername.setTextColor(author.authorColorHex?.toInt() ?: backupColor)
    }

    private fun bindSentByText(
        view: TextView,
        time: CreatorPinnedChatTime,
    ) {
        // Null when the sent time is missing or getDateFromMillis returns null; the text is set in
        // either case.
        val formattedTimeStamp =
            time.timeMessageSentMS?.let { sentAt ->
                coreDateUtil.getDateFromMillis(sentAt.toLong())?.let { coreDateUtil.getStandardizedTimeFromDateString(it) }
            }
        view.text =
            view.context.getString(StringsR.string.pinned_chat_message_sent_at_timestamp_text, formattedTimeStamp)
    }

    /**
     * There are three cases. With no unpin time, any animation is cancelled and the bar is hidden.
     * With device animations disabled, the bar is hidden. Otherwise the bar is shown and the
     * countdown starts.
     */
    private fun maybeUseProgressBar(time: CreatorPinnedChatTime) {
        if (time.timeMessageUnpinnedMS == null) {
            progressAnimator?.let { reset(it) }
            progressBar.visibility = View.GONE
        } else if (!experience.areDeviceAnimationsEnabled(context)) {
            progressBar.visibility = View.GONE
        } else {
            progressBar.visibility = View.VISIBLE
            time.timeMessageUnpinnedMS?.let {
                setupBannerProgress(time.timeMessagePinnedMS, it.toLong())
            }
        }
    }

    private fun setupBannerProgress(
        timeMessagePinnedMS: Long,
        timeMessageUnpinnedMS: Long,
    ) {
        // Total pin duration and time remaining until the message is unpinned
        val totalMilliseconds = timeMessageUnpinnedMS - timeMessagePinnedMS
        // For example, pinned at 1000 and unpinned at 61000 with the current time at 31000 gives a
        // total of 60000 and 30000 remaining, so the bar starts half full.
        val progressMilliseconds = timeMessageUnpinnedMS - coreDateUtil.currentTimeInMillis
        // Only an exact zero in either span takes this branch, which stops any animation and
        // empties the bar.
        if (totalMilliseconds == 0L || progressMilliseconds == 0L) {
            progressAnimator?.let { reset(it) }
            progressBar.progress = 0
        } else {
            // Both spans are narrowed to Int because the progress bar's max and progress take Int
            // values.
            bannerProgressAnimation(totalMilliseconds.toInt(), progressMilliseconds.toInt())
        }
    }

    private fun reset(animator: ObjectAnimator) {
        // Listeners are removed before cancelling so that cancel delivers no callbacks to them.
        animator.removeAllListeners()
        animator.cancel()
    }

    private fun bannerProgressAnimation(
        maxDuration: Int,
        progressDuration: Int,
    ) {
        // The filled fraction is the remaining time divided by the total time.
        progressBar.max = maxDuration
        progressBar.progress = progressDuration
        progressAnimator?.let { reset(it) }
        // The animation runs from the current progress down to 0. Its duration equals the progress
        // in milliseconds, so the bar drops one unit per millisecond: 30000 remaining empties over
        // 30000 ms, at the unpin time.
        progressAnimator =
            ObjectAnimator
                .ofInt(progressBar, "progress", 0)
                .apply {
                    interpolator = linearInterpolator
                    duration = progressBar.progress.toLong()
                    start()
                }
    }
}
