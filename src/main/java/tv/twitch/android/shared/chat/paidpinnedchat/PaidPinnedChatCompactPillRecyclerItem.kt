/*
 * Shows one paid pinned chat message as a compact pill in a recycler list. On each bind the view
 * holder fills in the name, the amount, a progress drawable for the message's level and a
 * selection border. A progress bar then runs from the elapsed share of the pin's lifetime up to
 * full, over the time that remains. When it finishes, the holder reports the message id through
 * the end callback. Each bind cancels the holder's previous animation before starting a new one,
 * so a recycled holder only ever runs one timer.
 */
package tv.twitch.android.shared.chat.paidpinnedchat

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.chat.R
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR
import tv.twitch.android.shared.chat.creatorpinnedchatmessage.viewdelegates.CreatorPinnedChatMessageExpandedViewDelegate
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatLevel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatUiModel
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.util.CoreDateUtil

class PaidPinnedChatCompactPillRecyclerItem(
    context: Context,
    model: PaidPinnedChatUiModel,
    private val coreDateUtil: CoreDateUtil,
    private val itemClickListener: (String) -> Unit,
    private val itemEndListener: (String) -> Unit
) : ModelRecyclerAdapterItem<PaidPinnedChatUiModel>(context, model) {

    /**
     * Each holder gets the date utility and both callbacks held by this item; which message id it
     * reports comes from the item bound to it at that moment.
     */
    override fun newViewHolderGenerator() = ViewHolderGenerator {
        PillViewHolder(it, coreDateUtil, itemClickListener, itemEndListener)
    }

    override fun getViewHolderResId(): Int = R.layout.paid_pinned_chat_compact_pill_item

    class PillViewHolder(
        view: View,
        private val coreDateUtil: CoreDateUtil,
        itemClickListener: (String) -> Unit,
        private val itemEndListener: (String) -> Unit
    ) : AbstractTwitchRecyclerViewHolder(view) {
        private val userName: TextView = view.findViewById(R.id.paid_username)
        private val amount: TextView = view.findViewById(R.id.paid_amount)
        private val pillProgress: ProgressBar = view.findViewById(R.id.pill_progress)
        private val pillBorder: View = view.findViewById(R.id.pill_border)
        /**
         * Animator from the current bind, kept so the next bind can detach and cancel it.
         */
        private var progressAnimator: ObjectAnimator? = null

        init {
            // The listener is set once per holder, not once per bind, and the bound item is looked
            // up at click time. A recycled holder therefore reports the current message id, and
            // reports nothing when no matching item is bound.
            itemView.setOnClickListener {
                getBindingDataItem(PaidPinnedChatCompactPillRecyclerItem::class.java)?.let {
                    itemClickListener(it.model.common.id)
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            to(item, PaidPinnedChatCompactPillRecyclerItem::class.java)?.let { item ->
                userName.text = item.model.common.author.authorUserName.take(2)
                amount.text = item.model.paidAmount

                setProgressAppearance(item.model.level)
                updateSelected(item.model.isSelected)
                // Total lifetime is end minus start; remaining time is end minus now, which turns
                // negative once the pin has expired.
                setupProgress(
                    item.model.common.id,
                    item.model.endTimeMillisecond - item.model.startTimeMillisecond,
                    item.model.endTimeMillisecond - coreDateUtil.currentTimeInMillis
                )
            }
        }

        private fun setProgressAppearance(level: PaidPinnedChatLevel) {
            val progressLevel = when(level) {
                PaidPinnedChatLevel.ONE -> R.drawable.paid_pinned_chat_progress_level_1
                PaidPinnedChatLevel.TWO -> R.drawable.paid_pinned_chat_progress_level_2
                PaidPinnedChatLevel.THREE -> R.drawable.paid_pinned_chat_progress_level_3
                PaidPinnedChatLevel.FOUR -> R.drawable.paid_pinned_chat_progress_level_4
                PaidPinnedChatLevel.FIVE -> R.drawable.paid_pinned_chat_progress_level_5
                PaidPinnedChatLevel.SIX -> R.drawable.paid_pinned_chat_progress_level_6
                PaidPinnedChatLevel.SEVEN -> R.drawable.paid_pinned_chat_progress_level_7
                PaidPinnedChatLevel.EIGHT -> R.drawable.paid_pinned_chat_progress_level_8
                PaidPinnedChatLevel.NINE -> R.drawable.paid_pinned_chat_progress_level_9
                PaidPinnedChatLevel.TEN -> R.drawable.paid_pinned_chat_progress_level_10
                // UNKNOWN reuses the level ten drawable instead of having one of its own.
                PaidPinnedChatLevel.UNKNOWN -> R.drawable.paid_pinned_chat_progress_level_10
            }
            pillProgress.progressDrawable = ContextCompat.getDrawable(itemView.context, progressLevel)
        }

        private fun setupProgress(itemId: String, totalMillis: Long, remainingMillis: Long) {
            // Example: a total of 60000 and a remaining 45000 give a start of 15000 and a max of
            // 60000, so the bar begins a quarter full. Negative results are clamped to zero.
            val startProgress = (totalMillis - remainingMillis).toInt().coerceAtLeast(0)
            val maxProgress = totalMillis.toInt().coerceAtLeast(0)
            // Listeners are removed before cancel because cancelling an Android animator still
            // delivers its end callback, which would otherwise report the previously bound item as
            // finished.
            progressAnimator?.removeAllListeners()
            progressAnimator?.cancel()
            pillProgress.max = maxProgress
            pillProgress.progress = startProgress
            val progressBarAnimation = ObjectAnimator.ofInt(
                pillProgress,
                "progress",
                startProgress,
                maxProgress
            ).apply {
                interpolator = CreatorPinnedChatMessageExpandedViewDelegate.linearInterpolator
                // The duration equals the remaining time, so the bar reaches max right at the end
                // time. An expired pin gets a duration of zero and finishes at once, which fires
                // the end callback.
                duration = remainingMillis.coerceAtLeast(0)
                with(AnimationUtil) {
                    // The done callback holds this bind's item id and passes it to
                    // itemEndListener.
                    addListener(done = {
                        itemEndListener(itemId)
                    })
                }
            }
            progressAnimator = progressBarAnimation
            progressBarAnimation?.start()
        }

        private fun updateSelected(selected: Boolean) {
            val drawable = GradientDrawable()
            // A new rounded drawable is built on every bind, so selection styling never carries
            // over between recycled items.
            drawable.cornerRadius = itemView.context.resources.getDimensionPixelSize(CoreR.dimen.default_margin_three_quarters).toFloat()
            // Selected pills get a quarter-margin stroke in a grey chosen by night mode;
            // unselected pills get an eighth-margin stroke in opac_w_5.
            if (selected) {
                val borderColor = if (ThemeManager.isNightModeEnabled(itemView.context)) {
                    ContextCompat.getColor(itemView.context, UiKitR.color.hinted_grey_13)
                } else {
                    ContextCompat.getColor(itemView.context, UiKitR.color.hinted_grey_6)
                }
                drawable.setStroke(
                    itemView.context.resources.getDimensionPixelSize(CoreR.dimen.default_margin_quarter), borderColor
                )
            } else {
                drawable.setStroke(itemView.context.resources.getDimensionPixelSize(CoreR.dimen.default_margin_eighth),
                    ContextCompat.getColor(itemView.context, UiKitR.color.opac_w_5))
            }
            pillBorder.background = drawable
        }
    }
}
