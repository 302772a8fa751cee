/*
 * Inflates the success layout and renders only the Initialized state; other states draw nothing.
 * Rendering fills the body from a string resource with its username annotation shown in bold, and
 * wires the login button to emit OnLoginButtonClicked.
 */
package tv.twitch.android.login.usernamereset.success

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.login.R
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.core.strings.R as CoreStringsR

class UsernameResetSuccessViewDelegate constructor(
    context: Context,
    root: View
) : RxViewDelegate<UsernameResetSuccessState, UsernameResetSuccessEvent>(context, root) {

    /**
     * Inflates with attachToRoot false, so the caller must add the returned root itself; container
     * defaults to null.
     */
    constructor(
        context: Context,
        container: ViewGroup? = null
    ) : this(context, LayoutInflater.from(context).inflate(
            R.layout.user_name_reset_success_view,
            container,
            false))

    private val primaryBody: TextView = findView(R.id.username_reset_success_primary_body)
    private val loginButton :View = findView(R.id.username_reset_success_login_button)

    private val annotationSpanHelper = AnnotationSpanHelper(context)

    override fun render(state: UsernameResetSuccessState) {
        if (state is UsernameResetSuccessState.Initialized) {
            setupViews(state.username)
        }
    }

    /**
     * Runs on every Initialized render, so the text is rebuilt and the click listener replaced
     * rather than stacked.
     */
    private fun setupViews(username: String) {
        primaryBody.text = annotationSpanHelper.createAnnotatedSpannable(
            CoreStringsR.string.username_reset_success_body,
            mapOf("username" to AnnotationSpanArgType.Bold),
            *arrayOf(username))

        loginButton.setOnClickListener {
            pushEvent(UsernameResetSuccessEvent.OnLoginButtonClicked)
        }
    }

}
