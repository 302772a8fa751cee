/*
 * Shows the offline state of skippable onboarding: a message that a channel is no longer live,
 * plus a user profile view built on the layout's skippable_onboarding_root and its
 * channel_thumbnail. create inflates the layout without attaching it, and bind fills in the
 * message.
 */
package tv.twitch.android.feature.onboarding.skippable

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.onboarding.R
import tv.twitch.android.shared.ui.elements.span.bold
import tv.twitch.android.shared.user.impl.UserProfileViewDelegate

class SkippableOnboardingOfflineViewDelegate(context: Context, view: View) : BaseViewDelegate(context, view) {
    private val text: TextView = view.findViewById(R.id.no_longer_live)
    /**
     * Public so callers can bind the channel's profile separately from the message.
     */
    val userProfileViewDelegate: UserProfileViewDelegate =
        UserProfileViewDelegate(context, findView(R.id.skippable_onboarding_root), R.id.channel_thumbnail)

    companion object {
        // parent is used only for layout params, because attachToRoot is false.
        fun create(context: Context, parent: ViewGroup?): SkippableOnboardingOfflineViewDelegate {
            return SkippableOnboardingOfflineViewDelegate(
                context,
                LayoutInflater.from(context).inflate(R.layout.skippable_onboarding_offline, parent, false)
            )
        }
    }

    /**
     * Inserts channelName into the localized no-longer-live string, then makes that name bold
     * within the result; for the name "foo", the "foo" inside the formatted text is bolded.
     */
    fun bind(channelName: String) {
        text.text = SpannableString(context.getString(StringsR.string.is_no_longer_live, channelName)).bold(
            channelName
        )
    }
}
