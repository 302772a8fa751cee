/*
 * Debug fragment that records each of its own lifecycle callbacks in a LifecycleEventTracker and
 * then asks its presenter to re-render the log. Each callback records its event before calling
 * super, so the entry is added ahead of any work the superclass starts. Fragments pushed from here
 * are built with this fragment's tracker, so the whole stack writes into one history, with tags
 * taken from the tracker's counter through getTag. The injected presenter is first used after
 * super.onAttach, so injection has to be complete by that point.
 */
package tv.twitch.android.feature.viewer.main.debug.lifecycletest

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * These are some Fragments to test the fragment lifecycle as well as the MVP lifecycle.
 */
class MvpLifecycleTestFragment : TwitchDaggerFragment {
    /**
     * Set once in whichever constructor runs and never reassigned.
     */
    val lifecycleEventTracker : LifecycleEventTracker

    /**
     * Gives a fresh tracker, so a fragment built this way starts an empty history and a counter at
     * 0.
     */
    constructor() : super() {
        this.lifecycleEventTracker = LifecycleEventTracker()
    }

    // Shares the tracker with the fragment that pushed this one.
    constructor(lifecycleEventTracker: LifecycleEventTracker) : super() {
        this.lifecycleEventTracker = lifecycleEventTracker
    }

    /**
     * Reading this before injection throws UninitializedPropertyAccessException, because it is
     * lateinit.
     */
    @Inject lateinit var presenter : MvpLifecycleTestPresenter
    @Inject lateinit var fragmentRouter : IFragmentRouter

    override fun onAttach(context: Context) {
        lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.FRAGMENT_ON_ATTACH, tag)
        super.onAttach(context)
        // No view delegate is attached yet, so this render does nothing until onCreateView calls
        // presenter.attach.
        presenter.render()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.FRAGMENT_ON_CREATE, tag)
        super.onCreate(savedInstanceState)
        // The presenter's overrides, such as onActive and onInactive, are what add the MVP entries
        // to the shared log.
        registerForLifecycleEvents(presenter)
        presenter.render()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.FRAGMENT_ON_CREATE_VIEW, tag)
        // A new view delegate is built on every onCreateView; attaching it wires the click
        // listener and shows the log so far, including the FRAGMENT_ON_CREATE_VIEW entry just
        // recorded.
        val viewDelegate = MvpLifecycleTestViewDelegate(inflater.context, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.FRAGMENT_ON_ACTIVITY_CREATED, tag)
        super.onActivityCreated(savedInstanceState)
        presenter.render()
    }

    override fun onStart() {
        lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.FRAGMENT_ON_START, tag)
        super.onStart()
        presenter.render()
    }

    override fun onResume() {
        lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.FRAGMENT_ON_RESUME, tag)
        super.onResume()
        setEmptyPageTitle()
        presenter.render()
    }

    override fun onPause() {
        lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.FRAGMENT_ON_PAUSE, tag)
        super.onPause()
        presenter.render()
    }

    override fun onStop() {
        lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.FRAGMENT_ON_STOP, tag)
        super.onStop()
        presenter.render()
    }

    override fun onDestroyView() {
        lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.FRAGMENT_ON_DESTROY_VIEW, tag)
        // Unlike most callbacks, there is no presenter.render here, so the log is not redrawn for
        // this event.
        super.onDestroyView()
    }

    override fun onDestroy() {
        lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.FRAGMENT_ON_DESTROY, tag)
        super.onDestroy()
    }

    override fun onDetach() {
        lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.FRAGMENT_ON_DETACH, tag)
        super.onDetach()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        lifecycleEventTracker.trackLifecycleEvent(
                LifecycleAware.LifecycleEvent.FRAGMENT_ON_CONFIGURATION_CHANGED, tag)
        super.onConfigurationChanged(newConfig)
        presenter.render()
    }

    fun pushNewFragment(activity: FragmentActivity) {
        // Example: in a stack that starts with the initial tag, the first push gets number 1 and
        // tag "MvpLifecycleTest-1", and the next push gets 2.
        val tagNumber = lifecycleEventTracker.incrementAndGetTagNumber()
        val fragment = MvpLifecycleTestFragment(lifecycleEventTracker)
        fragmentRouter.addOrReturnToFragment(activity, fragment, getTag(tagNumber), fragment.arguments)
    }

    /**
     * The caller supplies the tag, so the tracker's counter is not advanced here.
     */
    fun pushOrRecreateFragment(activity: FragmentActivity, tag: String) {
        val fragment = MvpLifecycleTestFragment(lifecycleEventTracker)
        fragmentRouter.addOrRecreateFragment(activity, fragment, tag, fragment.arguments)
    }

    companion object {
        /**
         * The counter starts at 0 and is pre-incremented, so pushed fragments get 1, 2 and so on,
         * while 0 is used only here.
         */
        fun getInitialTag() : String {
            return getTag(0)
        }

        fun getTag(tagNumber: Int) : String {
            return "MvpLifecycleTest-$tagNumber"
        }
    }
}
