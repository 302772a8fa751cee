/*
 * Opens the two commerce user-education dialogs through UserEducationRouter, building a
 * UserEducationDialogConfig whose type matches the type passed to the router. Both dialogs use the
 * same upset-phone icon and cap the title at three lines. They differ in their strings, in whether
 * the title takes a format argument, and in whether a second button is offered. The factory keeps
 * the injected FragmentActivity and passes it as the host on every call.
 */
package tv.twitch.android.shared.commerce.notices

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.onboarding.UserEducationDialogConfig
import tv.twitch.android.models.onboarding.UserEducationImageType
import tv.twitch.android.models.onboarding.UserEducationType
import tv.twitch.android.routing.routers.UserEducationRouter

class CommerceNoticesUserEducationFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val userEducationRouter: UserEducationRouter
) {
    /**
     * No skip text resource is given, so only the acknowledge button is set.
     */
    fun showSubCancelErrorEducation() {
        // The same type value goes both to the router and into the config, so the two always
        // agree.
        val type = UserEducationType.SUB_CANCEL_ERROR
        userEducationRouter.showUserEducationDialog(
            activity = activity,
            type = type,
            config = UserEducationDialogConfig(
                type = type,
                titleResId = StringsR.string.subscription_education_title,
                titleMaxLines = 3,
                textResId = StringsR.string.subscription_education_text,
                imageType = UserEducationImageType.Icon(
                    imageResId = R.drawable.spot_phone_upset
                ),
                ctaTextResId = StringsR.string.got_it_exclamation,
                skipTextResId = null
            )
        )
    }

    /**
     * channelName is the format argument for the title. This dialog sets both a resubscribe
     * button and a decline button.
     */
    fun showChannelResubDialog(channelName: String) {
        // titleArgs holds exactly one element, the channel name, which fills the title's format
        // argument. Otherwise the config matches the error dialog's layout: same icon and the same
        // three-line title cap.
        val type = UserEducationType.CHANNEL_RESUB
        userEducationRouter.showUserEducationDialog(
            activity = activity,
            type = type,
            config = UserEducationDialogConfig(
                type = type,
                titleResId = StringsR.string.channel_resub_education_title,
                titleMaxLines = 3,
                titleArgs = listOf(channelName),
                textResId = StringsR.string.channel_resub_education_text,
                imageType = UserEducationImageType.Icon(
                    imageResId = R.drawable.spot_phone_upset
                ),
                ctaTextResId = StringsR.string.resubscribe,
                skipTextResId = StringsR.string.no_thanks
            )
        )
    }
}
