package tv.twitch.android.shared.ui.inapp.notification

import android.content.Context
import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate

/**
 * A notification's content, shown in the banner area by [InAppNotificationPresenter].
 */
abstract class BaseInAppNotificationViewDelegate(
    context: Context,
    root: View
) : RxViewDelegate<InAppNotificationState, InAppNotificationEvent>(context, root)
