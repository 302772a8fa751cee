/*
 * Builds a catalog screen that shows twelve Callout variants side by side: plain, pill, pill with
 * icon and pill with image, each with no call to action, one, or two. The layout is inflated once
 * in the constructor, the twelve Callout views are looked up from it, and init wires their
 * listeners. Every close listener calls dismiss on the object it receives. Primary buttons open
 * one shared alert and secondary buttons open another. Nothing flows in through render, so the
 * screen is fully static after construction.
 */
package tv.twitch.android.catalog.ui.patterns

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.patterns.Alert
import tv.twitch.android.core.ui.kit.patterns.Callout

/**
 * The layout is inflated with attachToRoot false, so the parent only supplies layout params and
 * the caller must add the view itself.
 */
class CatalogCalloutViewDelegate(context: Context, view: ViewGroup) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(context, LayoutInflater.from(context).inflate(R.layout.pattern_callout, view, false)) {
    /**
     * Each findView runs during construction, so every id below must exist in the pattern_callout
     * layout.
     */
    private val callout = findView<Callout>(R.id.pattern_callout)
    private val calloutSingleCTA = findView<Callout>(R.id.pattern_callout_single_cta)
    private val calloutDoubleCTA = findView<Callout>(R.id.pattern_callout_double_cta)

    private val calloutPill = findView<Callout>(R.id.pattern_callout_pill)
    private val calloutPillSingleCTA = findView<Callout>(R.id.pattern_callout_pill_single_cta)
    private val calloutPillDoubleCTA = findView<Callout>(R.id.pattern_callout_pill_double_cta)

    private val calloutPillIcon = findView<Callout>(R.id.pattern_callout_pill_icon)
    private val calloutPillIconSingleCTA = findView<Callout>(R.id.pattern_callout_pill_icon_single_cta)
    private val calloutPillIconDoubleCTA = findView<Callout>(R.id.pattern_callout_pill_icon_double_cta)

    private val calloutPillImage = findView<Callout>(R.id.pattern_callout_pill_image)
    private val calloutPillImageSingleCTA = findView<Callout>(R.id.pattern_callout_pill_image_single_cta)
    private val calloutPillImageDoubleCTA = findView<Callout>(R.id.pattern_callout_pill_image_double_cta)

    /**
     * A single Alert instance is shared by every primary button, so repeated taps reuse the same
     * dialog rather than creating a new one. Its button dismisses through the object passed to the
     * lambda.
     */
    private val primaryAlert = Alert(
        context = context,
        descriptionText = "Description",
        primaryAlertButton = DismissibleDialogButton(
            buttonText = "Primary"
        ) { it.dismiss() })

    /**
     * Same pattern as the primary alert, but it is only reached from the three double-CTA
     * variants.
     */
    private val secondaryAlert = Alert(
        context = context,
        descriptionText = "Description",
        primaryAlertButton = DismissibleDialogButton(
            buttonText = "Secondary"
        ) { it.dismiss() })

    /**
     * Property initializers run before init, so both alerts and all twelve views already exist
     * when these listeners capture them.
     */
    init {
        callout.setOnCloseListener { it.dismiss() }

        calloutSingleCTA.setOnCloseListener { it.dismiss() }
        calloutSingleCTA.setOnPrimaryCTAClickListener { primaryAlert.show() }

        calloutDoubleCTA.setOnCloseListener { it.dismiss() }
        calloutDoubleCTA.setOnPrimaryCTAClickListener { primaryAlert.show() }
        calloutDoubleCTA.setOnSecondaryCTAClickListener { secondaryAlert.show() }

        calloutPill.setOnCloseListener { it.dismiss() }

        calloutPillSingleCTA.setOnCloseListener { it.dismiss() }
        calloutPillSingleCTA.setOnPrimaryCTAClickListener { primaryAlert.show() }

        calloutPillDoubleCTA.setOnCloseListener { it.dismiss() }
        calloutPillDoubleCTA.setOnPrimaryCTAClickListener { primaryAlert.show() }
        calloutPillDoubleCTA.setOnSecondaryCTAClickListener { secondaryAlert.show() }

        calloutPillIcon.setOnCloseListener { it.dismiss() }

        calloutPillIconSingleCTA.setOnCloseListener { it.dismiss() }
        calloutPillIconSingleCTA.setOnPrimaryCTAClickListener { primaryAlert.show() }

        calloutPillIconDoubleCTA.setOnCloseListener { it.dismiss() }
        calloutPillIconDoubleCTA.setOnPrimaryCTAClickListener { primaryAlert.show() }
        calloutPillIconDoubleCTA.setOnSecondaryCTAClickListener { secondaryAlert.show() }

        calloutPillImage.setOnCloseListener { it.dismiss() }

        calloutPillImageSingleCTA.setOnCloseListener { it.dismiss() }
        calloutPillImageSingleCTA.setOnPrimaryCTAClickListener { primaryAlert.show() }

        calloutPillImageDoubleCTA.setOnCloseListener { it.dismiss() }
        calloutPillImageDoubleCTA.setOnPrimaryCTAClickListener { primaryAlert.show() }
        calloutPillImageDoubleCTA.setOnSecondaryCTAClickListener { secondaryAlert.show() }
    }

    /**
     * No state is used, so calls to render never change the screen.
     */
    override fun render(state: ViewDelegateState) {}
}
