/*
 * Builds and fills the bottom information strip of an esports live stream card, which shows the
 * channel name, profile icon, title, subtitle and a more-options button. The companion factory
 * inflates the layout, wraps it in this delegate and adds it to the given container. After that,
 * bind fills the views from a BottomInfoViewModel, picks the title size by the featured flag, and
 * can replace the strip's margins. Taps on the icon or the channel name, and taps on more options,
 * go to whichever Listener was last set through setViewsClickListener.
 */
package tv.twitch.android.feature.esports.adapter.item

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.resources.R.dimen
import tv.twitch.android.feature.esports.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class EsportsLiveBottomInfoViewDelegate private constructor(
    context: Context,
    contentView: View
) : BaseViewDelegate(context, contentView) {
    private val channelName: TextView =
        contentView.findViewById(R.id.esports_live_channel_name)
    private val profileIcon: NetworkImageWidget =
        contentView.findViewById(R.id.esports_live_profile_icon)
    private val title: TextView = contentView.findViewById(R.id.esports_live_title)
    private val subtitle: TextView = contentView.findViewById(R.id.esports_live_subtitle)
    private val moreOptions: View = contentView.findViewById(R.id.esports_live_more_options)

    /**
     * This is null until setViewsClickListener is called, and taps made while it is null do
     * nothing. A later call replaces the earlier listener.
     */
    private var viewsOnClickListener: Listener? = null

    data class BottomInfoViewModel(
        val channelName: String,
        val profileIconUrl: String?,
        val title: String,
        val subtitle: String,
        val isFeatured: Boolean
    )

    interface Listener {
        fun onProfileClicked()
        fun onMoreOptionsClicked()
    }

    init {
        moreOptions.setOnClickListener {
            viewsOnClickListener?.onMoreOptionsClicked()
        }
        // A single listener is shared, so a tap on either the profile icon or the channel name
        // reports the same profile click.
        val profileClickListener: View.OnClickListener = View.OnClickListener {
            viewsOnClickListener?.onProfileClicked()
        }
        profileIcon.setOnClickListener(profileClickListener)
        channelName.setOnClickListener(profileClickListener)
    }

    fun bind(bottomInfoViewModel: BottomInfoViewModel, margin: Rect?) {
        channelName.text = bottomInfoViewModel.channelName
        profileIcon.setImageURL(bottomInfoViewModel.profileIconUrl)
        title.text = bottomInfoViewModel.title
        // The dimension is resolved to pixels and applied with COMPLEX_UNIT_PX, so the size is not
        // scaled a second time as sp. Featured items get the large font and all others the medium
        // one.
        title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(
                if (bottomInfoViewModel.isFeatured) {
                    dimen.font_large
                } else {
                    dimen.font_medium
                }
            ).toFloat()
        )
        subtitle.text = bottomInfoViewModel.subtitle
        // A null margin leaves the current layout margins alone, so margins set by an earlier bind
        // of this recycled view stay in place.
        margin?.let { updateMargins(it) }
    }

    fun setViewsClickListener(listener: Listener) {
        viewsOnClickListener = listener
    }

    private fun updateMargins(margin: Rect) {
        // The cast requires the container to give this view MarginLayoutParams. Assigning the
        // params back afterwards makes the view lay out again with the new margins.
        val params = contentView.layoutParams as MarginLayoutParams
        params.topMargin = margin.top
        params.bottomMargin = margin.bottom
        params.leftMargin = margin.left
        params.rightMargin = margin.right
        contentView.layoutParams = params
    }

    companion object {
        fun createAndAddToContainer(context: Context, container: ViewGroup): EsportsLiveBottomInfoViewDelegate {
            // Passing false for attachToRoot inflates the view with the container's layout params
            // without attaching it, so addView below attaches it exactly once.
            val contentView = LayoutInflater.from(context).inflate(R.layout.esports_live_bottom_info_view, container, false)
            val viewDelegate = EsportsLiveBottomInfoViewDelegate(context, contentView)
            container.addView(viewDelegate.contentView)
            return viewDelegate
        }
    }
}
