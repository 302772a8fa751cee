package tv.twitch.android.shared.raids

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject

/**
 * Makes the raid banner shown among the chat's pinned community highlights.
 */
class PinnedRaidsViewDelegateFactory @Inject constructor(private val activity: FragmentActivity) {
    fun createRaidsMessage(): PinnedRaidsViewDelegate = PinnedRaidsViewDelegate(activity)
}
