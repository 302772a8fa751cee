/*
 * Creates the recording notice's view delegate from the injected activity; each createViewDelegate
 * call builds a fresh one rather than reusing an earlier view.
 */
package tv.twitch.android.feature.gueststar.broadcast.haircheck

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the recording notice for its bottom sheet.
 */
class GuestStarRecordingNoticeViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<GuestStarRecordingNoticeViewDelegate>() {

    override fun createViewDelegate() = GuestStarRecordingNoticeViewDelegate(activity)
}
