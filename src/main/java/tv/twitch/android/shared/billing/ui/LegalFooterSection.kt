/*
 * Renders a legal footer in a recycler list. A string resource is parsed as HTML into a TextView,
 * ISpanHelper swaps its clickable spans, and link movement is turned on so those spans respond to
 * taps.
 */
package tv.twitch.android.shared.billing.ui

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterSection
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.billing.R
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

class LegalFooterSection(
    @StringRes private val footerTextResid: Int,
    private val urlSpanHelper: ISpanHelper
) : RecyclerAdapterSection() {

    override fun getViewHolderResId(): Int = R.layout.legal_footer_section

    /**
     * Holders of any other type are skipped without binding.
     */
    override fun bindToViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as? LegalFooterViewHolder)?.let {
            holder.itemView.visibility = View.VISIBLE

            it.legalNotice.text = Html.fromHtml(
                holder.itemView.resources.getString(
                    footerTextResid
                )
            )
            // The item view's context must be a FragmentActivity, because the unchecked cast
            // throws otherwise. Spans are replaced after the text is set, since they come from the
            // parsed HTML.
            urlSpanHelper.replaceClickableSpansWithTwitchURLSpans(holder.itemView.context as FragmentActivity, it.legalNotice)
            // Without LinkMovementMethod, the TextView would not pass taps to the spans.
            it.legalNotice.movementMethod = LinkMovementMethod.getInstance()

        }
    }

    private class LegalFooterViewHolder(v: View) : AbstractTwitchRecyclerViewHolder(v) {
        val legalNotice: TextView = v.findViewById(R.id.legal_text)
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator(::LegalFooterViewHolder)
    }

}
