/*
 * Inflates the checkmark layout and adjusts three of its checkmarks so the samples differ: two
 * switch to overlay style and two are checked, giving an overlay unchecked, an overlay checked and
 * a themed checked sample. Any other checkmark keeps the state it is inflated with.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.primitives.Checkmark

/**
 * Checkmarks themed and over an image, each unchecked and checked.
 */
class CatalogCheckmarkViewDelegate(
    context: Context,
    view: ViewGroup,
) : BaseViewDelegate(
    context,
    LayoutInflater.from(context).inflate(R.layout.primitive_checkmark, view, false),
) {

    private val overlayCheckmark = findView<Checkmark>(R.id.primitive_checkmark_overlay)
    private val overlayCheckedCheckmark = findView<Checkmark>(R.id.primitive_checkmark_overlay_checked)
    private val themedCheckedCheckmark = findView<Checkmark>(R.id.primitive_checkmark_themed_checked)

    /**
     * Overlay style and checked state are set separately, so the overlay checked sample needs both
     * calls.
     */
    init {
        overlayCheckmark.setOverlay(true)
        overlayCheckedCheckmark.setOverlay(true)
        overlayCheckedCheckmark.isChecked = true
        themedCheckedCheckmark.isChecked = true
    }
}
