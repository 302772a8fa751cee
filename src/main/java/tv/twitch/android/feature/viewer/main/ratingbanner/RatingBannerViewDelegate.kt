/*
 * Shows a banner with like, dislike and close buttons. The banner is either inflated into a
 * container by the secondary constructor or bound to an existing root view. It starts hidden. Each
 * button hides it and then reports the click to the one listener passed to setupCallbacks.
 */
package tv.twitch.android.feature.viewer.main.ratingbanner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.viewer.main.R

class RatingBannerViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {

    /**
     * Like and dislike are plain text views that are used as buttons.
     */
    private val likeButton = root.findViewById<TextView>(R.id.like_button)
    private val hateButton = root.findViewById<TextView>(R.id.hate_button)
    private val closeButton = root.findViewById<ImageButton>(R.id.close_button)

    interface Listener {
        fun onLikeButtonClicked()
        fun onHateButtonClicked()
        fun onCloseButtonClicked()
    }

    init {
        // Hidden when created, so the banner appears only after showRatingBanner is called.
        visibility = View.GONE
    }

    fun setupCallbacks(listener: Listener) {
        // The empty listener makes the whole banner clickable, so taps on it are consumed instead
        // of reaching the views underneath.
        contentView.setOnClickListener {
            // do nothing here
        }

        likeButton.setOnClickListener {
            // Each button hides the banner before calling the listener, so it is gone whatever the
            // listener then does.
            visibility = View.GONE
            listener.onLikeButtonClicked()
        }

        hateButton.setOnClickListener {
            visibility = View.GONE
            listener.onHateButtonClicked()
        }

        closeButton.setOnClickListener {
            visibility = View.GONE
            listener.onCloseButtonClicked()
        }
    }

    fun showRatingBanner() {
        visibility = View.VISIBLE
    }

    /**
     * With attachToRoot set to true, inflate returns the container itself. The root passed on is
     * therefore the container, and the button lookups search within it.
     */
    constructor(context: Context, container: ViewGroup) : this(
            context, LayoutInflater.from(context).inflate(R.layout.rating_banner_widget, container, true)
    )
}
