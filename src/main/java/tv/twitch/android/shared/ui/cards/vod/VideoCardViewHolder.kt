/*
 * Provides a base holder for video cards that looks up the shared card views once, at
 * construction, and builds a bottom info delegate from the metadata container. Subclasses declare
 * their item class through clazz and bind in onBindVideoDataItem, which onBindDataItem calls only
 * when to(item, clazz) returns a non-null value.
 */
package tv.twitch.android.shared.ui.cards.vod

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.shared.preview.blur.ObscuredNetworkImageWidget
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.cards.common.BottomInfoViewDelegate

abstract class VideoCardViewHolder<T : RecyclerAdapterItem>(view: View) : AbstractTwitchRecyclerViewHolder(view) {
    protected val root: View = view.findViewById(R.id.root)
    protected val viewCount: TextView = view.findViewById(R.id.vod_views)
    protected val duration: TextView = view.findViewById(R.id.vod_length)
    protected val date: TextView = view.findViewById(R.id.vod_date)
    protected val thumbnailLayout: FrameLayout = view.findViewById(R.id.vod_thumbnail_layout)
    protected val thumbnail: ObscuredNetworkImageWidget = view.findViewById(R.id.vod_thumbnail)
    protected val progressWatchedSeekBar: ProgressBar = view.findViewById(R.id.vod_progress_watched)
    protected val subscribeButton: TextView = view.findViewById(R.id.sub_only_subscribe_button)
    protected val tier2PlusTextLayout: LinearLayout = view.findViewById(R.id.tier_2_plus_text)
    protected val tierText: TextView = view.findViewById(R.id.tier_title)
    private val metadataContainer: ViewGroup = view.findViewById(R.id.metadata_widget)
    /**
     * Built from metadataContainer once per holder, when the holder is constructed.
     */
    protected val bottomInfoViewDelegate: BottomInfoViewDelegate = BottomInfoViewDelegate.createAndAddToContainer(view.context, metadataContainer)

    abstract val clazz: Class<T>

    abstract fun onBindVideoDataItem(item: T)

    /**
     * The unchecked cast relies on to returning a value of clazz. An item for which it returns
     * null is skipped, and the holder keeps whatever it last showed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindDataItem(item: RecyclerAdapterItem) {
        val typedItem = to(item, clazz)
        if (typedItem != null) {
            onBindVideoDataItem(typedItem as T)
        }
    }
}
