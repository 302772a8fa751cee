/*
 * Implements ISpanHelper: link spans are TwitchURLSpan instances built with the injected
 * experiment helper, and image spans are delegated to ImageSpanHelper. The class keeps no state of
 * its own beyond those two helpers, so one instance serves any number of text views.
 */
package tv.twitch.android.util.androidUI

import android.content.Context
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.shared.ui.elements.span.ImageSpanHelper
import tv.twitch.android.shared.ui.elements.span.TwitchUrlSpanClickListener

/**
 * Link spans are [TwitchURLSpan]s; image spans come from [ImageSpanHelper].
 */
class SpanHelper @Inject constructor(
    private val experimentHelper: ExperimentHelperImpl,
    private val imageSpanHelper: ImageSpanHelper
) : ISpanHelper {

    /**
     * Delegates to TwitchURLSpan's own replacement helper, passing the experiment helper so the
     * replacement spans behave like those from createUrlSpan.
     */
    override fun replaceClickableSpansWithTwitchURLSpans(activity: FragmentActivity, textView: TextView) {
        TwitchURLSpan.replaceClickableSpansWithTwitchURLSpans(activity, textView, experimentHelper)
    }

    /**
     * Short form: forwards to the overload below with a null dismissUrl.
     */
    override fun createUrlSpan(
        url: String,
        activity: FragmentActivity,
        source: WebViewSource?,
        clickListener: TwitchUrlSpanClickListener?
    ): URLSpan = createUrlSpan(url, null, activity, source, clickListener)

    /**
     * Every call makes a new span; a null source or click listener is passed on as it is.
     */
    override fun createUrlSpan(
        url: String,
        dismissUrl: String?,
        activity: FragmentActivity,
        source: WebViewSource?,
        clickListener: TwitchUrlSpanClickListener?
    ): URLSpan = TwitchURLSpan(url, dismissUrl, activity, source, clickListener, experimentHelper)

    /**
     * Pure delegation to ImageSpanHelper.
     */
    override fun imageUrlToSpan(context: Context, url: String): ImageSpan = imageSpanHelper.imageUrlToSpan(context, url)
}
