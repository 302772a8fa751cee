/*
 * Bridges the captcha page's script to Kotlin. returnToken pushes the token into a SingleSubject
 * that watchCaptchaToken returns, while status updates are only logged.
 */
package tv.twitch.android.shared.login.components.captcha

import android.webkit.JavascriptInterface

import io.reactivex.Single
import io.reactivex.subjects.SingleSubject

import tv.twitch.android.shared.login.components.models.ArkoseModel
import tv.twitch.android.util.Logger

class ArkoseJavascriptInterface {
    private val tokenSubject = SingleSubject.create<ArkoseModel>()

    @JavascriptInterface
    fun returnToken(token: String) {
        Logger.d("Arkose captcha challenge complete!")
        // A SingleSubject keeps only its first value, so any later returnToken calls have no
        // effect on subscribers.
        tokenSubject.onSuccess(ArkoseModel(token))
    }

    @JavascriptInterface
    fun onArkoseStatusUpdated(status: String) {
        Logger.d("Arkose captcha status: $status")
    }

    fun watchCaptchaToken(): Single<ArkoseModel> {
        return tokenSubject
    }
}
