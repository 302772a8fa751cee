package tv.twitch.android.core.fragments.bottomsheet

import android.content.res.Configuration
import tv.twitch.android.core.fragments.FragmentRecreation
import tv.twitch.android.core.mvp.lifecycle.LifecycleEventDispatcher
import tv.twitch.android.core.mvp.lifecycle.VisibilityProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter

/**
 * A class that handles sending lifecycle events to the presenters that are registered to listen for them.
 */
open class RxMvpBottomSheetDialogFragment : TwitchBottomSheetDialogFragment() {

    /** The provider for the visibility */
    private val visibilityProvider = VisibilityProvider { userVisibleHint }

    /** The [LifecycleEventDispatcher] for this fragment to dispatch lifecycle events */
    private val dispatcher = LifecycleEventDispatcher(visibilityProvider)

    /**
     * Registers the provided presenter to receive events related to its role in the show of this
     * fragment.
     *
     * @param presenter - the presenter to receive events related to this fragment
     */
    protected fun registerForLifecycleEvents(presenter: BasePresenter) {
        dispatcher.registerForLifecycleEvents(presenter)
    }

    /**
     * Sets the visibility of the fragment.
     *
     * @param isVisibleToUser - if true, then the fragment desires to be visible to the user
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A hint that arrives before the view exists is not dispatched. The dispatcher can still
        // read it later through visibilityProvider.
        view?.let {
            dispatcher.onVisibilityChange(isVisibleToUser)
        }
    }

    /**
     * Notifies anything that depends on being notified that this fragment experienced
     * a start event. Triggers the onStart() call in any relevant MVP view delegates.
     */
    override fun onStart() {
        super.onStart()
        // The fragment just below the one being recreated skips dispatch, so its delegates get no
        // start, resume, pause or stop.
        if (!FragmentRecreation.isJustBeforeRecreatedFragment(this)) dispatcher.onStart()
    }

    /**
     * Notifies anything that depends on being notified that this fragment experienced
     * a resume event. Triggers the onResume() call in any relevant MVP view delegates.
     */
    override fun onResume() {
        super.onResume()
        if (!FragmentRecreation.isJustBeforeRecreatedFragment(this)) dispatcher.onResume()
    }

    /**
     * Notifies anything that depends on being notified that this fragment experienced
     * a pause event. Triggers the onPause() call in any relevant MVP view delegates.
     */
    override fun onPause() {
        super.onPause()
        if (!FragmentRecreation.isJustBeforeRecreatedFragment(this)) dispatcher.onPause()
    }

    /**
     * Notifies anything that depends on being notified that this fragment is stopping.
     * Triggers the onStop() call in any relevant MVP view delegates.
     */
    override fun onStop() {
        // Teardown events go out before super and setup events after it, so delegates always see a
        // started fragment.
        if (!FragmentRecreation.isJustBeforeRecreatedFragment(this)) dispatcher.onStop()
        super.onStop()
    }

    /**
     * Called when the configuration of the device has changed and we are to proceed
     * with handling the change. Lets all the relevant MVP view delegates know so
     * they can handle it.
     *
     * @param newConfig - the configuration to be set
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!FragmentRecreation.isJustBeforeRecreatedFragment(this)) dispatcher.onConfigurationChanged()
    }

    override fun onDestroyView() {
        // Suppressed during recreation like the other events, so the delegates of that fragment
        // are not detached.
        if (!FragmentRecreation.isJustBeforeRecreatedFragment(this)) dispatcher.onViewDetached()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Never suppressed, so registered presenters are destroyed even during recreation.
        dispatcher.onDestroy()
        super.onDestroy()
    }
}
