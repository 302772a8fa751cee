/*
 * Drives the screen for an email that is already verified. attach sets the action bar title and
 * starts listening for the delegate's button clicks. It then builds a title and a subtitle that
 * bolds the account email, and pushes both as one VerifiedInitialized state. The constructor calls
 * renderViewOnStateChange, so each pushed state is rendered on the attached delegate. A click on
 * the action button hands navigation to the router's email modification route.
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
import tv.twitch.android.shared.email.verified.EmailVerifiedState.VerifiedInitialized
import tv.twitch.android.shared.email.verified.EmailVerifiedViewState.ActionButtonClicked
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class EmailVerifiedPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val twitchAccountManager: TwitchAccountManager,
    private val emailRouter: EmailRouterImpl,
    private val actionBar: ActionBar?
) : RxPresenter<EmailVerifiedState, EmailVerifiedViewDelegate>() {

    /**
     * The helper is built from the activity, which it uses to resolve the annotated string
     * resources.
     */
    private val annotationSpanHelper: AnnotationSpanHelper = AnnotationSpanHelper(activity)

    init {
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: EmailVerifiedViewDelegate) {
        super.attach(viewDelegate)

        actionBar?.setTitle(R.string.email_verification)

        observeViewEvents(viewDelegate)

        val title = activity.getString(R.string.email_recently_verified)
        // The string's "email" annotation is mapped to bold, and the account email is passed as
        // its argument.
        val subTitle = annotationSpanHelper.createAnnotatedSpannable(
            R.string.current_email_title_v2,
            mapOf("email" to AnnotationSpanArgType.Bold),
            twitchAccountManager.getEmail()
        )
        // A single state carries both texts, so the delegate renders them together in one pass.
        pushState(VerifiedInitialized(title, subTitle))
    }

    private fun observeViewEvents(viewDelegate: EmailVerifiedViewDelegate) = directSubscribe(viewDelegate.eventObserver()) {
        when (it) {
            // The router receives the host activity, which it uses to swap in the email
            // modification screen.
            ActionButtonClicked -> emailRouter.replaceEmailVerifiedWithEmailModification(activity)
        }
    }
}
