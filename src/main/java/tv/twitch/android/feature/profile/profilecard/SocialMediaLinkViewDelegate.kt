/*
 * Shows one social media link as an icon and a text label, and hands the link back to a
 * caller-supplied listener when the row is clicked.
 */
package tv.twitch.android.feature.profile.profilecard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.profile.R
import tv.twitch.android.models.profile.SocialMediaLink
import tv.twitch.android.shared.socialmedia.pub.getDrawableRes

/**
 * Private, so every instance comes from the inflating constructor below.
 */
class SocialMediaLinkViewDelegate private constructor(context: Context, view: View) : BaseViewDelegate(context, view) {
    private val image: ImageView = view.findViewById(R.id.image)
    private val text: TextView = view.findViewById(R.id.text)

    /**
     * Inflates against group only for layout params without attaching to it; group may be null.
     */
    constructor(context: Context, group: ViewGroup?) : this(context,
        LayoutInflater.from(context)
            .inflate(R.layout.social_media_link_item, group, false)
    )

    /**
     * setOnClickListener replaces any earlier listener, so binding the row to another link leaves
     * only the new link's callback active.
     */
    fun bind(link: SocialMediaLink, listener: (SocialMediaLink) -> Unit) {
        image.setImageDrawable(ContextCompat.getDrawable(context, getDrawableRes(link.type)))
        text.text = link.text
        contentView.setOnClickListener { listener(link) }
    }
}
