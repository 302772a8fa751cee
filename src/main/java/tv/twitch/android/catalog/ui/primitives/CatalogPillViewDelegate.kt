/*
 * Fills three rows, one per pill size, with pills built in code. Every PillType goes into every
 * row, so the grid holds three times as many pills as there are types. Each pill is labelled with
 * its constant's name as written.
 */
package tv.twitch.android.catalog.ui.primitives

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.primitives.Pill
import tv.twitch.android.core.ui.kit.primitives.PillSize
import tv.twitch.android.core.ui.kit.primitives.PillType

/**
 * One row per pill size, each holding a pill of every type labelled with the type's name.
 */
class CatalogPillViewDelegate(
    context: Context,
    view: ViewGroup,
) : BaseViewDelegate(
    context,
    LayoutInflater.from(context).inflate(R.layout.primitive_pill, view, false),
) {

    private val rows = listOf(
        findView<LinearLayout>(R.id.primitive_pill_small) to PillSize.SMALL,
        findView<LinearLayout>(R.id.primitive_pill_medium) to PillSize.MEDIUM,
        findView<LinearLayout>(R.id.primitive_pill_large) to PillSize.LARGE
    )

    init {
        // Pills are appended after any children the row already has in the layout, in the order of
        // PillType.values().
        rows.forEach { (row, size) ->
            PillType.values().forEach { type ->
                row.addView(
                    Pill(context).apply {
                        pillSize = size
                        pillType = type
                        pillText = type.name
                    }
                )
            }
        }
    }
}
