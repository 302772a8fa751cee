/*
 * Paints four boxes from the layout with drawables built in code. Each box gets a new
 * GradientDrawable in the same purple, with the corner radius read from its own dimen, so only the
 * radius differs between them.
 */
package tv.twitch.android.catalog.ui.principles

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.ui.catalog.R

/**
 * One filled box per corner radius of the kit, from small to extra extra large.
 */
class CatalogCornerRadiusViewDelegate(
    context: Context,
    view: ViewGroup,
) : BaseViewDelegate(
    context,
    LayoutInflater.from(context).inflate(R.layout.principle_corner_radius, view, false),
) {

    private val samples = listOf(
        findView<View>(R.id.principle_corner_radius_small) to R.dimen.corner_radius_small,
        findView<View>(R.id.principle_corner_radius_medium) to R.dimen.corner_radius_medium,
        findView<View>(R.id.principle_corner_radius_large) to R.dimen.corner_radius_large,
        findView<View>(R.id.principle_corner_radius_extra_extra_large) to R.dimen.corner_radius_extra_extra_large
    )

    init {
        // Each sample gets its own drawable; sharing one would give every box the last radius set.
        samples.forEach { (sample, radius) ->
            sample.background = GradientDrawable().apply {
                // getDimension returns pixels as a float, already scaled for screen density, which
                // is what cornerRadius takes.
                cornerRadius = context.resources.getDimension(radius)
                setColor(ContextCompat.getColor(context, R.color.twitch_purple_11))
            }
        }
    }
}
