package tv.twitch.android.shared.creator.briefs.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Who may see a brief: everyone, or the creator's subscribers only.
 */
sealed class CreatorBriefTargetAudience : Parcelable {
    @Parcelize
    object Public : CreatorBriefTargetAudience()

    @Parcelize
    object SubscribersOnly : CreatorBriefTargetAudience()
}
