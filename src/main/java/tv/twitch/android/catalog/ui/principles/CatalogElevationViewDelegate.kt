/*
 * Raises two cards from the layout to the elevations read from dimen resources, one per sample.
 * getDimension gives density-scaled pixels, which is what View.elevation takes.
 */
package tv.twitch.android.catalog.ui.principles

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.ui.catalog.R

/**
 * One card per elevation of the kit; each casts the shadow of its height.
 */
class CatalogElevationViewDelegate(
    context: Context,
    view: ViewGroup,
) : BaseViewDelegate(
    context,
    LayoutInflater.from(context).inflate(R.layout.principle_elevation, view, false),
) {

    private val samples = listOf(
        findView<View>(R.id.principle_elevation_2) to R.dimen.tw_elevation_2,
        findView<View>(R.id.principle_elevation_4) to R.dimen.tw_elevation_4
    )

    init {
        // Setting elevation in code overrides any value the layout gives the card.
        samples.forEach { (sample, elevation) ->
            sample.elevation = context.resources.getDimension(elevation)
        }
    }
}
