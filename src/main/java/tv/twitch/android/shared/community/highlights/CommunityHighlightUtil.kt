package tv.twitch.android.shared.community.highlights

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType

/**
 * The title a community highlight's banner shows when its feature brings none of its own.
 */
class CommunityHighlightUtil @Inject constructor(
    private val activity: FragmentActivity
) {
    fun getDefaultTextByType(type: CommunityHighlightType): CharSequence = activity.getString(
        when (type) {
            CommunityHighlightType.Drops,
            CommunityHighlightType.TimeBasedDrops -> R.string.drop_available_title
            else -> R.string.new_feature
        }
    )
}
