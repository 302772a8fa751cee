/*
 * Hosts the full-screen player for live, VOD and clip content as a fragment that forwards its
 * lifecycle, back presses, window focus, picture-in-picture changes, activity results and
 * mini-player commands to one shared presenter. The three nested subclasses differ only in holding
 * their own injected dependencies, and the VOD and clip ones also carry resolvers that build the
 * fragment from a navigation destination. onCreate registers the presenter and the
 * picture-in-picture listener, then onCreateView gives the presenter a new view delegate.
 * onDestroyView and onDestroy undo the insets hookup and the listener in turn.
 */
package tv.twitch.android.feature.theatre

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.theatre.pub.DraggableState
import tv.twitch.android.feature.theatre.pub.DraggableStateProvider
import tv.twitch.android.models.Playable
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.shared.pip.PipAutoEnterActiveProvider
import tv.twitch.android.shared.player.LandscapeChatHelper
import tv.twitch.android.shared.player.WindowFocusObserver
import tv.twitch.android.shared.player.routing.BackgroundAudioHandler
import tv.twitch.android.shared.player.routing.MiniPlayerHandler
import tv.twitch.android.shared.theatre.data.pub.model.MinimizeUiInteraction
import tv.twitch.android.shared.ui.elements.inset.ActivityWindowInsetsListenerHelper
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Abstract so each content kind is its own injectable type; every subclass shown overrides the
 * same six properties as lateinit, so reading any of them before injection throws.
 */
abstract class TheatreModeFragment : TwitchDaggerFragment(), BackPressListener,
    DraggableStateProvider, WindowFocusObserver, MiniPlayerHandler, BackgroundAudioHandler {

    /**
     * Receives nearly every callback and query this fragment handles, so its state is what the
     * overrides below report.
     */
    internal abstract val presenter: TheatreModePresenter
    abstract val bundle: Bundle
    abstract val pipAutoEnterActiveProvider: PipAutoEnterActiveProvider
    abstract val transitionHelper: TransitionHelper
    abstract val landscapeChatHelper: LandscapeChatHelper
    abstract val activityWindowInsetsListenerHelper: ActivityWindowInsetsListenerHelper

    class Live : TheatreModeFragment() {

        @Inject
        override lateinit var presenter: TheatreModePresenter

        @Inject
        override lateinit var bundle: Bundle

        @Inject
        override lateinit var pipAutoEnterActiveProvider: PipAutoEnterActiveProvider

        @Inject
        override lateinit var transitionHelper: TransitionHelper

        @Inject
        override lateinit var landscapeChatHelper: LandscapeChatHelper

        @Inject
        override lateinit var activityWindowInsetsListenerHelper: ActivityWindowInsetsListenerHelper

        companion object
    }

    class Vod : TheatreModeFragment() {

        @Inject
        override lateinit var presenter: TheatreModePresenter

        @Inject
        override lateinit var bundle: Bundle

        @Inject
        override lateinit var pipAutoEnterActiveProvider: PipAutoEnterActiveProvider

        @Inject
        override lateinit var transitionHelper: TransitionHelper

        @Inject
        override lateinit var landscapeChatHelper: LandscapeChatHelper

        @Inject
        override lateinit var activityWindowInsetsListenerHelper: ActivityWindowInsetsListenerHelper

        class NavResolver @Inject constructor(
            private val theatreModeFragmentArgumentsBundleFactory: TheatreRouterImpl.TheatreModeFragmentArgumentsBundleFactory
        ) : NavigationResolver.FullScreenFragment<VodTheatre> {
            /**
             * Only builds a bare Vod and sets its arguments from the destination's model, extra
             * arguments and transition view; the injected properties are not filled here.
             */
            override fun createFragment(destination: VodTheatre): Vod {
                val navFragment = Vod()
                navFragment.arguments = theatreModeFragmentArgumentsBundleFactory.create(
                    destination.model,
                    destination.extraArguments,
                    destination.transitionView
                )
                return navFragment
            }
        }

        companion object
    }

    class Clip : TheatreModeFragment() {

        @Inject
        override lateinit var presenter: TheatreModePresenter

        @Inject
        override lateinit var bundle: Bundle

        @Inject
        override lateinit var pipAutoEnterActiveProvider: PipAutoEnterActiveProvider

        @Inject
        override lateinit var transitionHelper: TransitionHelper

        @Inject
        override lateinit var landscapeChatHelper: LandscapeChatHelper

        @Inject
        override lateinit var activityWindowInsetsListenerHelper: ActivityWindowInsetsListenerHelper

        class NavResolver @Inject constructor(
            private val theatreModeFragmentArgumentsBundleFactory: TheatreRouterImpl.TheatreModeFragmentArgumentsBundleFactory
        ) : NavigationResolver.FullScreenFragment<ClipTheatre> {
            /**
             * Same steps as the VOD resolver, producing a Clip from a ClipTheatre destination.
             */
            override fun createFragment(destination: ClipTheatre): Clip {
                val navFragment = Clip()
                navFragment.arguments = theatreModeFragmentArgumentsBundleFactory.create(
                    destination.model,
                    destination.extraArguments,
                    destination.transitionView
                )
                return navFragment
            }
        }

        companion object
    }

    override fun supportsMultiWindow() = true

    /**
     * The answer comes entirely from the picture-in-picture provider, so it is true only while
     * auto-enter is active.
     */
    override fun shouldIgnorePause(): Boolean {
        return pipAutoEnterActiveProvider.isAutoEnterActive()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Placed after super.onCreate so the presenter is registered once the base fragment has
        // run its own creation step.
        registerForLifecycleEvents(presenter)

        // Removes the "viewInfo" entry from the injected bundle on every creation, so later reads
        // of that bundle do not see it.
        bundle.remove("viewInfo")
        // The listener is registered on the activity, not the fragment, so it would outlive this
        // fragment unless onDestroy removes it.
        requireActivity().addOnPictureInPictureModeChangedListener(onPipModeChangedListener)
    }

    override fun onDestroy() {
        // Removal runs before super.onDestroy, which means each onCreate registration has a
        // matching removal.
        requireActivity().removeOnPictureInPictureModeChangedListener(onPipModeChangedListener)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val activity = requireActivity()
        val delegate = TheatreModeViewDelegate.createTheatreModeViewDelegate(
            activity,
            container,
            landscapeChatHelper,
            transitionHelper
        )
        // The presenter gets the delegate before the insets helper is hooked up, so any insets it
        // receives reach a view the presenter already knows about.
        presenter.onViewAttached(delegate)
        delegate.useActivityWindowInsetsListenerHelper(activityWindowInsetsListenerHelper)

        return delegate.contentView
    }

    /**
     * Returns the presenter's result, which tells the caller whether the back press was handled.
     */
    override fun onBackPressed() = presenter.onBackPressed()

    override fun getDraggableState(): DraggableState {
        return presenter.draggableState
    }

    /**
     * Every shrink request from this entry point is reported to the presenter as a button tap,
     * whatever the caller's actual trigger.
     */
    override fun shrinkPlayer(): Boolean {
        return presenter.minimizePlayer(MinimizeUiInteraction.BUTTON_TAP)
    }

    override fun expandPlayer(): Boolean {
        return presenter.maximizePlayer()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        presenter.onWindowFocusChanged(hasFocus)
    }

    override fun popOutPlayer() {
        presenter.popOutPlayer()
    }

    override fun getPlayableModel(): Playable? = presenter.getPlayableModel()

    override fun disallowBackgroundAudioOnNextTransition() {
        presenter.disallowBackgroundAudioOnNextTransition()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Called after super so the base fragment handles the result first, and then the presenter
        // sees the same request code, result code and intent.
        presenter.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Forwards the host's user-leave hint to the presenter.
     */
    fun onUserLeaveHint() {
        presenter.onUserLeaveHint()
    }

    override fun onDestroyView() {
        // Pairs with the helper hookup in onCreateView, so each new view gets a fresh setup after
        // the previous one is cleaned up.
        activityWindowInsetsListenerHelper.cleanUp()

        super.onDestroyView()
    }

    /**
     * Kept as one field so the same object is passed to both add and remove; the !! throws if the
     * activity ever delivers a null info.
     */
    private val onPipModeChangedListener: Consumer<PictureInPictureModeChangedInfo> =
        Consumer<PictureInPictureModeChangedInfo> { pipModeChangedInfo ->
            presenter.onPictureInPictureModeChanged(pipModeChangedInfo!!.isInPictureInPictureMode)
        }
}
