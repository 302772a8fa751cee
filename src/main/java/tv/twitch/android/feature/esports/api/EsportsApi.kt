/*
 * Injectable wrapper that forwards esports directory requests to the shared verticals API and
 * returns its Singles unchanged.
 */
package tv.twitch.android.feature.esports.api

import io.reactivex.Single
import tv.twitch.android.shared.verticals.pub.IVerticalsApi
import tv.twitch.android.shared.verticals.pub.VerticalDirectoryResponseModel
import javax.inject.Inject

class EsportsApi @Inject constructor(
    private val verticalsApi: IVerticalsApi
) {
    fun getVerticalDirectory(): Single<VerticalDirectoryResponseModel> = verticalsApi.getEsportsDirectory()

    /**
     * The same categoryId also serves as the subdirectory provider's cache key.
     */
    fun getVerticalSubDirectory(categoryId: String): Single<VerticalDirectoryResponseModel> = verticalsApi.getEsportsSubdirectory(categoryId)
}
