package tv.twitch.android.shared.verticals.api

import android.content.Context
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.VerticalSelectorModel
import tv.twitch.android.shared.verticals.pub.models.SupportedVertical

/**
 * The browse verticals a selector offers: one model per supported vertical, in declaration order,
 * with its title read from the vertical's string.
 */
class VerticalSelectorsFetcher @Inject constructor(
    private val context: Context
) {
    fun fetch(): Single<List<VerticalSelectorModel>> = Single.fromCallable {
        SupportedVertical.entries.map {
            VerticalSelectorModel(
                verticalId = it.verticalId,
                displayTitle = context.getString(it.titleStringRes),
                thumbnailResId = it.thumbnailResId,
                categoryId = it.categoryId,
                itemPage = it.itemPage,
                trackingRowName = it.trackingRowName
            )
        }
    }
}
