package tv.twitch.android.feature.annual.recaps.webview

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.feature.annual.recaps.pub.RecapPortalParams
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri

/**
 * Builds the address of the recap page: the mobile web's recap path, for the year the params name
 * (the latest recap when none), tracked with the ingress location.
 */
class RecapUrlUtil @Inject constructor(private val mobileWebUri: TwitchMobileWebUri) {
    val twitchDomain: TwitchMobileWebUri.TwitchDomain = TwitchMobileWebUri.TwitchDomain.TWILIGHT

    fun generateRecapUrl(context: Context, params: RecapPortalParams): String {
        val builder = mobileWebUri.createBuilder(context, params.location.value, twitchDomain = twitchDomain)
            .appendPath(RECAP_PATH)
        params.year?.let { builder.appendPath(it) }
        return builder.build().toString()
    }

    companion object {
        private const val RECAP_PATH = "recap"
    }
}
