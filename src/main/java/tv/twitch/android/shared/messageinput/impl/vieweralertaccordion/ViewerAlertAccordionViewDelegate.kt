/*
 * Draws the viewer alert accordion from presenter state and pushes AccordionClick when the whole
 * view is tapped. Visible shows the view and renders both icons through one shared ImageView
 * extension, while Init and Hidden collapse it. Each icon's state sets that icon's visibility,
 * background and tint on its own, so the image and sound icons can differ.
 */
package tv.twitch.android.shared.messageinput.impl.vieweralertaccordion

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.messageinput.impl.R

/**
 * The accordion under a resub tray that opens the alert's customization; its image and sound icons
 * show which media the alert has and which of them the viewer has picked.
 */
class ViewerAlertAccordionViewDelegate(
    context: Context,
    root: View = LayoutInflater.from(context).inflate(R.layout.viewer_alert_customization_accordion, null, false)
) : RxViewDelegate<ViewerAlertAccordionPresenter.State, ViewerAlertAccordionPresenter.Event.View>(context, root) {

    private val imageIcon: ImageView = findView(R.id.vac_image_icon)
    private val soundIcon: ImageView = findView(R.id.vac_sound_icon)

    init {
        contentView.setOnClickListener { pushEvent(ViewerAlertAccordionPresenter.Event.View.AccordionClick) }
    }

    override fun render(state: ViewerAlertAccordionPresenter.State) {
        when (state) {
            is ViewerAlertAccordionPresenter.State.Visible -> {
                contentView.visibility = View.VISIBLE
                imageIcon.render(state.imageIconState)
                soundIcon.render(state.soundIconState)
            }
            // Init renders the same as Hidden, so nothing shows before the presenter's first
            // Visible state.
            ViewerAlertAccordionPresenter.State.Init,
            ViewerAlertAccordionPresenter.State.Hidden -> contentView.visibility = View.GONE
        }
    }

    private fun ImageView.render(iconState: ViewerAlertAccordionPresenter.IconState) {
        when (iconState) {
            is ViewerAlertAccordionPresenter.IconState.Visible -> {
                visibility = View.VISIBLE
                setBackgroundResource(iconState.background.backgroundResource)
                // The tint is a colour resource id. It is resolved through the icon view's own
                // context and applied to every state of the image.
                imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, iconState.background.iconColor))
            }
            ViewerAlertAccordionPresenter.IconState.Hidden -> visibility = View.GONE
        }
    }
}
