/*
 * Contract for loading vertical directory data. It offers esports shortcuts and a generic call
 * that takes any vertical id plus a nav-tag mapping callback.
 */
package tv.twitch.android.shared.verticals.pub

import io.reactivex.Single
import tv.twitch.android.models.NavTag

interface IVerticalsApi {
    fun getEsportsDirectory(): Single<VerticalDirectoryResponseModel>
    fun getEsportsSubdirectory(categoryId: String): Single<VerticalDirectoryResponseModel>
    fun getVerticalDirectory(
        verticalId: String,
        navTagProvider: (ContentNodeType, Boolean, Boolean) -> NavTag,
    ): Single<VerticalDirectoryResponseModel>
}
