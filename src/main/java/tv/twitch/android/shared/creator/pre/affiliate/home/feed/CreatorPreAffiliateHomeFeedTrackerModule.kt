package tv.twitch.android.shared.creator.pre.affiliate.home.feed

import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * The item category and user segment that every pre-affiliate home feed event carries.
 */
@Module
class CreatorPreAffiliateHomeFeedTrackerModule {
    @Provides
    @Named(NAMED_ITEM_CATEGORY)
    fun provideItemCategory(): String = "creator_home_feed"

    @Provides
    @Named(NAMED_USER_SEGMENT)
    fun provideUserSegment(): String = "pre_affiliate"

    companion object {
        const val NAMED_ITEM_CATEGORY = "CreatorPreAffiliateHomeFeedItemCategory"
        const val NAMED_USER_SEGMENT = "CreatorPreAffiliateHomeFeedUserSegment"
    }
}
