/*
 * Fills a sectioned list adapter with a channel's subscriber emotes and its headline text. create
 * builds the adapter, a single SubscriptionInfoSection and a wrapper, and ties them to one binder.
 * bindChannelInfo then writes the labels and one item per filtered emote into that section.
 * getAdapter hands the adapter to whatever list displays it.
 */
package tv.twitch.android.shared.subscriptions.web

import android.content.Context
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapterWrapper
import tv.twitch.android.core.adapters.UniqueArrayList
import tv.twitch.android.core.strings.R
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType
import tv.twitch.android.shared.subscriptions.models.web.ChannelInfoModel

class SubEmotesAdapterBinder(
        private val mContext: Context,
        private val mSection: SubscriptionInfoSection,
        private val mAdapterWrapper: TwitchSectionAdapterWrapper
) {
    fun getAdapter(): TwitchSectionAdapter {
        return mAdapterWrapper.adapter
    }

    fun bindChannelInfo(channelDisplayName: String, channelInfoModel: ChannelInfoModel) {
        val resources = mContext.resources
        val emotesCount = channelInfoModel.filteredEmotes.size
        // emotesCount is passed twice: once to pick the plural form and once as the format
        // argument, so with 3 emotes the form for 3 is chosen and filled with 3.
        mSection.setLabels(resources.getString(R.string.support_and_get_sweet_benefits, channelDisplayName), resources.getQuantityString(R.plurals.subscribe_benefits_description, emotesCount, emotesCount))
        mSection.setAdapterItems(channelInfoModel.filteredEmotes.map { SubEmoteAdapterItem(mContext, it) })
    }

    companion object {
        fun create(context: Context, primaryFragmentActivityType: PrimaryFragmentActivityType): SubEmotesAdapterBinder {
            val adapter = TwitchSectionAdapter()
            val section = SubscriptionInfoSection(UniqueArrayList(), primaryFragmentActivityType)
            adapter.addSection(section)
            val adapterWrapper = TwitchSectionAdapterWrapper(adapter)
            return SubEmotesAdapterBinder(context, section, adapterWrapper)
        }
    }
}
