/*
 * VOD variant whose show calls inflate and returns Flowable.empty, which completes at once without
 * emitting; hide calls detach.
 */
package tv.twitch.android.shared.mature.content.stopsign

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import javax.inject.Inject

class VodMatureContentStopSignViewDelegateFactory @Inject constructor(
    activity: FragmentActivity
) : MatureContentStopSignViewDelegateFactory(activity) {

    override fun show(): Flowable<Unit> {
        inflate()
        return Flowable.empty()
    }

    override fun hide() {
        detach()
    }
}
