/*
 * Sets the themed, overlay and overlay-modal "active" Checkbox samples to checked once at
 * construction. After that, no code here changes them.
 */
package tv.twitch.android.catalog.ui.primitives

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.primitives.Checkbox

class CatalogCheckboxViewDelegate constructor(
    context: Context,
    view: ViewGroup
) :
    RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(context, LayoutInflater.from(context).inflate(R.layout.primitive_checkbox, view, false)) {

    /**
     * Only the three active variants are looked up. Any other checkbox in primitive_checkbox keeps
     * the state its layout declares.
     */
    private val checkboxThemedActive = findView<Checkbox>(R.id.primitive_checkbox_themed_active_checkbox)
    private val checkboxOverlayActive = findView<Checkbox>(R.id.primitive_checkbox_overlay_active_checkbox)
    private val checkboxOverlayModalActive = findView<Checkbox>(R.id.primitive_checkbox_overlay_modal_active_checkbox)

    init {
        // Show the "active" samples in their checked state
        checkboxThemedActive.isChecked = true
        checkboxOverlayActive.isChecked = true
        checkboxOverlayModalActive.isChecked = true
    }

    /**
     * render ignores its state, so state updates never reapply or clear the checked flags set in
     * init.
     */
    override fun render(state: ViewDelegateState) {
    }
}
