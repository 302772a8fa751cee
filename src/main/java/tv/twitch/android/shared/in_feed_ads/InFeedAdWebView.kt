/*
 * A web view that scales loaded ad HTML to its measured height and blocks all touch input. Clicks
 * and tracking are triggered from code by calling page JavaScript functions. When limiting is on,
 * only the first attach to a window reaches the base class.
 */
package tv.twitch.android.shared.in_feed_ads

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import tv.twitch.android.shared.display.ads.DisplayAdWebView

@SuppressLint("SetJavaScriptEnabled")
class InFeedAdWebView(
    context: Context,
    attributeSet: AttributeSet? = null,
    shouldUseBaseUrl: Boolean = true,
    private val shouldLimitAttachToWindowCalls: Boolean
) : DisplayAdWebView(context, attributeSet, shouldUseBaseUrl) {
    private var attachCountToWindowCount = 0
    var hasRenderedOnce = false
    private var adPixelHeight: Int? = null

    override fun loadHtmlContent(adHtml: String, pixelHeight: Int) {
        // Kept so onMeasure can scale the page. It stays null until content is loaded, and until
        // then no scaling is applied.
        adPixelHeight = pixelHeight

        super.loadHtmlContent(adHtml, pixelHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (adPixelHeight != null) {
            val adViewHeight = MeasureSpec.getSize(heightMeasureSpec)
            // The scale is a percentage of the ad's pixel height. For example, a view height of
            // 500 and an ad height of 250 give 200.
            setInitialScale(((adViewHeight.toFloat() / adPixelHeight!!) * 100).toInt())
        }
    }

    fun fireTrackingPixels() {
        // Runs a global function in the loaded page and ignores its result.
        evaluateJavascript("fireTrackingPixels();", null)
    }

    fun openAdClickThrough() {
        evaluateJavascript("onAdClicked();", null)
    }

    override fun onAttachedToWindow() {
        // Without limiting, every attach is forwarded. With limiting, only the first one is,
        // because the counter is incremented only on forwarded calls.
        if (attachCountToWindowCount == 0 || !shouldLimitAttachToWindowCalls) {
            super.onAttachedToWindow()
            attachCountToWindowCount++
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        /* Consumes every touch event so the ad content can't be interacted with */
        return true
    }
}
