/*
 * Dagger module for a single discovery feed pager page. Almost every value is read from the
 * fragment's argument bundle. Required arguments throw when they are missing, and optional ones
 * fall back to Bundle defaults. The NavTag supplies the screen name and the page name, and the
 * "ScreenName" and "discoveryFeedScreenName" qualifiers re-expose the screen name, so all of these
 * are equal to navTag.name.
 */
package tv.twitch.android.feature.discovery.feed.dagger

import android.os.Bundle

import androidx.fragment.app.Fragment

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named

import tv.twitch.android.feature.discovery.feed.analytics.DiscoverFeedSessionManager
import tv.twitch.android.feature.discovery.feed.pager.DiscoveryFeedPagerFragment
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoUpdater

@Module
abstract class DiscoveryFeedPagerFragmentModule {

    @Binds
    abstract fun bindFeedSessionInfoUpdater(feedSessionInfoUpdater: DiscoverFeedSessionManager): FeedSessionInfoUpdater

    @Module
    companion object {
        @Provides
        fun provideArgs(fragment: DiscoveryFeedPagerFragment): Bundle {
            // Substitutes an empty Bundle when the arguments are null. The providers below then
            // fail with their own exceptions, or use their defaults, instead of receiving a null.
            return fragment.arguments ?: Bundle()
        }

        @Provides
        fun provideFragment(fragment: DiscoveryFeedPagerFragment): Fragment = fragment

        @Provides
        fun provideFeedLocation(args: Bundle): FeedLocation {
            // Throws IllegalArgumentException when the key is absent or holds a value that is not
            // a FeedLocation, which happens as soon as anything in the graph asks for a
            // FeedLocation.
            return args.getSerializable("discoveryFeedLocation") as? FeedLocation
                ?: throw IllegalArgumentException("FeedLocation argument must be provided.")
        }

        @Provides
        fun provideFeedTabPosition(args: Bundle) : Int {
            // Bundle.getInt returns 0 when the key is absent, so a missing position is treated as
            // the first tab.
            return args.getInt("discoveryFeedTabPosition")
        }

        @Provides
        fun provideNavTag(args: Bundle): NavTag {
            // The NavTag is required. If it is missing or has the wrong type, this throws
            // IllegalStateException, and every provider below that depends on NavTag fails with
            // it.
            return (args.getParcelable("parcelableNavTag") as? NavTag)
                ?: throw IllegalStateException("Missing NavTag, must come from somewhere")
        }

        @Provides
        fun provideVideoRequestPlayerType(): VideoRequestPlayerType {
            return VideoRequestPlayerType.MOBILE_DISCOVERY_FEED
        }

        @Named("IsFromDeepLink")
        @Provides
        fun provideIsFromDeepLink(arguments: Bundle): Boolean {
            // Bundle.getBoolean returns false when the key is absent, so a page is treated as not
            // opened from a deep link unless the flag is set explicitly.
            return arguments.getBoolean("fromDeepLink")
        }

        @Named("forceExoplayer")
        @Provides fun provideForceExoplayer() = false

        @Named("screenName")
        @Provides
        fun provideScreenName(
            navTag: NavTag
        ) = navTag.name

        /**
         * This qualifier differs from "screenName" only in its capital letter, and Dagger treats
         * the two as separate keys. It forwards the same navTag.name value.
         */
        @Named("ScreenName")
        @Provides
        fun provideAvailabilityScreenName(
            @Named("screenName") screenName: String
        ) = screenName

        /**
         * A third qualifier that is bound to the same value, so all three screen names stay equal
         * to navTag.name.
         */
        @Named("discoveryFeedScreenName")
        @Provides
        fun provideDiscoveryFeedScreenName(
            @Named("screenName") screenName: String
        ) = screenName

        /**
         * Reads the flag from the fragment at injection time, as the home module does.
         */
        @Named("isViewingFirefly")
        @Provides
        fun providesIsViewingFirefly(
            fragment: DiscoveryFeedPagerFragment
        ) = fragment.isViewingFirefly

        @Named("pageName")
        @Provides
        fun providePageName(
            navTag: NavTag
        ) = navTag.name

        /**
         * The analytics medium is derived from the NavTag through its medium() method.
         */
        @Named("medium")
        @Provides
        fun provideMediumNameFromNavTag(
            navTag: NavTag
        ) = navTag.medium()
    }
}
