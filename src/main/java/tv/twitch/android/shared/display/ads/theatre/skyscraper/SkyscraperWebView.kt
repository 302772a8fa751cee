/*
 * Shows an ad's HTML in a web view and scales it so the ad's declared pixel height fills the
 * height the view is measured at. loadHtmlContent records that pixel height and the current
 * display resolution before passing the HTML on to the parent. Each later onMeasure uses both
 * values to compute a percentage scale and keeps the largest one seen. Events from the
 * expandable-ad JavaScript interface are forwarded as view events through the inherited event
 * dispatcher.
 */
package tv.twitch.android.shared.display.ads.theatre.skyscraper

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import tv.twitch.android.app.core.Display
import tv.twitch.android.shared.display.ads.DisplayAdViewDelegate
import tv.twitch.android.shared.display.ads.DisplayAdWebView
import tv.twitch.android.shared.display.ads.expandable.ExpandableAdWebViewEvent
import tv.twitch.android.shared.display.ads.expandable.addExpandableAdJavascriptInterface
import kotlin.math.abs

@SuppressLint("SetJavaScriptEnabled")
class SkyscraperWebView(
    context: Context,
    attrs: AttributeSet?,
    enableJSInterface: Boolean
) :
    DisplayAdWebView(context, attrs, enableJSInterface) {
    private val displayUtil = Display()
    private var adPixelHeight: Int? = null
    private var displayResolution: Display.Resolution? = null
    /**
     * Largest scale percentage computed so far; it only grows, so a smaller later measurement
     * never shrinks the ad.
     */
    private var highestScale = 0

    override fun loadHtmlContent(adHtml: String, pixelHeight: Int) {
        // onMeasure skips scaling while this is null, so the height is stored before the content
        // is handed to the parent.
        adPixelHeight = pixelHeight

        displayResolution = displayUtil.getResolutionOfDefaultDisplay(context)

        super.loadHtmlContent(adHtml, pixelHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (areWidthAndheightCorrect(heightMeasureSpec)) {
            adPixelHeight?.let {
                // Example: a 300 px measured height for a 250 px ad gives (300 / 250) * 100 = 120
                // percent; converting to float first avoids integer division truncating 1.2 to 1.
                val scale = ((View.MeasureSpec.getSize(heightMeasureSpec)
                    .toFloat() / it) * 100).toInt()

                if (scale > highestScale) {
                    highestScale = scale
                }

                // Applied on every passing measure, even when the new scale is lower, so the view
                // keeps the highest scale.
                setInitialScale(highestScale)
            }

        }
    }

    /**
     * Checks that the measured height is closer to the display's height than to its width, so a
     * landscape measurement isn't used to calculate the webview's scale factor. Passes when the
     * display resolution is unknown.
     */
    private fun areWidthAndheightCorrect(heightMeasureSpec: Int): Boolean {
        val viewDimenHeight = View.MeasureSpec.getSize(heightMeasureSpec).toFloat()

        // Example: on a 1080x1920 display, a measured height of 1700 is 220 from 1920 and 620 from
        // 1080, so it passes.
        return displayResolution?.let { displayRes ->
            abs(viewDimenHeight - displayRes.height) < abs(viewDimenHeight - displayRes.width)
        } ?: true
    }

    init {
        // Maps each expandable-ad event to a view event; OnModalReady and any other event push
        // nothing.
        addExpandableAdJavascriptInterface(this, false) {
            if (it is ExpandableAdWebViewEvent.OnFallbackUrlSet) {
                eventDispatcher.pushEvent(
                    DisplayAdViewDelegate.ViewEvent.OnFallbackUrlSet(it.url)
                )
            } else if (it == ExpandableAdWebViewEvent.OnModalOpened) {
                eventDispatcher.pushEvent(DisplayAdViewDelegate.ViewEvent.OpenModalClicked)
            } else if (it == ExpandableAdWebViewEvent.OnModalReady) {
                //TODO: do we need to display some views when the modal is ready?
            } else if (it is ExpandableAdWebViewEvent.OnInitExperiments) {
                eventDispatcher.pushEvent(
                    DisplayAdViewDelegate.ViewEvent.OnExperimentDetermined(
                        it.isExpandableAdExperimentEnabled
                    )
                )
            }
        }
    }
}
