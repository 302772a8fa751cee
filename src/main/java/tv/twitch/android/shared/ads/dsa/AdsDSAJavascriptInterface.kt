package tv.twitch.android.shared.ads.dsa

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import javax.inject.Inject

class AdsDSAJavascriptInterface @Inject constructor(private val onEvent: (DSAWebViewEvent) -> Unit) {

    // JS interop is executed in a separate thread by default
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun closeWebview() {
        // JavaScript bridge calls arrive off the main thread, so the close event is posted to the
        // main looper before it reaches view code.
        mainThreadHandler.post {
            onEvent(DSAWebViewEvent.OnClickClose)
        }
    }
}
