/*
 * Builds the mobile-web address of the user-challenge page for a challenge, and hands out the
 * cookies that go with it. Challenge fields and extra parameters go into the URL fragment, not the
 * query.
 */
package tv.twitch.android.shared.challenge.gates.webview

import android.content.Context
import android.net.Uri
import javax.inject.Inject
import okhttp3.Cookie
import tv.twitch.android.network.UrlUtils
import tv.twitch.android.shared.challenge.gates.ChallengeGatesModel
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri

class ChallengeGatesUrlUtil @Inject constructor(
    private val mobileWebUri: TwitchMobileWebUri
) {
    fun generateUriString(
        context: Context,
        challengeGatesModel: ChallengeGatesModel,
        extraParams: Map<String, String>?
    ): String {
        // Insertion order puts id, kind and origin first. An extra with the same key replaces that
        // value in place. For example, extras {challengeKind=x, foo=1} give challengeId,
        // challengeKind=x, challengeOrigin, foo=1.
        val params = linkedMapOf(
            "challengeId" to challengeGatesModel.challengeId,
            "challengeKind" to challengeGatesModel.challengeKind,
            "challengeOrigin" to challengeGatesModel.challengeOrigin
        )
        extraParams?.forEach {
            params[it.key] = it.value
        }
        // The whole built string is decoded, so percent-escapes added by the builder are undone in
        // the returned text.
        return Uri.decode(
            mobileWebUri.createBuilder(context, challengeGatesModel.challengeOrigin, null, TwitchMobileWebUri.TwitchDomain.TWILIGHT)
                .appendPath(displayMode)
                .appendPath(action)
                .fragment(UrlUtils.queryStringForMap(params, false))
                .build()
                .toString()
        )
    }
    companion object {
        private const val action = "user-challenge"
        private const val displayMode = "wv"
    }

    fun generateTwilightCookies(): List<Cookie> {
        return mobileWebUri.generateTwilightCookies()
    }
}
