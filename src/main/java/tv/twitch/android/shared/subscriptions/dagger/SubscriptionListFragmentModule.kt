/*
 * Builds the subscription list's sectioned adapter, then hands its section objects and the adapter
 * itself to the binder.
 */
package tv.twitch.android.shared.subscriptions.dagger

import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.adapters.ContentAdapterSection
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.list.SubscriptionListAdapterBinder

@Module
class SubscriptionListFragmentModule {
    /**
     * The list's four sections in their order, each with its title shown once it holds a row.
     */
    @Provides
    fun providesAdapterBinder(activity: FragmentActivity): SubscriptionListAdapterBinder {
        // Titles are resolved from string resources through the activity at the time the binder is
        // provided.
        fun section(title: Int) = ContentAdapterSection(HeaderConfig(SectionHeaderDisplayConfig.IF_CONTENT, activity.getString(title)))
        val androidSection = section(R.string.android_subscriptions)
        val turboSection = section(R.string.turbo)
        val giftedSection = section(R.string.gifted_subscriptions)
        val otherSection = section(R.string.other_subscriptions)
        // A fresh adapter on each provision, since this binding has no scope.
        val adapter = TwitchSectionAdapter()
        listOf(androidSection, turboSection, giftedSection, otherSection).forEach { adapter.addSection(it) }
        // The binder receives the same section instances the adapter holds, not copies.
        return SubscriptionListAdapterBinder(activity, androidSection, turboSection, giftedSection, otherSection, adapter)
    }
}
