/*
 * Dagger module that reads optional search values out of an injected Bundle, so a screen's
 * parcelable arguments become injectable values.
 */
package tv.twitch.android.search.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.search.RecentSearch

/**
 * Collection of common unscoped dependencies for search.
 */
@Module
class SearchCommonModule {
    /**
     * Yields null when the bundle has no entry under this key.
     */
    @Provides
    fun provideRecentSearch(args: Bundle): RecentSearch? =
            args.getParcelable("RecentSearch")

    @Provides
    fun provideNavTag(args: Bundle): NavTag? =
            args.getParcelable("parcelableNavTag")

    companion object
}
