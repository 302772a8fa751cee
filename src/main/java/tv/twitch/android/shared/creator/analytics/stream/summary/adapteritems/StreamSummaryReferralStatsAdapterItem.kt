/*
 * Shows a titled list of referral statistics, inflating one row per statistic with its name, value
 * text and a progress bar driven by its raw value. When the list is empty, the empty label is
 * shown and tracking reports "not_enough_data_to_display" instead of "data_displayed". Each bind
 * clears the list container and rebuilds it from the model.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.adapteritems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.TrackedImpressionItem
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.ui.kit.primitives.ProgressBar
import tv.twitch.android.shared.creator.analytics.stream.summary.R
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamSummaryReferralDisplayModel

class StreamSummaryReferralStatsAdapterItem(
  private val context: Context,
  private val displayModel: StreamSummaryReferralDisplayModel
) : RecyclerAdapterItem, TrackedImpressionItem {
  override fun newViewHolderGenerator(): ViewHolderGenerator =
    ViewHolderGenerator { view -> ReferralStatsViewHolder(view, context) }

  override fun getViewHolderResId(): Int = R.layout.stream_summary_referral_item

  override fun trackingId(): String = displayModel.trackingString

  override fun trackingDetails(): String =
    if (displayModel.referralStats.isEmpty()) "not_enough_data_to_display" else "data_displayed"

  class ReferralStatsViewHolder(
    view: View,
    private val context: Context
  ) : AbstractTwitchRecyclerViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.referral_item_title)
    private val subtitle: TextView = view.findViewById(R.id.referral_item_subtitle)
    private val emptyText: TextView = view.findViewById(R.id.referral_item_empty)
    private val statsList: LinearLayout = view.findViewById(R.id.referral_stats_list)

    override fun onBindDataItem(item: RecyclerAdapterItem) {
      item.to(StreamSummaryReferralStatsAdapterItem::class.java)?.let {
        title.text = it.displayModel.referralStatTitle
        subtitle.text = it.displayModel.referralStatSubtitle

        // Holders are recycled, so without this clear the rows from an earlier bind would stay
        // above the new ones. With 3 stats, each bind discards the old children and inflates 3
        // fresh rows.
        statsList.removeAllViews()
        emptyText.visibilityForBoolean(it.displayModel.referralStats.isEmpty())
        // The inflater comes from the adapter item's context rather than the holder's.
        val inflater = LayoutInflater.from(it.context)
        // Inside this loop `it` is the stat, shadowing the adapter item of the outer block.
        it.displayModel.referralStats.forEach {
          // Passing the parent with attachToRoot false gives the row the container's layout
          // params, and the explicit addView then attaches it once.
          val statView =
            inflater.inflate(R.layout.stream_summary_referral_row, statsList, false)
          statsList.addView(statView)

          val statTitle = statView.findViewById<TextView>(R.id.referral_row_title)
          val statValue = statView.findViewById<TextView>(R.id.referral_row_value)
          val statProgressBar =
            statView.findViewById<ProgressBar>(R.id.referral_row_progress_bar)

          statTitle.text = it.name
          statValue.text = it.valueString
          // The bar takes the numeric rawValue, while the text shows the separately formatted
          // valueString.
          statProgressBar.progress = it.rawValue
        }
      }
    }
  }
}
