package tv.twitch.android.shared.verticals

import io.reactivex.Single
import tv.twitch.android.shared.verticals.pub.VerticalDirectoryResponseModel

/**
 * A source of one vertical directory, and the key its fetched directory is cached under.
 */
interface IVerticalDirectoryProvider {
    fun provideVerticalDirectorySingle(): Single<VerticalDirectoryResponseModel>

    fun getCacheKey(): String
}
