package tv.twitch.android.shared.login.components.verify

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

/**
 * Makes the phone number verification view that VerifyPhoneNumberPresenter inflates into its
 * container when a number is to be verified.
 */
class VerifyPhoneNumberViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val spanHelper: ISpanHelper
) : ViewDelegateFactory<VerifyPhoneNumberViewDelegate>() {
    override fun createViewDelegate(): VerifyPhoneNumberViewDelegate = VerifyPhoneNumberViewDelegate(activity, spanHelper)
}
