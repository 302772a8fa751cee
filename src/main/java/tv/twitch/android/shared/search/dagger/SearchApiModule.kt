/*
 * Binds SearchApiImpl to SearchApi and SearchSuggestionApiImpl to SearchSuggestionApi, so
 * consumers depend only on the public interfaces.
 */
package tv.twitch.android.shared.search.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.search.network.SearchApiImpl
import tv.twitch.android.shared.search.network.SearchSuggestionApiImpl
import tv.twitch.android.shared.search.pub.SearchApi
import tv.twitch.android.shared.search.pub.SearchSuggestionApi

@Module
interface SearchApiModule {
    @Binds
    fun bindSearchApi(searchApiImpl: SearchApiImpl): SearchApi

    @Binds
    fun bindSearchSuggestionApi(searchSuggestionApiImpl: SearchSuggestionApiImpl): SearchSuggestionApi
}
