/*
 * Renders one stream summary time series as an MPAndroidChart bar chart inside a recycler list.
 * The adapter item holds the display model and the dispatcher. Its view holder styles the chart
 * once in init. On each bind it turns the model's entries into BarEntry objects that carry a
 * MarkerDataModel, sets the x-axis labels and rounds the y-axis top. When the marker is refreshed
 * for an entry, it shows that entry's time and value and pushes a GraphBarTapped event, using
 * lastGraphTap to tell a new selection from a repeat.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.adapteritems

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import kotlin.math.ceil
import tv.twitch.android.core.TrackedImpressionItem
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.shared.creator.analytics.stream.summary.R
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamSummaryTimeSeriesDisplayModel

class StreamSummaryGraphAdapterItem(
    private val context: Context,
    internal val viewModel: StreamSummaryTimeSeriesDisplayModel,
    private val eventDispatcher: EventDispatcher<GraphBarTapped>
) : RecyclerAdapterItem, TrackedImpressionItem {

    /**
     * This formatter is reused by every data set the item binds, and returning an empty string
     * keeps value labels off the bars.
     */
    private val defaultValueFormatter: ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return "" // Value labels on the bars are hidden
        }
    }

    /**
     * Rounds the tallest value up to a tidy axis top whose step grows with the range: 0.4 gives 1,
     * 7.2 gives 8, 23 gives 25, 240 gives 250 and 4200 gives 5000. A value already on a step stays
     * put, so 200 stays 200. Anything below 1, including zero or negatives, gives 1, so the axis
     * is never flat.
     */
    private fun roundToGraphMax(rawValue: Float): Float {
        return when {
            rawValue < 1 -> {
                1f
            }
            rawValue < 10 -> {
                ceil(rawValue.toDouble()).toFloat()
            }
            rawValue < 25 -> 5 * ceil(rawValue / 5).toFloat()
            rawValue < 100 -> 10 * ceil(rawValue / 10).toFloat()
            rawValue < 500 -> 50 * ceil(rawValue / 50).toFloat()
            rawValue < 1000 -> 100 * ceil(rawValue / 100).toFloat()
            rawValue < 10000 -> 1000 * ceil(rawValue / 1000).toFloat()
            rawValue < 100000 -> 10000 * ceil(rawValue / 10000).toFloat()
            rawValue < 1000000 -> 100000 * ceil(rawValue / 100000).toFloat()
            else -> 1000000 * ceil(rawValue / 1000000).toFloat()
        }
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { itemView -> StreamSummaryGraphViewHolder(itemView, context, eventDispatcher) }
    }

    override fun getViewHolderResId() = R.layout.stream_summary_graph_item

    companion object {}

    /**
     * Carries only the series' tracking string, not which bar was tapped.
     */
    data class GraphBarTapped(val trackingString: String?)

    /**
     * Attached to each BarEntry as its data, so the marker can read the bar's label, its display
     * value and the tracking string.
     */
    data class MarkerDataModel(val time: String, val value: String, val trackingString: String?)

    class StreamSummaryGraphViewHolder(
        private val view: View,
        private val context: Context,
        eventDispatcher: EventDispatcher<GraphBarTapped>
    ) : AbstractTwitchRecyclerViewHolder(view) {
        /**
         * Entry whose marker last fired a tap event; null means none. Bind clears it, so the first
         * tap on freshly bound data counts as new.
         */
        private var lastGraphTap: Entry? = null
        private val barGraph: BarChart = view.findViewById(R.id.graph_view)
        private val title: TextView = view.findViewById(R.id.graph_title)
        private val subtitle: TextView = view.findViewById(R.id.graph_subtitle)

        private val axisColor = ContextCompat.getColor(context, CoreR.color.data_axis)
        private val gridColor = ContextCompat.getColor(context, CoreR.color.data_grid)
        private val labelColor = ContextCompat.getColor(context, CoreR.color.data_text_subtitle)

        init {

            barGraph.description.isEnabled = false
            barGraph.legend.isEnabled = false
            // With scaling off, the axis range computed on bind stays as set.
            barGraph.setScaleEnabled(false)

            barGraph.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                axisLineColor = axisColor
                setDrawGridLines(true)
                gridColor = this@StreamSummaryGraphViewHolder.gridColor
                enableGridDashedLine(10f, 10f, 0f)
                setCenterAxisLabels(true)
                // Forces four x labels whatever the entry count, and the formatter set on bind
                // maps each label position back to an entry.
                setLabelCount(4, true)
                setTextColor(labelColor)
            }

            barGraph.axisLeft.apply {
                // Bars grow from zero, and the top is set per bind by roundToGraphMax.
                axisMinimum = 0F
                axisLineColor = axisColor
                setDrawGridLines(true)
                gridColor = this@StreamSummaryGraphViewHolder.gridColor
                enableGridDashedLine(10f, 10f, 0f)
                // Forces five evenly spaced y labels, so a top of 100 is labelled 0, 25, 50, 75
                // and 100.
                setLabelCount(5, true)
                setTextColor(labelColor)
            }

            barGraph.axisRight.isEnabled = false

            barGraph.setDrawMarkers(true)
            val markerView = object : MarkerView(context, R.layout.stream_summary_graph_marker) {
                val time: TextView = findViewById(R.id.graph_marker_value_time)
                val value: TextView = findViewById(R.id.graph_marker_value)
                // Entries without MarkerDataModel data leave the marker text as it was, and no
                // event is pushed.
                override fun refreshContent(entry: Entry, highlight: Highlight?) {
                    val markerDataModel = entry.data as? MarkerDataModel
                    markerDataModel?.let {
                        entry.apply {
                            // A different entry, or the same one with different data, counts as a
                            // new selection: it is stored and an event is pushed with the series
                            // tracking string.
                            if (this != lastGraphTap || this.data != lastGraphTap?.data) {
                                lastGraphTap = this
                                eventDispatcher.pushEvent(GraphBarTapped(markerDataModel.trackingString))
                            } else { // if you click the same bar then you are de-selecting it
                                // A repeat clears the stored entry, so the next refresh for that
                                // bar fires the event again; the text below is still updated.
                                resetLastGraphTap()
                            }
                        }
                        time.text = it.time
                        value.text = it.value
                    }

                    super.refreshContent(entry, highlight)
                }

                override fun getOffset(): MPPointF {
                    // Centres the marker horizontally and lifts it its own height plus 16 pixels
                    // above the highlighted point.
                    return MPPointF(-(measuredWidth.toFloat() / 2), -(measuredHeight.toFloat() + 16))
                }
            }

            // Linking the chart lets the marker position itself against that chart.
            markerView.chartView = barGraph
            barGraph.marker = markerView
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            val graphItem = item.to(StreamSummaryGraphAdapterItem::class.java)
            graphItem?.let { data ->
                barGraph.highlightValue(null)
                // The old highlight is cleared just above and the stored tap is reset here, so a
                // recycled holder keeps no selection from earlier data.
                resetLastGraphTap()
                title.text = data.viewModel.title
                subtitle.text = data.viewModel.subtitle
                // Each entry's list index becomes its bar's x position, so bars sit at 0 to n-1.
                val valsComp1 = data.viewModel.entries.mapIndexed { index, point ->
                    BarEntry(
                        index.toFloat(),
                        point.value.toFloat(),
                        MarkerDataModel(
                            point.label, point.markerValue,
                            data.viewModel.trackingString
                        )
                    )
                }

                val set = BarDataSet(valsComp1, "")
                // Reaches the bound item's private formatter through a direct cast of the same
                // item.
                set.valueFormatter = (item as StreamSummaryGraphAdapterItem).defaultValueFormatter
                set.color = ContextCompat.getColor(data.context, CoreR.color.data_series_a_base)
                set.isHighlightEnabled = true

                // offset used to map axis values back to entry labels
                val labelXOffset: Double = data.viewModel.entries.count() / 7.0

                // The formatter shifts each axis position by the offset and rounds up to an index.
                // With 14 entries the offset is 2.0, so position 3.4 maps to ceil(5.4) = 6 and
                // shows entries[6].label. Positions outside the list show an empty label.
                barGraph.xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Here we use the `ceil` operator to round up the float to the next integer. This will give us the
                        // integer that maps to the value we are looking to represent.
                        return data.viewModel.entries.getOrNull(ceil(value + labelXOffset).toInt())?.label?.let {
                            it
                        } ?: ""
                    }
                }

                // maxOf throws on an empty list, so binding needs at least one entry. A peak of 37
                // sets the top to 10 × ceil(3.7) = 40.
                barGraph.axisLeft.axisMaximum =
                    data.roundToGraphMax(data.viewModel.entries.maxOf { it.value.toFloat() })
                barGraph.data = BarData(set)
                // Forces a redraw with the new data set and axis range.
                barGraph.invalidate()
            }
        }

        private fun resetLastGraphTap() {
            lastGraphTap = null
        }
    }

    /**
     * Impressions are keyed by the same tracking string that tap events carry.
     */
    override fun trackingId(): String? = viewModel.trackingString

    override fun trackingDetails(): String = "data_displayed"
}
