/*
 * Draws one pinned cheer as a compact pill: the first two characters of the author's name, an
 * abbreviated bits amount, a level-coloured progress bar that fills as the pin's time runs out,
 * and an overlay matching selection and theme. The item supplies the layout and a generator that
 * builds PillViewHolder with the shared callbacks. Each bind restarts the progress animation from
 * the share of the pin's lifetime already elapsed. When the animation ends, it reports the pin id
 * through itemEndListener, and a tap reports the bound pin's id through itemClickListener.
 */
package tv.twitch.android.shared.chat.paidpinnedchat

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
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
import tv.twitch.android.shared.chat.creatorpinnedchatmessage.viewdelegates.CreatorPinnedChatMessageExpandedViewDelegate
import tv.twitch.android.shared.chat.model.getPinnedCheerLevelGradientArray
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatLevel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatUiModel
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.core.resources.R as CoreR

class PinnedCheerCompactPillRecyclerItem(
  context: Context,
  model: PaidPinnedChatUiModel,
  private val coreDateUtil: CoreDateUtil,
  private val itemClickListener: (String) -> Unit,
  private val itemEndListener: (String) -> Unit
) : ModelRecyclerAdapterItem<PaidPinnedChatUiModel>(context, model) {

  override fun newViewHolderGenerator(): ViewHolderGenerator {
    return ViewHolderGenerator {
      PillViewHolder(
        it,
        context,
        coreDateUtil,
        itemClickListener,
        itemEndListener
      )
    }
  }

  override fun getViewHolderResId(): Int {
    return R.layout.pinned_cheer_compact_pill_item
  }

  /**
   * A holder can be rebound to different items. Taps therefore read the item bound at tap time,
   * and the animator is kept so the next bind can stop the previous one.
   */
  class PillViewHolder(
    view: View,
    private val context: Context,
    private val coreDateUtil: CoreDateUtil,
    itemClickListener: (String) -> Unit,
    private val itemEndListener: (String) -> Unit
  ) :
    AbstractTwitchRecyclerViewHolder(view) {

    private val userName = view.findViewById<TextView>(R.id.bits_username)
    private val amount = view.findViewById<TextView>(R.id.bits_amount)
    private val pillProgress = view.findViewById<ProgressBar>(R.id.pill_progress)
    private val pillOverlay = view.findViewById<View>(R.id.pill_overlay)
    private val numberFormatUtil = NumberFormatUtil
    private var progressAnimator: ObjectAnimator? = null

    init {
      itemView.setOnClickListener {
        // If no item of this type is bound when the tap happens, nothing is reported.
        getBindingDataItem(PinnedCheerCompactPillRecyclerItem::class.java)?.let {
          itemClickListener.invoke(it.model.common.id)
        }
      }
    }

    /**
     * to returns null for other item types, which leaves every view as it was.
     */
    override fun onBindDataItem(item: RecyclerAdapterItem) {
      to(item, PinnedCheerCompactPillRecyclerItem::class.java)?.let {
        userName.text = it.model.common.author.authorDisplayName.take(2)
        // bitsAmount is widened to Long for the abbreviation call.
        amount.text = numberFormatUtil.api24PlusLocalizedAbbreviation(it.model.bitsAmount.toLong())
        setProgressAppearance(it.model.level)
        updateSelected(it.model.isSelected)
        // Example: start 0, end 60000 and now 20000 give a total of 60000 and a remaining time of
        // 40000.
        setupProgress(
          it.model.common.id,
          it.model.endTimeMillisecond - it.model.startTimeMillisecond,
          it.model.endTimeMillisecond - coreDateUtil.currentTimeInMillis
        )
      }
    }

    private fun setProgressAppearance(level: PaidPinnedChatLevel) {
      val pillId = R.drawable.pinned_cheer_progress
      val gradient = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        getPinnedCheerLevelGradientArray(level, context)
      )
      gradient.cornerRadius = context.resources.getDimensionPixelSize(CoreR.dimen.button_corner_radius_default).toFloat()
      // The first layer of the loaded layer drawable, looked up through the id at index 0, is
      // swapped for the level gradient before the drawable goes on the bar.
      val progressDrawable = ContextCompat.getDrawable(itemView.context, pillId) as LayerDrawable
      progressDrawable.setDrawableByLayerId(progressDrawable.getId(0), gradient)
      pillProgress.progressDrawable = progressDrawable
    }

    private fun setupProgress(messageId: String, totalTimeMilli: Long, remainMilli: Long) {
      // Listeners are removed before cancel because cancelling an Android animator also fires its
      // end callback. Otherwise the previous pin would be reported as ended on every rebind.
      progressAnimator?.removeAllListeners()
      progressAnimator?.cancel()
      // Progress runs from the elapsed time up to the total time over the remaining time.
      val elapsed = (totalTimeMilli - remainMilli).toInt().coerceAtLeast(0)
      val total = totalTimeMilli.toInt().coerceAtLeast(0)
      pillProgress.max = total
      pillProgress.progress = elapsed
      progressAnimator = ObjectAnimator.ofInt(
        pillProgress,
        "progress",
        elapsed,
        total
      )?.apply {
        interpolator = CreatorPinnedChatMessageExpandedViewDelegate.linearInterpolator
        // A negative remaining time becomes zero duration, so the animation finishes at once and
        // itemEndListener fires for that pin.
        duration = remainMilli.coerceAtLeast(0)
        AnimationUtil.addListener(animator = this, onEnd = { itemEndListener.invoke(messageId) })
        start()
      }
    }

    private fun updateSelected(isSelected: Boolean) {
      // One of four overlay drawables is picked from two flags: selected or not, and night mode or
      // not.
      val isDark = ThemeManager.isNightModeEnabled(context)
      if (isSelected) {
        pillOverlay.background =
          if (isDark) ContextCompat.getDrawable(context, R.drawable.pinned_cheer_pill_overlay_selected_dark)
          else ContextCompat.getDrawable(context, R.drawable.pinned_cheer_pill_overlay_selected)
      } else {
        pillOverlay.background =
          if (isDark) ContextCompat.getDrawable(context, R.drawable.pinned_cheer_pill_overlay_dark)
          else ContextCompat.getDrawable(context, R.drawable.pinned_cheer_pill_overlay)
      }
    }
  }
}
