/*
 * Shows a debug dialog listing recorded HTTP traffic and turns its buttons and switches into
 * events for a presenter. The presenter supplies a State to render, which rebuilds one list item
 * per HttpTrafficStats entry and sets both switches. Each item binds a collapsible summary and
 * detail row, with an image thumbnail when the URL looks like an image. Each button tap or switch
 * change is pushed as an Event, while the clipboard helper and toast utility are passed down into
 * every row's view holder for long-press copying.
 */
package tv.twitch.android.shared.inspection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.File

import tv.twitch.android.app.core.CopyToClipboardHelper
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as CoreR
import tv.twitch.android.core.ui.kit.resources.R as CoreUiR
import tv.twitch.android.network.analytics.HttpTrafficStats
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.ImageUtil
import tv.twitch.android.util.ToastUtil

/**
 * The layout is inflated with attachToRoot false, so the container only supplies layout parameters
 * and may be null. The clipboard helper and toast utility default to instances built from the same
 * context.
 */
class NetworkStatsInspectorViewDelegate(
    context: Context,
    container: ViewGroup?,
    private val copyToClipboardHelper: CopyToClipboardHelper = CopyToClipboardHelper(context),
    private val toastUtil: ToastUtil = ToastUtil.create(context)
) : RxViewDelegate<NetworkStatsInspectorViewDelegate.State, NetworkStatsInspectorViewDelegate.Event>(context,
    LayoutInflater.from(context).inflate(R.layout.network_stats_debug_dialog, container, false)) {

    /**
     * statsList drives the rows in the order given. The two flags set the enabled and
     * body-inspection switches on each render.
     */
    data class State(
        val statsList: List<HttpTrafficStats>,
        val isEnabled: Boolean,
        val inspectRequestAndResponseBody: Boolean
    ) : ViewDelegateState, PresenterState

    sealed class Event : ViewDelegateEvent {
        object CloseButtonClicked : Event()
        object ClearButtonClicked : Event()
        /**
         * checked is the switch's new state as reported by its change listener.
         */
        data class EnabledSwitchClicked(val checked: Boolean) : Event()
        data class InspectRequestAndResponseBody(val checked: Boolean) : Event()
    }

    private val closeButton: View = contentView.findViewById(R.id.close_button)
    private val clearButton: View = contentView.findViewById(R.id.clear_button)
    private val enabledSwitch: SwitchCompat = contentView.findViewById(R.id.enabled_switch)
    private val inspectBodySwitch: SwitchCompat = contentView.findViewById(R.id.inspect_body_switch)
    private val recyclerView: RecyclerView = contentView.findViewById(R.id.recycler_view)
    /**
     * One adapter is created here and reused, so every render replaces its items rather than
     * creating a new adapter.
     */
    private val adapter = TwitchAdapter()


    /**
     * Listeners are wired once at construction. The list gets a vertical LinearLayoutManager built
     * from the RecyclerView's own context.
     */
    init {
        closeButton.setOnClickListener { pushEvent(Event.CloseButtonClicked) }
        clearButton.setOnClickListener { pushEvent(Event.ClearButtonClicked) }
        enabledSwitch.setOnCheckedChangeListener { _, checked ->
            pushEvent(Event.EnabledSwitchClicked(checked))
        }
        inspectBodySwitch.setOnCheckedChangeListener { _, checked ->
            pushEvent(Event.InspectRequestAndResponseBody(checked))
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    /**
     * Wraps one stats entry and hands the shared helper and toast utility to each view holder it
     * generates.
     */
    private class NetworkStatsRecyclerItem(
        private val stats: HttpTrafficStats,
        private val copyToClipboardHelper: CopyToClipboardHelper,
        private val toastUtil: ToastUtil
    ) : RecyclerAdapterItem {

        override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
            // Binding is skipped for any other holder type.
            if (viewHolder is NetworkStatsItemViewHolder) {
                viewHolder.summary.text = stats.summary
                // The full toString dump goes into detail, which stays hidden until the summary is
                // tapped.
                viewHolder.detail.text = stats.toString()

                val url = stats.url.toString()
                // The whole URL string is wrapped in a File only so ImageUtil can judge its
                // extension. A rejected URL hides the thumbnail with GONE, so it takes no space.
                if (ImageUtil.isImageExtension(File(url))) {
                    viewHolder.thumbnail.setImageURL(url)
                    viewHolder.thumbnail.visibility = View.VISIBLE
                } else {
                    viewHolder.thumbnail.visibility = View.GONE
                }

                // Alternate row background colors so neighbouring requests are easy to tell apart.
                val colorId =
                    if (viewHolder.adapterPosition % 2 == 0) ResourcesR.color.background_body else CoreUiR.color.twitch_purple_11
                // For example, position 0 gets background_body and position 1 gets
                // twitch_purple_11. A position of -1 also gives -1 % 2 = -1, so it is painted
                // purple.
                viewHolder.itemView.setBackgroundColor(
                    ContextCompat.getColor(viewHolder.itemView.context, colorId)
                )
            }
        }

        override fun getViewHolderResId(): Int {
            return R.layout.network_stats_item
        }

        /**
         * The generator builds one holder per inflated view, giving each holder the item's helper
         * and toast utility.
         */
        override fun newViewHolderGenerator(): ViewHolderGenerator {
            return ViewHolderGenerator {
                NetworkStatsItemViewHolder(it, copyToClipboardHelper, toastUtil)
            }
        }

        /**
         * Owns the row's click and long-click behaviour. Binding only fills text, the thumbnail
         * and the background colour.
         */
        private class NetworkStatsItemViewHolder(
            view: View,
            copyToClipboardHelper: CopyToClipboardHelper,
            toastUtil: ToastUtil
        ) : AbstractTwitchRecyclerViewHolder(view) {
            val summary: TextView = view.findViewById(R.id.summary)
            val detail: TextView = view.findViewById(R.id.detail)
            val thumbnail: NetworkImageWidget = view.findViewById(R.id.thumbnail)

            init {
                // Detail starts hidden when the holder is created. bindToViewHolder never sets it,
                // so a reused holder keeps its last visibility.
                detail.visibility = View.GONE
                summary.setOnClickListener {
                    if (detail.visibility == View.VISIBLE) {
                        detail.visibility = View.GONE
                    } else {
                        detail.visibility = View.VISIBLE
                    }
                }

                // Copies the detail text. Returning true consumes the long press
                // so it does not also count as a click.
                detail.setOnLongClickListener {
                    copyToClipboardHelper.copyTextToClipboard(detail.text)
                    toastUtil.showToast(
                        CoreR.string.copied_to_clipboard_toast
                    )
                    true
                }
            }
        }
    }

    /**
     * Each call maps the whole list to new items and hands them to the adapter in one call.
     */
    override fun render(state: State) {
        val items = state.statsList.map { stats ->
            NetworkStatsRecyclerItem(stats, copyToClipboardHelper, toastUtil)
        }

        adapter.setAdapterItems(items)

        // Both switches are set from state after the list is updated.
        enabledSwitch.isChecked = state.isEnabled
        inspectBodySwitch.isChecked = state.inspectRequestAndResponseBody
    }
}
