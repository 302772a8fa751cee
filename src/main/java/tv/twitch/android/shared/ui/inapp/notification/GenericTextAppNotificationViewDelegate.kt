/*
 * Shows a simple in-app notification with a title, an optional subtitle, an optional action button
 * and an optional avatar. Factory inflates the layout and renders the state at once, so the
 * delegate it returns is already filled in. A tap on the action button is emitted as
 * ActionButtonClicked through the base class's event stream.
 */
package tv.twitch.android.shared.ui.inapp.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import javax.inject.Inject
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar

class GenericTextAppNotificationViewDelegate(
    context: Context,
    root: View
) : BaseInAppNotificationViewDelegate(context, root) {

    class GenericTextNotificationState(
        val title: String,
        val subTitle: String?,
        val actionButtonText: String?,
        val userAvatarUrl: String?
    ) : InAppNotificationState

    private val userAvatar: Avatar = findView(R.id.in_app_notification_avatar)
    private val titleView: TextView = findView(R.id.in_app_notification_title)
    private val subtitleView: TextView = findView(R.id.in_app_notification_subtitle)
    private val actionButtonView: TextView = findView(R.id.in_app_action_button)

    /**
     * Any state other than GenericTextNotificationState is ignored and leaves the views unchanged.
     */
    override fun render(state: InAppNotificationState) {
        when (state) {
            is GenericTextNotificationState -> bind(state)
        }
    }

    private fun bind(state: GenericTextNotificationState) {
        titleView.text = state.title
        // Subtitle and button go through setTextAndVisibilityIfValid, unlike the title, which is
        // always set directly.
        setTextAndVisibilityIfValid(subtitleView, state.subTitle)
        setTextAndVisibilityIfValid(actionButtonView, state.actionButtonText)

        // The listener is set again on every bind, replacing any earlier one.
        actionButtonView.setOnClickListener { pushEvent(InAppNotificationEvent.ActionButtonClicked) }

        // The avatar is hidden for a null URL, but the URL is still assigned, so a null also
        // clears the previous image source.
        userAvatar.visibility = if (state.userAvatarUrl != null) View.VISIBLE else View.GONE
        userAvatar.avatarUrl = state.userAvatarUrl
    }


    class Factory @Inject constructor() {

        fun createGenericInAppNotification(
            context: Context,
            title: String,
            subTitle: String?,
            actionButtonText: String? = null,
            userAvatarUrl: String? = null
        ): GenericTextAppNotificationViewDelegate {
            // The view is inflated with no parent and left detached, so the caller must add it to
            // a container before it is shown.
            val viewDelegate = GenericTextAppNotificationViewDelegate(context, LayoutInflater.from(context).inflate(R.layout.in_app_notification_generic_text, null, false))
            viewDelegate.render(GenericTextNotificationState(
                title, subTitle, actionButtonText, userAvatarUrl
            ))
            return viewDelegate
        }
    }
}
