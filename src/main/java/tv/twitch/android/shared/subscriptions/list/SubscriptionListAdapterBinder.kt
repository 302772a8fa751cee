/*
 * Builds a sectioned recycler adapter with four titled sections and fills them from lists of
 * subscription benefit models. The create factory makes each section with a header shown only when
 * it has content, then registers them on one TwitchSectionAdapter in the order Android, ad-free,
 * gifted, other. That registration order is the on-screen order. The add methods wrap each model
 * in a SubscriptionBenefitRecyclerItem and append it to the matching section. clear empties all
 * four sections and refreshes the adapter.
 */
package tv.twitch.android.shared.subscriptions.list

import android.content.Context
import androidx.annotation.StringRes
import tv.twitch.android.core.adapters.ContentAdapterSection
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.adapters.UniqueArrayList
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitNodeModel

/**
 * Holds the four sections that create already registered on adapter, so writing to a section
 * changes what adapter shows.
 */
class SubscriptionListAdapterBinder(
    private val context: Context,
    private val androidSection: ContentAdapterSection,
    private val turboSection: ContentAdapterSection,
    private val giftedSection: ContentAdapterSection,
    private val otherSection: ContentAdapterSection,
    val adapter: TwitchSectionAdapter
) {
    /**
     * Empties every section, then notifies once so the whole list redraws with no items and, with
     * content-only headers, no section titles.
     */
    fun clear() {
        androidSection.clear()
        otherSection.clear()
        giftedSection.clear()
        turboSection.clear()
        adapter.notifyDataSetChanged()
    }

    fun addAndroidSubscriptions(
        subscriptions: List<SubscriptionBenefitNodeModel>,
        clickListener: (SubscriptionBenefitNodeModel) -> Unit
    ) {
        // Each model becomes one item sharing the same click listener. Items go after whatever the
        // section already holds, so call clear first to replace rather than extend the list. An
        // empty list adds nothing.
        androidSection.appendItems(
            subscriptions.map { subscription ->
                SubscriptionBenefitRecyclerItem(
                    context,
                    subscription,
                    clickListener
                )
            })
    }

    fun addOtherSubscriptions(
        subscriptions: List<SubscriptionBenefitNodeModel>,
        clickListener: (SubscriptionBenefitNodeModel) -> Unit
    ) {
        otherSection.appendItems(
            subscriptions.map { subscription ->
                SubscriptionBenefitRecyclerItem(
                    context,
                    subscription,
                    clickListener
                )
            })
    }

    fun addTurboSubscription(
        subscriptions: List<SubscriptionBenefitNodeModel>,
        clickListener: (SubscriptionBenefitNodeModel) -> Unit
    ) {
        turboSection.appendItems(
            subscriptions.map { subscription ->
                SubscriptionBenefitRecyclerItem(
                    context,
                    subscription,
                    clickListener
                )
            })
    }

    fun addGiftSubscriptions(
        subscriptions: List<SubscriptionBenefitNodeModel>,
        clickListener: (SubscriptionBenefitNodeModel) -> Unit
    ) {
        giftedSection.appendItems(
            subscriptions.map { subscription ->
                SubscriptionBenefitRecyclerItem(
                    context,
                    subscription,
                    clickListener
                )
            })
    }

    companion object {
        private fun createAdapterSection(context: Context, @StringRes titleResId: Int): ContentAdapterSection {
            // A fresh list per section keeps items appended to one section from appearing in
            // another.
            val content = UniqueArrayList<RecyclerAdapterItem>()
            return ContentAdapterSection(
                HeaderConfig(
                    SectionHeaderDisplayConfig.IF_CONTENT,
                    context.getString(titleResId),
                ),
                content
            )
        }

        fun create(context: Context): SubscriptionListAdapterBinder {
            val adapter = TwitchSectionAdapter()
            // The order of these addSection calls fixes the display order. Reordering them moves
            // whole categories on screen.
            val androidSection = createAdapterSection(context, R.string.android_subscriptions)
            adapter.addSection(androidSection)
            val turboSection = createAdapterSection(context, R.string.ad_free_subscription)
            adapter.addSection(turboSection)
            val giftedSection = createAdapterSection(context, R.string.gifted_subscriptions)
            adapter.addSection(giftedSection)
            val otherSection = createAdapterSection(context, R.string.other_subscriptions)
            adapter.addSection(otherSection)
            // The sections passed here must be the same instances added to adapter, or the add
            // methods would fill lists the adapter never shows.
            return SubscriptionListAdapterBinder(
                context,
                androidSection,
                turboSection,
                giftedSection,
                otherSection,
                adapter
            )
        }
    }
}
