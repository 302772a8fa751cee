/*
 * Renders a row of stat cells from a mutable list of display models, one cell per model with its
 * title, subtitle, trend-colored value and optional trend indicator. The list can be grown with
 * addItem before binding, and size reports how many cells the row will show. On bind, the holder
 * reuses existing child cells in order, inflates only the missing ones and removes extras, so the
 * child count matches the list size. Tracking takes the first non-empty tracking string among the
 * stats.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.adapteritems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import tv.twitch.android.app.core.children
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.TrackedImpressionItem
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.creator.analytics.stream.summary.R
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamSummaryStatDisplayModel

class StreamSummaryStatsAdapterItem(
  context: Context,
  private val statsList: MutableList<StreamSummaryStatDisplayModel>
) : ModelRecyclerAdapterItem<List<StreamSummaryStatDisplayModel>>(context, statsList),
  TrackedImpressionItem {
  override fun newViewHolderGenerator(): ViewHolderGenerator =
    ViewHolderGenerator { view -> StreamSummaryStatViewHolder(view, context) }

  override fun getViewHolderResId(): Int = R.layout.stream_summary_row

  /**
   * size and addItem work on the same list that bind iterates, so insertions change what gets
   * rendered.
   */
  fun size(): Int = statsList.size

  /**
   * The index must lie in 0..size, otherwise MutableList.add throws IndexOutOfBoundsException.
   */
  fun addItem(index: Int, stat: StreamSummaryStatDisplayModel) = statsList.add(index, stat)

  /**
   * Null and empty strings are skipped. For [null, "", "views"] this returns "views", and if no
   * stat qualifies it returns null.
   */
  override fun trackingId(): String? {
    return statsList.firstOrNull { it.trackingString?.isNotEmpty() ?: false }?.trackingString
  }

  override fun trackingDetails(): String = "data_displayed"

  class StreamSummaryStatViewHolder(view: View, private val context: Context) :
    AbstractTwitchRecyclerViewHolder(view) {
    /**
     * The root of stream_summary_row must be a ViewGroup, otherwise this cast throws when the
     * holder is built.
     */
    private val rowView: ViewGroup = view as ViewGroup

    override fun onBindDataItem(item: RecyclerAdapterItem) {
      (item.to(StreamSummaryStatsAdapterItem::class.java))?.let {
        // Reuse existing row children, inflate missing ones and drop the leftovers
        val viewIterator = rowView.children.toMutableList()
        // The inflater uses the item's context, and inside the loop below `it` is each stat model.
        val inflater = LayoutInflater.from(it.context)
        it.statsList.forEach {
          val statRootView =
            viewIterator.removeFirstOrNull() ?: inflater.inflate(
              R.layout.stream_summary_item,
              rowView,
              false
            ).also {
              // Each new cell is appended right away, so cell order follows list order.
              rowView.addView(it)
            }
          val statisticTitle = statRootView.findViewById<TextView>(R.id.statistic_title)
          val statisticSubtitle = statRootView.findViewById<TextView>(R.id.statistic_subtitle)
          val statisticValue = statRootView.findViewById<TextView>(R.id.statistic_value)
          val trendIndicator =
            statRootView.findViewById<ImageView>(R.id.statistic_trend_indicator)

          // Every field is reassigned because reused cells still hold values from earlier binds.
          statisticTitle.text = it.titleString
          statisticSubtitle.text = it.subtitleString
          statisticValue.text = it.valueString
          statisticValue.setTextColor(it.trendColor)
          trendIndicator.visibilityForBoolean(it.showTrendIndicator)
        }
        // These are the cells the loop never consumed, left over from a bind with more stats.
        viewIterator.forEach {
          rowView.removeView(it)
        }
      }
    }
  }
}
