/*
 * Inflates a layout of five buttons and gives each one its variant, overlay styling and a label
 * derived from the variant. The layout only has to provide buttons under the five ids.
 */
package tv.twitch.android.catalog.ui.primitives

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.primitives.Button

/**
 * The button variants as drawn over an image: each sample is an overlay button of one variant.
 */
class CatalogButtonUtilityOverlayViewDelegate(
    context: Context,
    view: ViewGroup,
) : BaseViewDelegate(
    context,
    LayoutInflater.from(context).inflate(R.layout.primitive_button_utility_overlay, view, false),
) {

    /**
     * Pairs each button with the variant it shows; adding a variant here needs a matching button
     * id in the layout.
     */
    private val buttons = listOf(
        findView<Button>(R.id.primitive_button_utility_overlay_primary) to Button.Variant.PRIMARY,
        findView<Button>(R.id.primitive_button_utility_overlay_secondary) to Button.Variant.SECONDARY,
        findView<Button>(R.id.primitive_button_utility_overlay_text) to Button.Variant.TEXT,
        findView<Button>(R.id.primitive_button_utility_overlay_alert) to Button.Variant.ALERT,
        findView<Button>(R.id.primitive_button_utility_overlay_warn) to Button.Variant.WARN
    )

    init {
        buttons.forEach { (button, variant) ->
            button.variant = variant
            button.overlay = true
            // The enum name is lowercased and its first letter capitalised, so PRIMARY becomes
            // "Primary".
            button.text = variant.name.lowercase().replaceFirstChar { it.uppercase() }
        }
    }
}
