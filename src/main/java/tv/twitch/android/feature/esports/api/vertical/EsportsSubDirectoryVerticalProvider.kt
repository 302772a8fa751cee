/*
 * Supplies one esports category's subdirectory to the shared verticals code, using the category id
 * injected under the CATEGORY_ID name. That one id drives both the network request and the cache
 * key.
 */
package tv.twitch.android.feature.esports.api.vertical

import io.reactivex.Single
import tv.twitch.android.feature.esports.api.EsportsApi
import tv.twitch.android.shared.verticals.IVerticalDirectoryProvider
import tv.twitch.android.shared.verticals.pub.VerticalDirectoryResponseModel
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.feature.esports.dagger.CATEGORY_ID

class EsportsSubDirectoryVerticalProvider @Inject constructor(
    @Named(CATEGORY_ID) private val categoryId: String,
    private val esportsApi: EsportsApi
) : IVerticalDirectoryProvider {
    override fun provideVerticalDirectorySingle(): Single<VerticalDirectoryResponseModel> = esportsApi.getVerticalSubDirectory(categoryId)

    /**
     * Each category gets its own cache entry, because the key is the raw category id rather than a
     * fixed string.
     */
    override fun getCacheKey(): String = categoryId
}
