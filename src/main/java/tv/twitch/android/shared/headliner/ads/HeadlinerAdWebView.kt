package tv.twitch.android.shared.headliner.ads

import android.content.Context
import android.util.AttributeSet
import tv.twitch.android.shared.display.ads.DisplayAdWebView

/**
 * The web view a headliner ad's creative is loaded into; it behaves as any display ad's web view.
 */
class HeadlinerAdWebView(
    context: Context,
    attrs: AttributeSet?,
    shouldUseBaseUrl: Boolean
) : DisplayAdWebView(context, attrs, shouldUseBaseUrl)
