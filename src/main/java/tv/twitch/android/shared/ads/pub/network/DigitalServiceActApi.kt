package tv.twitch.android.shared.ads.pub.network

import io.reactivex.Single
import tv.twitch.android.shared.ads.models.DSAUrlInput

/**
 * The returned Single emits only the URL string to load in a webview for the DSA form.
 */
interface DigitalServiceActApi {

    /**
     * Fetch webview url which opens DSA data question to fill on a webview.
     * @property [inputQuery] Input query used in DSA endpoint to define the url request
     */
    fun fetchDsaWebviewURL(inputQuery: DSAUrlInput): Single<String>
}
