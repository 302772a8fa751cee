/*
 * Renders a private callout chat row with a thumbnail icon, a title and a call-to-action button
 * whose form depends on orientation. bindToViewHolder drives each bind. It draws the icon, lets
 * the view holder choose between the text and icon buttons, and sets the title. It then attaches
 * the click handler to whichever button ended up visible. Orientation is read from Experience on
 * every bind, and shouldShowCTAButton can be changed between binds to hide the button. A click
 * pushes either a guest star join event or a share event carrying the model to the shared
 * dispatcher.
 */
package tv.twitch.android.shared.chat.messagefactory.adapteritem

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.callouts.PrivateCalloutIconUiModel
import tv.twitch.android.shared.callouts.PrivateCalloutsType
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.model.CalloutMessageUiModel
import tv.twitch.android.shared.chat.model.LandscapeCtaButtonConfig
import tv.twitch.android.shared.chat.pub.messages.ui.ChatAdapterItem
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class PrivateCalloutsMessageRecyclerItem(
    private val context: Context,
    val model: CalloutMessageUiModel,
    private val clickEventDispatcher: EventDispatcher<ChatItemClickEvent>
) : RecyclerAdapterItem, ChatAdapterItem {

    private val experience = Experience.getInstance()
    /**
     * Read only at bind time, so a change takes effect when the row is next bound.
     */
    var shouldShowCTAButton = true

    /**
     * Evaluated on every access rather than stored, so each bind uses the orientation current at
     * that moment.
     */
    private val isLandscapeMode: Boolean
        get() = experience.isLandscapeMode(context)

    /**
     * Views are looked up once when the holder is created and reused on every later bind.
     */
    class CalloutMessageViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val thumbnail: NetworkImageWidget = itemView.findViewById(R.id.pc_thumbnail)
        val body: TextView = itemView.findViewById(R.id.pc_title_text)
        val buttonAsText: Button = itemView.findViewById(R.id.pc_cta_button_as_text)
        val buttonAsIcon: Button = itemView.findViewById(R.id.pc_cta_button_as_icon)

        // In landscape, the model's landscapeCtaButtonType picks the text or icon button and the
        // other one is hidden. In portrait only the text button is used. In landscape the text
        // button also needs ctaButtonText to be non-null, while in portrait it depends on
        // shouldShowButton alone.
        fun handleButtonVisibility(text: String?, isLandscapeMode: Boolean, shouldShowButton: Boolean, model: CalloutMessageUiModel) {
            if (isLandscapeMode) {
                when (model.landscapeCtaButtonType) {
                    LandscapeCtaButtonConfig.TEXT -> {
                        buttonAsIcon.visibilityForBoolean(false)
                        buttonAsText.visibilityForBoolean(model.ctaButtonText != null && shouldShowButton)
                        buttonAsText.text = text
                    }
                    LandscapeCtaButtonConfig.ICON -> {
                        buttonAsText.visibilityForBoolean(false)
                        buttonAsIcon.visibilityForBoolean(shouldShowButton)
                        // A null landscape icon maps to 0, which Android treats as no drawable in
                        // the start slot.
                        buttonAsIcon.setCompoundDrawablesWithIntrinsicBounds(model.ctaButtonLandscapeIcon ?: 0, 0, 0, 0)
                    }
                    else -> {}
                }
            } else {
                buttonAsIcon.visibilityForBoolean(false)
                buttonAsText.visibilityForBoolean(shouldShowButton)
                buttonAsText.text = text
            }
        }
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Holders of any other type are ignored and nothing is bound.
        if (viewHolder is CalloutMessageViewHolder) {
            renderCalloutIcon(viewHolder.thumbnail, model.icon)
            viewHolder.handleButtonVisibility(model.ctaButtonText?.getString(context), isLandscapeMode, shouldShowCTAButton, model)
            // In landscape a null titleLandscape leaves the body without text instead of falling
            // back to the portrait title.
            viewHolder.body.text = (if (isLandscapeMode) model.titleLandscape?.getString(context) else model.title.getString(context))
            // The click listener goes on whichever CTA button is currently shown
            if (viewHolder.buttonAsIcon.visibility == View.VISIBLE) {
                setupOnClickListener(viewHolder.buttonAsIcon, model)
            } else {
                setupOnClickListener(viewHolder.buttonAsText, model)
            }
        }
    }

    private fun renderCalloutIcon(iconWidget: NetworkImageWidget, iconModel: PrivateCalloutIconUiModel) {
        // Holders are recycled, so padding left by an earlier resource icon is cleared before any
        // branch runs; only the resource branch sets it again.
        iconWidget.setPadding(0, 0, 0, 0)
        when (iconModel) {
            is PrivateCalloutIconUiModel.UrlIconUiModel -> {
                iconWidget.setImageURL(iconModel.imageUrl)
                iconWidget.background = ContextCompat.getDrawable(context, tv.twitch.android.shared.callouts.R.drawable.callouts_thumbnail_drawable)
            }
            is PrivateCalloutIconUiModel.ResourceIconUiModel -> {
                if (!iconModel.iconBackgroundVisible) iconWidget.background = null else iconWidget.background = ContextCompat.getDrawable(context, tv.twitch.android.shared.callouts.R.drawable.callouts_thumbnail_drawable)
                iconWidget.setImageResource(iconModel.iconResourceId)
                iconModel.iconPadding?.let {
                    // iconPadding is treated as a dimension resource id and resolved to whole
                    // pixels, then applied equally on all four sides.
                    val padding = context.resources.getDimensionPixelOffset(it.toInt())
                    iconWidget.setPadding(padding, padding, padding, padding)
                }
            }
            is PrivateCalloutIconUiModel.AnimatedGifIconUiModel -> {
                if (!iconModel.iconBackgroundVisible) iconWidget.background = null else iconWidget.background = ContextCompat.getDrawable(context, tv.twitch.android.shared.callouts.R.drawable.callouts_thumbnail_drawable)
                GlideHelper.loadAnimatedResource(context, iconModel.iconResourceId, iconWidget, iconModel.repeatsCount)
            }
        }
        // The square side follows orientation: the medium icon size in landscape and the large one
        // otherwise.
        val iconSize = iconWidget.context.resources.getDimensionPixelSize(if (isLandscapeMode) tv.twitch.android.core.resources.R.dimen.icon_square_side_medium else  tv.twitch.android.core.resources.R.dimen.icon_square_side_large)
        // The widget must already carry layout params from its inflated layout; without them this
        // throws.
        val lp = iconWidget.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        lp.width = iconSize
        lp.height = iconSize
        iconWidget.layoutParams = lp
    }

    private fun setupOnClickListener(button: Button, model: CalloutMessageUiModel) {
        button.setOnClickListener {
            // A null actions object never equals the guest star value, so it falls through to the
            // share event.
            if (model.calloutModel.actions?.type == PrivateCalloutsType.GUEST_STAR_INVITE.value) {
                clickEventDispatcher.pushEvent(ChatItemClickEvent.JoinGuestStarClickEvent)
            } else {
                clickEventDispatcher.pushEvent(ChatItemClickEvent.PrivateCalloutShareEvent(model))
            }
        }
    }

    override fun getViewHolderResId(): Int = R.layout.callout_chat_item

    /**
     * The callout model's id doubles as this row's item id.
     */
    override fun getItemId() = model.calloutModel.id

    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { view -> CalloutMessageViewHolder(view) }

}
