/*
 * Singleton function that turns one vertical directory response into a list holding only that
 * response.
 */
package tv.twitch.android.shared.verticals

import tv.twitch.android.shared.verticals.pub.VerticalDirectoryResponseModel

internal object VerticalListWrapper : (VerticalDirectoryResponseModel) -> List<VerticalDirectoryResponseModel> {
    override fun invoke(verticalModel: VerticalDirectoryResponseModel): List<VerticalDirectoryResponseModel> = listOf(verticalModel)
}
