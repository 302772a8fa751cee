/*
 * Starts a webview sign-in through MAPAccountManager and reports its progress and outcome as
 * MAPAuthState values to the injected MAPAuthUpdater. The request options go into an inner bundle,
 * which is nested under a single key of the outer bundle handed to the SDK. The state is set to
 * InProgress before the sign-in call. The callback then replaces it with Authorized carrying the
 * access token, Canceled, or Error.
 */
package tv.twitch.android.shared.map.sdk.auth

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.amazon.identity.auth.device.api.Callback
import com.amazon.identity.auth.device.api.MAPAccountManager
import com.amazon.identity.auth.device.api.SigninOption
import javax.inject.Inject

class MAPAuthFetcher @Inject constructor(
    private val activity: FragmentActivity,
    private val mapAuthUpdater: MAPAuthUpdater
) {

    /**
     * Built once per fetcher from the same activity that is later passed to
     * authenticateAccountWithUI.
     */
    private val accountManager = MAPAccountManager(activity)

    fun startAmazonAccountAuthFlow() {
        // These two string pairs reach the SDK only through the outer bundle, under the key set
        // below.
        val innerBundle = Bundle().apply {
            putString(MAP_CONFIG_DEFAULT_AREA, MAP_CONFIG_DEFAULT_ASSOC_HANDLE)
            putString(MAP_CONFIG_PAGE_ID, MAP_CONFIG_PRIME_SIGN_IN_PAGE_ID)
        }
        val outerBundle = Bundle().apply {
            putBundle(INTERMEDIATE_BUNDLE_KEY, innerBundle)
        }

        // Pushed before the SDK call. If the order were reversed and the callback ran
        // synchronously, InProgress would overwrite the final result.
        mapAuthUpdater.updateAuthState(MAPAuthState.InProgress)

        accountManager.authenticateAccountWithUI(
            activity,
            SigninOption.WebviewSignin,
            outerBundle,
            object : Callback {
                override fun onSuccess(result: Bundle) {
                    // getString returns null when the key is absent, which sends the flow to the
                    // Error branch.
                    val authToken: String? = result.getString("com.amazon.dcp.sso.AddAccount.options.AccessToken")

                    // A success bundle without an access token is treated as an error
                    if (authToken != null) {
                        mapAuthUpdater.updateAuthState(MAPAuthState.Authorized(authToken))
                    } else {
                        mapAuthUpdater.updateAuthState(MAPAuthState.Error)
                    }
                }

                // getInt returns 0 when "errorCode" is missing, so a bundle without a code ends in
                // Error rather than Canceled.
                override fun onError(errorBundle: Bundle) {
                    // Error code 4 is treated as the user canceling sign-in
                    if (errorBundle.getInt("errorCode") == 4) {
                        mapAuthUpdater.updateAuthState(MAPAuthState.Canceled)

                    // Handle other failure cases.
                    } else {
                        mapAuthUpdater.updateAuthState(MAPAuthState.Error)
                    }
                }
            }
        )
    }

    companion object {
        // Keys and values of the authentication request bundles
        private const val INTERMEDIATE_BUNDLE_KEY = "com.amazon.identity.ap.request.parameters"
        private const val MAP_CONFIG_DEFAULT_AREA = "openid.assoc_handle"
        private const val MAP_CONFIG_DEFAULT_ASSOC_HANDLE = "amzn_device_na"
        private const val MAP_CONFIG_PAGE_ID = "pageId"
        private const val MAP_CONFIG_PRIME_SIGN_IN_PAGE_ID = "twitch_prime_sign_in"
    }
}
