/*
 * Renders a tooltip popup from State: message text, an optional caret, an optional close button
 * and an optional call-to-action button, and pushes an Event when either button is clicked. A
 * non-null position picks the caret drawable, vertical padding and a constraint layout for the
 * container; a null position hides the caret and leaves padding and constraints as the last
 * position set them.
 */
package tv.twitch.android.shared.ui.elements.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.shared.ui.elements.R
import tv.twitch.android.core.resources.R as CoreResourcesR

class TooltipViewDelegate(
    view: View
) : RxViewDelegate<TooltipViewDelegate.State, TooltipViewDelegate.Event>(view) {

    /**
     * The layout's root view must be a ConstraintLayout, because constraint sets are applied to
     * it.
     */
    private val tooltipContainer = contentView as ConstraintLayout
    private val caret = findView<ImageView>(R.id.caret)
    private val textView = findView<TextView>(R.id.tooltip_text)
    private val closeButton = findView<View>(R.id.tooltip_close_button)
    private val cta = findView<Button>(R.id.cta)

    /**
     * Inflates tooltip_popup_view with no parent, the same layout that supplies the BELOW
     * constraints.
     */
    constructor(context: Context) : this(LayoutInflater.from(context).inflate(R.layout.tooltip_popup_view, null))

    init {
        closeButton.setOnClickListener { pushEvent(Event.DismissButtonClicked) }
        cta.setOnClickListener { pushEvent(Event.CtaClicked) }
    }

    sealed class Event: ViewDelegateEvent {
        object DismissButtonClicked: Event()
        object CtaClicked: Event()
    }

    override fun render(state: State) {
        textView.text = state.message.getString(context)
        state.position?.let {
            caret.setImageDrawable(ContextCompat.getDrawable(context, getTooltipArrow(it)))
            setVerticalPadding(it)
            updateTooltipConstraints(it)
        }
        caret.visibility = if (state.position != null) View.VISIBLE else View.GONE
        closeButton.visibility = if (state.isCloseButtonVisible) View.VISIBLE else View.GONE
        cta.visibility = if (state.cta == null) View.GONE else View.VISIBLE
        // With no CTA the text becomes null while the button is hidden.
        cta.text = state.cta?.getString(context)
    }

    private fun getTooltipArrow(tooltipPosition: TooltipPosition): Int {
        // The caret points opposite the placement: a tooltip above gets a downward arrow, one on
        // the left a rightward arrow.
        return when (tooltipPosition) {
            TooltipPosition.ABOVE,
            TooltipPosition.ABOVE_LEFT,
            TooltipPosition.ABOVE_RIGHT -> R.drawable.tooltip_arrow_down
            TooltipPosition.BELOW,
            TooltipPosition.BELOW_LEFT,
            TooltipPosition.BELOW_RIGHT -> R.drawable.tooltip_arrow_up
            TooltipPosition.LEFT -> R.drawable.tooltip_arrow_right
            TooltipPosition.RIGHT -> R.drawable.tooltip_arrow_left
        }
    }

    private fun setVerticalPadding(tooltipPosition: TooltipPosition) {
        // Above and below placements get half the default margin at top and bottom; side
        // placements get none. Left and right padding are kept.
        val verticalPadding = when (tooltipPosition) {
            TooltipPosition.ABOVE,
            TooltipPosition.ABOVE_LEFT,
            TooltipPosition.ABOVE_RIGHT,
            TooltipPosition.BELOW,
            TooltipPosition.BELOW_LEFT,
            TooltipPosition.BELOW_RIGHT -> context.resources.getDimensionPixelOffset(
                CoreResourcesR.dimen.default_margin_half
            )
            TooltipPosition.LEFT,
            TooltipPosition.RIGHT -> 0
        }
        tooltipContainer.setPadding(
            tooltipContainer.paddingLeft,
            verticalPadding,
            tooltipContainer.paddingRight,
            verticalPadding
        )
    }

    private fun updateTooltipConstraints(tooltipPosition: TooltipPosition) {
        val constraintSet = ConstraintSet()
        val newConstraintId = when (tooltipPosition) {
            TooltipPosition.ABOVE -> R.layout.tooltips_popup_view_top
            TooltipPosition.ABOVE_LEFT -> R.layout.tooltip_popup_view_top_left
            TooltipPosition.ABOVE_RIGHT -> R.layout.tooltip_popup_view_top_right
            TooltipPosition.BELOW -> R.layout.tooltip_popup_view
            TooltipPosition.BELOW_LEFT -> R.layout.tooltip_popup_view_bottom_left
            TooltipPosition.BELOW_RIGHT -> R.layout.tooltip_popup_view_bottom_right
            TooltipPosition.LEFT -> R.layout.tooltip_popup_view_left
            TooltipPosition.RIGHT -> R.layout.tooltip_popup_view_right
        }
        // clone reads the constraints from the layout resource and applyTo sets them on views with
        // matching ids in the container, so each layout must use the same ids as the inflated one.
        constraintSet.clone(context, newConstraintId)
        constraintSet.applyTo(tooltipContainer)
    }

    /**
     * A null position means no caret, and a null cta hides the button.
     */
    data class State(
        val position: TooltipPosition?,
        val message: StringResource,
        val isCloseButtonVisible: Boolean = false,
        val cta: StringResource? = null
    ): ViewDelegateState
}
