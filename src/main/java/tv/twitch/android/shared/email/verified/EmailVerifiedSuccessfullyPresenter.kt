/*
 * Drives the screen shown right after an email is verified. Callers use attachViewDelegate, which
 * calls the base attach, sets the action bar title, listens for button clicks and pushes a
 * VerifiedSuccessfullyInitialized state. Because the constructor calls renderViewOnStateChange,
 * each pushed state renders on the delegate. Clicking the done button tells the router that
 * verification is finished.
 */
package tv.twitch.android.shared.email.verified

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.email.router.EmailRouterImpl
import tv.twitch.android.shared.email.verified.EmailVerifiedState.VerifiedSuccessfullyInitialized
import tv.twitch.android.shared.email.verified.EmailVerifiedViewState.ActionButtonClicked
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class EmailVerifiedSuccessfullyPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val twitchAccountManager: TwitchAccountManager,
    private val router: EmailRouterImpl,
    private val actionBar: ActionBar?
) : RxPresenter<EmailVerifiedState, EmailVerifiedViewDelegate>() {

    private val annotationSpanHelper: AnnotationSpanHelper = AnnotationSpanHelper(activity)

    init {
        renderViewOnStateChange()
    }

    /**
     * This method does not override attach, so calling the base attach alone would skip the title,
     * the listener and the state that are set here.
     */
    fun attachViewDelegate(viewDelegate: EmailVerifiedViewDelegate) {
        super.attach(viewDelegate)

        actionBar?.setTitle(R.string.email_verification)
        observeViewEvents(viewDelegate)

        val title = activity.getString(R.string.email_has_been_verified)
        // A null username leaves subTitle null, and the delegate then hides the subtitle view
        // instead of showing empty text.
        val subTitle = twitchAccountManager.username?.let {
            annotationSpanHelper.createAnnotatedSpannable(
                R.string.email_verified_successfully_subtitle,
                mapOf("name" to AnnotationSpanArgType.Bold),
                it
            )
        }

        pushState(VerifiedSuccessfullyInitialized(title, subTitle))
    }

    private fun observeViewEvents(viewDelegate: EmailVerifiedViewDelegate) = directSubscribe(viewDelegate.eventObserver()) {
        when (it) {
            // Unlike the other presenter, the same ActionButtonClicked event here ends the flow
            // through the router.
            ActionButtonClicked -> router.onEmailVerificationDone(activity)
        }
    }
}
