/*
 * Binds a CookieSectionHeaderModel to a recycled row. The section enum picks the row's top margin,
 * divider and corner background, and the model's flags show or hide the checkbox, the HTML
 * description and the learn-more icon. Clicks are pushed to the shared event dispatcher. The
 * adapter creates holders through newViewHolderGenerator from the layout in getViewHolderResId,
 * then calls bindToViewHolder on each bind. Visibility, text and checked state are set on every
 * bind, so a recycled holder does not show an earlier row's values.
 */
package tv.twitch.android.settings.cookieconsent

import android.view.View.GONE
import android.view.View.VISIBLE
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.settings.R
import tv.twitch.android.util.toHtmlSpanned
import tv.twitch.android.core.resources.R as CoreResourcesR

/**
 * Cookie section header item. Meant to be used as part of an adapter.
 * Cookie consent section header should be passed in as model object to this recycler item.
 */
class CookieSectionHeaderRecyclerItem(context: Context, model: CookieSectionHeaderModel, private val eventDispatcher: EventDispatcher<CookieConsentStateUpdateEvent>) : ModelRecyclerAdapterItem<CookieSectionHeaderModel>(context, model) {

    /**
     * Layout inflated for each holder; it must contain every id that CookieSectionHeaderViewHolder
     * looks up.
     */
    override fun getViewHolderResId(): Int = R.layout.cookie_section_item

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { CookieSectionHeaderViewHolder(it) }

    /**
     * Does nothing unless it is given a CookieSectionHeaderViewHolder.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is CookieSectionHeaderViewHolder) {
            viewHolder.layoutView.run {
                // The cast assumes the root view sits directly in a RecyclerView; a parent with
                // any other params type would throw ClassCastException.
                val layoutParams = layoutParams as RecyclerView.LayoutParams
                when (model.sectionHeader.section) {
                    CookieConsentViewDelegate.CookieSection.CROSS_USE,
                    CookieConsentViewDelegate.CookieSection.OPERATIONAL,
                    CookieConsentViewDelegate.CookieSection.ADVERTISING,
                    CookieConsentViewDelegate.CookieSection.ANALYTICS -> {
                        // Top-level headers get a top margin, no divider and rounded corners.
                        layoutParams.topMargin = context.resources.getDimensionPixelSize(CoreResourcesR.dimen.default_margin_double)
                        viewHolder.divider.visibility = GONE
                        // For example, ADVERTISING with hasVendors true gets top-only rounded
                        // corners, so vendor rows can follow below it; with no vendors the header
                        // is a standalone card with all corners rounded.
                        background = if (model.hasVendors) {
                            ContextCompat.getDrawable(context, R.drawable.cookie_consent_top_round_corners_background)
                        } else {
                            ContextCompat.getDrawable(context, R.drawable.cookie_consent_all_round_corners_background)
                        }
                    }
                    CookieConsentViewDelegate.CookieSection.PURPOSES,
                    CookieConsentViewDelegate.CookieSection.SPECIAL_PURPOSES,
                    CookieConsentViewDelegate.CookieSection.FEATURES,
                    CookieConsentViewDelegate.CookieSection.SPECIAL_FEATURES -> {
                        // Nested headers get no top margin, a divider and no rounded corners.
                        layoutParams.topMargin = 0
                        viewHolder.divider.visibility = VISIBLE
                        background =
                            ContextCompat.getDrawable(context, R.drawable.cookie_consent_no_round_corners_background)
                    }
                    else -> {}
                }
                // Assigning the params back makes the view request a layout with the new margin;
                // sections in the else branch keep whatever margin, divider and background the
                // recycled view already had.
                setLayoutParams(layoutParams)
            }

            viewHolder.checkbox.apply {
                if (model.hasCheckbox) {
                    visibility = VISIBLE
                    tag = model.sectionHeader.key
                    setOnClickListener {
                        // A CheckBox toggles itself before its click listener runs, so flipping it
                        // back leaves the shown state unchanged until a rebind applies the model's
                        // isChecked.
                        isChecked = !isChecked
                        eventDispatcher.pushEvent(CookieConsentStateUpdateEvent.MasterChecked(model.sectionHeader))
                    }
                } else visibility = GONE

                // Applied even when the checkbox is hidden, so a recycled holder never keeps an
                // earlier row's checked state.
                isChecked = model.isChecked
            }

            viewHolder.titleText.text = model.titleText

            // Copied to a local so that the null check smart-casts it to String.
            val description = model.descriptionText
            viewHolder.descriptionText.run {
                if (description == null) {
                    visibility = GONE
                } else {
                    visibility = VISIBLE
                    // The description is parsed as HTML, and LinkMovementMethod makes its links
                    // respond to taps.
                    text = description.toHtmlSpanned()
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }

            viewHolder.learnMoreButton.apply {
                if (model.hasLearnMoreButton) {
                    visibility = VISIBLE
                    setOnClickListener {
                        eventDispatcher.pushEvent(CookieConsentStateUpdateEvent.DetailsClicked(model.sectionHeader))
                    }
                } else visibility = GONE
            }
        }
    }

    /**
     * View holder for Cookie Section with title text, optional description, learn more button, optional master checkbox and divider.
     */
    class CookieSectionHeaderViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val layoutView: ConstraintLayout = view.findViewById(R.id.cookie_section_item_view)
        val titleText: TextView = view.findViewById(R.id.section_title)
        val descriptionText: TextView = view.findViewById(R.id.section_description)
        val learnMoreButton: ImageView = view.findViewById(R.id.section_learn_more)
        val checkbox: CheckBox = view.findViewById(R.id.section_checkbox)

        /**
         * Shown only for nested sections such as PURPOSES and hidden for top-level ones.
         */
        val divider: View = view.findViewById(R.id.content_divider)
    }
}
