/*
 * Abstract factory that builds the stop-sign delegate from the held activity; subclasses decide
 * how show attaches it and what the returned Flowable emits, and how hide removes it.
 */
package tv.twitch.android.shared.mature.content.stopsign

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

abstract class MatureContentStopSignViewDelegateFactory(
    private val activity: FragmentActivity
) : ViewDelegateFactory<MatureContentStopSignViewDelegate>() {

    abstract fun show(): Flowable<Unit>

    abstract fun hide()

    override fun createViewDelegate(): MatureContentStopSignViewDelegate {
        return MatureContentStopSignViewDelegate(activity)
    }
}
