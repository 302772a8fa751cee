/*
 * Holds the display-ready values for one feed entry: styled text already parsed from tokens, icon
 * resources and the configuration it was built with.
 */
package tv.twitch.android.shared.activityfeed.ui

import android.text.Spanned
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedUserInfo

class ActivityFeedModel(
    val timestamp: Long,
    @DrawableRes val iconResId: Int,
    @ColorInt val iconTintResId: Int,
    val title: Spanned?,
    val userInfo: ActivityFeedUserInfo?,
    val description: Spanned?,
    val contentBody: Spanned?,
    val comment: Spanned?,
    val activityFeedConfiguration: ActivityFeedConfiguration,
)
