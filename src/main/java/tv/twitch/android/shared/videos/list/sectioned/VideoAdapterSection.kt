/*
 * Defines a Videos Feed section whose header shows a title, an optional "view all" button and an
 * optional click action. The section stores the header text, the listener and the showSeeMore
 * flag, and passes IF_CONTENT to its base class. The header view holder receives the section
 * itself as its bound item and copies those values from it at bind time.
 */
package tv.twitch.android.shared.videos.list.sectioned

import android.view.View
import android.widget.TextView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ActionListener
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterSection
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.videos.list.R

/**
 * Section in the Videos Feed with a header that can show a "view all" action.
 */
class VideoAdapterSection(items: MutableList<RecyclerAdapterItem>, private val headerText: String) : RecyclerAdapterSection(items, SectionHeaderDisplayConfig.IF_CONTENT) {
    /**
     * Read only when a header binds, so changes appear after the next rebind.
     */
    internal var actionListener: ActionListener? = null
    internal var showSeeMore = false

    override fun getViewHolderResId(): Int {
        return R.layout.video_section_header
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Every header view holder for this section is built from this generator.
        return ViewHolderGenerator { itemView -> VideoAdapterHeader(itemView) }
    }

    class VideoAdapterHeader(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        private val headerText: TextView = itemView.findViewById(R.id.video_section_header_text)
        private val root: View = itemView.findViewById(R.id.root)
        private var actionListener: ActionListener? = null
        private val viewAllAction: TextView = itemView.findViewById(R.id.view_all_button)

        init {
            // The listener is registered once and reads the field when tapped, so rebinding to
            // another section redirects taps without registering again.
            root.setOnClickListener { actionListener?.onActionRequested() }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // Any other item type leaves the previously bound values in place.
            if (item !is VideoAdapterSection) {
                return
            }
            actionListener = item.actionListener
            headerText.text = item.headerText
            root.isClickable = item.actionListener != null
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            viewAllAction.visibility = if (!item.showSeeMore) View.INVISIBLE else View.VISIBLE
        }
    }
}
