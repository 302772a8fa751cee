/*
 * Caches an OM SDK service script fetched from OmSdkApi and injects it into ad HTML.
 * loadSeviceScript must succeed before injectOmSdkServiceScript changes any HTML.
 */
package tv.twitch.android.shared.display.ads.measurement

import android.content.Context
import com.iab.omid.library.amazon.ScriptInjector
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.shared.ads.om.sdk.OmSdkApi

class DisplayAdMeasurementScriptInjector @Inject constructor(
    private val omSdkApi: OmSdkApi,
    private val context: Context,
) : OmSdkServiceInjector {

    private var serviceScript: String? = null

    /**
     * While no script is cached, each call fetches again. An empty result leaves the cache null,
     * so the next call retries.
     */
    fun loadSeviceScript(): Single<OmSdkServiceInjector> {
        return if (serviceScript == null) {
            return omSdkApi.getOmInitializationScript().doOnSuccess { script ->
                script.ifPresent { serviceScript = it }
            }.map { this }
        } else {
            Single.just(this)
        }
    }

    /**
     * With no cached script, the HTML comes back unchanged.
     */
    override fun injectOmSdkServiceScript(htmlString: String): String {
        return serviceScript?.let { script ->
            ScriptInjector.injectScriptContentIntoHtml(script, htmlString)
        } ?: htmlString
    }

    companion object
}
