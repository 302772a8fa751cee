package tv.twitch.android.shared.commerce.notices

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.onboarding.UserEducationDialogConfig
import tv.twitch.android.models.onboarding.UserEducationImageType
import tv.twitch.android.models.onboarding.UserEducationType
import tv.twitch.android.routing.routers.UserEducationRouter

/**
 * Builds the configs for notice dialogs and shows them through the router in the injected
 * activity.
 */
class CommerceNoticesUserEducationFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val userEducationRouter: UserEducationRouter
) {
    /**
     * maxShowCount caps this dialog at 3 showings. No negative button resource is given, so only
     * the acknowledge button is set.
     */
    fun showSubCancelErrorEducation() {
        // The same type goes to both the router and the config, so keep the two matching.
        val type = UserEducationType.SUB_CANCEL_ERROR
        userEducationRouter.showUserEducationDialog(
            activity = activity,
            type = type,
            config = UserEducationDialogConfig(
                userEducationType = type,
                titleResId = StringsR.string.subscription_education_title,
                maxShowCount = 3,
                descriptionResId = StringsR.string.subscription_education_text,
                imageType = UserEducationImageType.Icon(
                    iconResId = R.drawable.spot_phone_upset
                ),
                positiveButtonResId = StringsR.string.got_it_exclamation,
                negativeButtonResId = null
            )
        )
    }

    /**
     * channelName is the format argument for the description text. This dialog sets both a
     * resubscribe button and a decline button.
     */
    fun showChannelResubDialog(channelName: String) {
        val type = UserEducationType.CHANNEL_RESUB
        userEducationRouter.showUserEducationDialog(
            activity = activity,
            type = type,
            config = UserEducationDialogConfig(
                userEducationType = type,
                titleResId = StringsR.string.channel_resub_education_title,
                maxShowCount = 3,
                descriptionTextArgs = listOf(channelName),
                descriptionResId = StringsR.string.channel_resub_education_text,
                imageType = UserEducationImageType.Icon(
                    iconResId = R.drawable.spot_phone_upset
                ),
                positiveButtonResId = StringsR.string.resubscribe,
                negativeButtonResId = StringsR.string.no_thanks
            )
        )
    }
}
