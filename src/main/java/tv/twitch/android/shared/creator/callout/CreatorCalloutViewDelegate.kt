/*
 * Renders a creator callout from the presenter state's model and turns taps on the callout's close
 * and primary buttons into view events. Each event carries the model's matching action. Both
 * listeners are set again on every render and capture that render's model, so a tap reports the
 * actions of the model bound most recently.
 */
package tv.twitch.android.shared.creator.callout

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.patterns.Callout
import tv.twitch.android.shared.creator.callout.databinding.CreatorCalloutLayoutBinding

class CreatorCalloutViewDelegate(
    binding: CreatorCalloutLayoutBinding
) : RxViewDelegate<CreatorCalloutPresenter.State, CreatorCalloutViewDelegate.ViewEvent>(binding.root) {

    private val calloutView: Callout = binding.creatorCallout

    data class ViewEvent(val calloutAction: CreatorCalloutAction): ViewDelegateEvent

    override fun render(state: CreatorCalloutPresenter.State) {
       bindCalloutModel(state.calloutModel)
    }

    /**
     * Each label field of the model is used as a string resource id and resolved with the view's
     * context, while pill type, image type and drawable are copied over unchanged.
     */
    private fun bindCalloutModel(model: CreatorCalloutModel) {
        calloutView.apply {
            calloutTitle = context.getString(model.titleLabel)
            calloutBody = context.getString(model.bodyLabel)
            calloutButtonPrimaryText = context.getString(model.primaryCtaLabel)
            calloutPillType = model.pillType
            calloutPillText = context.getString(model.pillLabel)
            calloutImageType = model.imageType
            calloutImage = model.imageDrawable
            setOnCloseListener {
                pushEvent(ViewEvent(model.closeAction))
            }
            setOnPrimaryCTAClickListener {
                pushEvent(ViewEvent(model.primaryCtaAction))
            }
        }
    }
}
