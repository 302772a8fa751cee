/*
 * Supplies the notification user-education dialog setup: NOTIFICATION type, the notification title
 * and message strings, a large notification icon, and one required display view. It implements
 * UserEducationDialogConfigProvider, so shared onboarding code reads it through getConfig.
 */
package tv.twitch.android.shared.notifications.impl

import tv.twitch.android.core.strings.R
import tv.twitch.android.models.onboarding.UserEducationDialogConfig
import tv.twitch.android.models.onboarding.UserEducationImageType
import tv.twitch.android.models.onboarding.UserEducationType
import tv.twitch.android.shared.onboarding.usereducation.UserEducationDialogConfigProvider
import javax.inject.Inject

class NotificationUserEducationDialogConfigProvider @Inject constructor() :
    UserEducationDialogConfigProvider {
    override fun getConfig() = UserEducationDialogConfig(
        type = UserEducationType.NOTIFICATION,
        titleStringResId = R.string.notifications_title,
        numRequiredDisplayViews = 1,
        messageStringResId = R.string.notification_user_education,
        icon = UserEducationImageType.Icon(imageRes = tv.twitch.android.core.resources.R.drawable.spot_notification_large),
    )
}
