/*
 * Hosts the two-factor verification screen. Its injected presenter is registered for lifecycle
 * events when the fragment is created. Each view creation builds a fresh view delegate from the
 * required phone-number argument and attaches it to the presenter.
 */
package tv.twitch.android.shared.login.components.twofactorauth.verify

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

/** View for managing two-factor authentication **/
class VerifyTwoFactorAuthFragment : TwitchDaggerFragment() {
    @Inject lateinit var presenter: VerifyTwoFactorAuthPresenter
    @Inject lateinit var twitchSpanHelper: ISpanHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing "2faPhoneNumber" argument fails fast here with IllegalArgumentException
        // instead of showing a screen without a number.
        val phoneNumber = requireNotNull(arguments?.getString("2faPhoneNumber")) {
            "Phone number is not available in VerifyTwoFactorAuthFragment!"
        }
        val viewDelegate = VerifyTwoFactorAuthViewDelegate(
            context = inflater.context,
            twitchUrlSpanHelper = twitchSpanHelper,
            container = container,
            phoneNumber = PhoneNumberUtils.formatNumber(phoneNumber)
        )
        presenter.attachViewDelegate(viewDelegate, phoneNumber)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()

        // The title is set in onResume so it is applied each time the screen returns to the
        // foreground.
        setPageTitle(R.string.two_factor_authentication)
    }

    companion object
}
