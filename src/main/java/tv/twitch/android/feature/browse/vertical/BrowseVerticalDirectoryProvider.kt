/*
 * Supplies the directory request for one vertical. It asks the verticals API for the injected
 * vertical id and passes a tagging callback that returns the single injected nav tag, whatever
 * node type or flags it receives. It also reports a fixed cache key.
 */
package tv.twitch.android.feature.browse.vertical

import io.reactivex.Single
import tv.twitch.android.models.NavTag
import tv.twitch.android.shared.verticals.IVerticalDirectoryProvider
import tv.twitch.android.shared.verticals.pub.ContentNodeType
import tv.twitch.android.shared.verticals.pub.IVerticalsApi
import tv.twitch.android.shared.verticals.pub.VerticalDirectoryResponseModel
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.verticals.VERTICAL_ID

class BrowseVerticalDirectoryProvider @Inject constructor(
    private val verticalsApi: IVerticalsApi,
    @Named(VERTICAL_ID) private val verticalId: String,
    @Named private val navTag: NavTag
) : IVerticalDirectoryProvider {

    /**
     * A function reference is passed instead of a tag value, so the API gets a callback that takes
     * a node type and two flags. This callback ignores all three.
     */
    override fun provideVerticalDirectorySingle(): Single<VerticalDirectoryResponseModel> =
        verticalsApi.getVerticalDirectory(verticalId, ::getNavTagForVerticals)

    /**
     * The key does not include verticalId, so instances built for different verticals report the
     * same key.
     */
    override fun getCacheKey(): String = "BrowseVerticalDirectoryProvider"

    // Every node in this directory gets the same nav tag.
    private fun getNavTagForVerticals(
        @Suppress("UNUSED_PARAMETER") contentNodeType: ContentNodeType,
        @Suppress("UNUSED_PARAMETER") firstFlag: Boolean,
        @Suppress("UNUSED_PARAMETER") secondFlag: Boolean
    ): NavTag = navTag

    companion object
}
