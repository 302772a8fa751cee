/*
 * Presenter for the lifecycle test screen that turns view clicks into fragment pushes and
 * back-stack pops and records MVP lifecycle callbacks in the fragment's shared tracker. Each
 * callback calls super, records its event and then re-renders, so the screen shows every MVP event
 * as soon as it is logged. render does nothing until attach supplies a view delegate; attach also
 * hands that delegate the click listener.
 */
package tv.twitch.android.feature.viewer.main.debug.lifecycletest

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.routing.routers.IFragmentRouter

class MvpLifecycleTestPresenter @Inject constructor(val activity: FragmentActivity,
                                                    val fragment: MvpLifecycleTestFragment,
                                                    val fragmentRouter: IFragmentRouter
) : BasePresenter() {
    /**
     * Null until the first attach, then replaced each time the fragment builds a new view in
     * onCreateView.
     */
    private var viewDelegate: MvpLifecycleTestViewDelegate? = null

    /**
     * One listener instance is reused for every view delegate that gets attached.
     */
    private val listener = object : MvpLifecycleTestViewDelegate.Listener {
        override fun onPushFragmentClicked() {
            fragment.pushNewFragment(activity)
        }

        override fun onPushOrRecreateFragmentClicked(tag: String) {
            fragment.pushOrRecreateFragment(activity, tag)
        }

        override fun onPopFragmentClicked() {
            fragmentRouter.popBackStackIgnoringIllegalStateException(activity.supportFragmentManager)
        }

        // The view's inclusive flag picks which of the two router tag-pop methods is called.
        override fun onPopFragmentClicked(tag: String, inclusive: Boolean) {
            if (inclusive) {
                fragmentRouter.popBackStackToTagInclusive(activity, tag)
            } else {
                fragmentRouter.popBackStackToTag(activity, tag)
            }
        }
    }

    override fun onActive() {
        super.onActive()
        // Here super runs before the entry is recorded, the reverse of the order in the fragment's
        // callbacks.
        fragment.lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.MVP_ACTIVE, fragment.tag)
        render()
    }

    override fun onInactive() {
        super.onInactive()
        fragment.lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.MVP_INACTIVE, fragment.tag)
        render()
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        fragment.lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.MVP_CONFIGURATION_CHANGED, fragment.tag)
        render()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        fragment.lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.MVP_VIEW_DETACHED, fragment.tag)
        render()
    }

    override fun onDestroy() {
        super.onDestroy()
        fragment.lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.MVP_DESTROY, fragment.tag)
        render()
    }

    fun attach(viewDelegate: MvpLifecycleTestViewDelegate) {
        this.viewDelegate = viewDelegate
        viewDelegate.listener = listener
        render()
    }

    fun render() {
        // Passes the whole shared tracker together with this fragment's tag; while no delegate is
        // attached, the safe call skips rendering.
        viewDelegate?.render(fragment.lifecycleEventTracker, fragment.tag)
    }
}
