/*
 * Binds an accordion header row in the cookie consent list. The row's look is chosen from the
 * accordion type: vendor rows get no top margin, the layout's own background and a visible
 * divider, while purpose consent rows get a double top margin, a rounded background and no
 * divider. The row never changes its own expanded state; a tap on the expand button only pushes an
 * AccordionClicked event to the shared dispatcher. A fresh model with the new isExpanded value
 * then updates the arrow icon and background on the next bind.
 */
package tv.twitch.android.settings.cookieconsent

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R.dimen
import tv.twitch.android.core.resources.R.style
import tv.twitch.android.settings.R
import tv.twitch.android.settings.cookieconsent.CookieConsentViewDelegate.AccordionType

class CookieAccordionRecyclerItem(
    context: Context,
    model: CookieAccordionModel,
    private val eventDispatcher: EventDispatcher<CookieConsentStateUpdateEvent>
) : ModelRecyclerAdapterItem<CookieAccordionModel>(context, model) {

    override fun getViewHolderResId() = R.layout.cookie_accordion_item

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { layout ->
            return@ViewHolderGenerator CookieAccordionViewHolder(
                layout
            )
        }
    }

    /**
     * Every branch sets margin, background, divider and text style, because view holders are
     * recycled and values left from a row of another type would otherwise stay on screen. A holder
     * of any other class is silently skipped.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? CookieAccordionViewHolder)?.let { resolvedViewHolder ->
            val accordionType = model.accordion.accordionInfo.accordionType
            val layoutView = resolvedViewHolder.layoutView
            layoutView.tag = accordionType.name
            // The cast assumes the row sits directly in a RecyclerView and throws otherwise; the
            // edited params are written back below.
            val layoutParams = layoutView.layoutParams as RecyclerView.LayoutParams
            when (accordionType) {
                AccordionType.ADS_THIRD_PARTY_VENDORS, AccordionType.ANALYTICS_THIRD_PARTY_VENDORS -> {
                    layoutParams.topMargin = 0
                    layoutView.background = resolvedViewHolder.defaultBackground
                    resolvedViewHolder.divider.visibility = View.VISIBLE
                }
                AccordionType.PURPOSE_CONSENTS -> {
                    layoutParams.topMargin = layoutView.context.resources.getDimensionPixelSize(dimen.default_margin_double)
                    // An expanded purpose row rounds only its top corners, while a collapsed one
                    // rounds all four.
                    layoutView.background =
                        if (model.isExpanded) ContextCompat.getDrawable(layoutView.context, R.drawable.cookie_consent_top_round_corners_background)
                        else ContextCompat.getDrawable(layoutView.context, R.drawable.cookie_consent_all_round_corners_background)
                    resolvedViewHolder.divider.visibility = View.GONE
                }
            }
            // Reassigning the params, not just mutating them, makes the view request a new layout
            // so the new top margin takes effect.
            layoutView.layoutParams = layoutParams
            val textView = resolvedViewHolder.titleText
            textView.text = model.titleText
            when (accordionType) {
                AccordionType.ADS_THIRD_PARTY_VENDORS, AccordionType.ANALYTICS_THIRD_PARTY_VENDORS -> TextViewCompat.setTextAppearance(
                    textView,
                    style.Headline
                )
                AccordionType.PURPOSE_CONSENTS -> TextViewCompat.setTextAppearance(textView, style.Title)
            }
            val expandButton = resolvedViewHolder.expandButton
            // The listener is replaced on each bind, so it always reports the accordion info of
            // the model currently bound.
            expandButton.setOnClickListener {
                eventDispatcher.pushEvent(CookieConsentStateUpdateEvent.AccordionClicked(model.accordion.accordionInfo))
            }
            // The arrow points up when expanded and right when collapsed.
            if (model.isExpanded) {
                expandButton.setImageResource(tv.twitch.android.core.resources.R.drawable.ic_arrow_up)
            } else {
                expandButton.setImageResource(tv.twitch.android.core.resources.R.drawable.ic_arrow_right)
            }
        }
    }

    class CookieAccordionViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val layoutView: ConstraintLayout
        val titleText: TextView
        val expandButton: ImageView
        val divider: View

        init {
            layoutView = itemView.findViewById(R.id.cookie_accordion_view)
            titleText = itemView.findViewById(R.id.accordion_name)
            expandButton = itemView.findViewById(R.id.accordion_expand)
            divider = itemView.findViewById(R.id.content_divider)
        }

        /**
         * This initializer runs after the init block, since Kotlin runs initializers in
         * declaration order, so layoutView is already assigned. It keeps the inflated background
         * so vendor rows can restore it after the holder was bound as a purpose row whose
         * background was replaced.
         */
        val defaultBackground = layoutView.background
    }
}
