/*
 * Opens the right full-screen theatre for a playable item, or expands the mini player that is
 * already playing it. `show` decides whether the item is redirected to the watch party launcher.
 * It then builds the fragment's argument bundle through the bundle factory and picks the fragment
 * and its tag through the provider, which in turn uses the fragment factory. For live streams it
 * preloads the stream and starts the timing trackers before swapping the fragment in. Preview
 * theatre opening and popping share one fragment tag.
 */
package tv.twitch.android.feature.theatre

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import org.parceler.Parcels
import tv.twitch.android.feature.theatre.common.ViewInfo
import tv.twitch.android.feature.theatre.preview.PreviewTheatreFragment
import tv.twitch.android.feature.theatre.watchparty.WatchPartyTheatreFragment
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.PartialClipModel
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.PartialVodModel
import tv.twitch.android.models.Playable
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.player.PlayableModelParser
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.models.watchparties.WatchPartyLauncherModel
import tv.twitch.android.provider.experiments.helpers.WatchPartyExperiment
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker
import tv.twitch.android.shared.player.routing.BackgroundAudioHandler
import tv.twitch.android.shared.player.routing.MiniPlayerHandler
import tv.twitch.android.shared.stream.preloader.StreamPreloader
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * Router that every theatre entry point goes through. Preloading, tracking and the watch party
 * decision all happen inside `show`.
 */
class TheatreRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val playableModelParser: PlayableModelParser,
    private val theatreModeFragmentArgumentsBundleFactory: TheatreModeFragmentArgumentsBundleFactory,
    private val theatreModeFragmentProvider: TheatreModeFragmentProvider,
    private val watchPartyExperiment: WatchPartyExperiment,
    private val streamPreloader: StreamPreloader,
    private val fmpTracker: FmpTracker
) : TheatreRouter {

    /**
     * Delegates to the overload below, passing the injected router.
     */
    override fun show(activity: FragmentActivity, model: Playable, args: Bundle?, transitionView: View?, navTag: NavTag?) {
        show(activity, model, args, transitionView, navTag, fragmentRouter)
    }

    /**
     * Callers can supply their own router, for example a nested one. Every lookup, removal and
     * replacement here goes through that parameter, not the injected field.
     */
    fun show(
        activity: FragmentActivity,
        model: Playable,
        args: Bundle?,
        transitionView: View?,
        navTag: NavTag?,
        fragmentRouter: IFragmentRouter
    ) {
        var modelToShow = model

        navTag?.let {
            NavTagManager.setOrAppend(navTag)
        }

        val currentTheatre = fragmentRouter.getCurrentFullscreenFragment(activity)

        // If the current full-screen fragment is a mini player already playing this item, it is
        // only expanded. No new fragment is created and no tracking starts.
        if ((currentTheatre as? MiniPlayerHandler)?.isPlaying(modelToShow, playableModelParser) == true) {
            (currentTheatre as MiniPlayerHandler).expandPlayer()

        } else {
            if (modelToShow is StreamModel) {
                // Streams in this game open the watch party launcher unless live theatre is forced
                val gameIsNewLiveStreamFeedGameId = modelToShow.gameId == "515467" && args?.getBoolean("forceLiveTheatre", false) != true

                if (gameIsNewLiveStreamFeedGameId && watchPartyExperiment.isViewerExperimentActive()) {
                    modelToShow = WatchPartyLauncherModel(modelToShow, null)
                }
            }

            // The old mini player is removed before the replacement. Background audio is disabled
            // so the outgoing theatre does not keep playing audio during the transition.
            currentTheatre?.run {
                if (this is MiniPlayerHandler) {
                    fragmentRouter.removeFragment(activity, this)
                }

                (this as? BackgroundAudioHandler)?.disallowBackgroundAudioOnNextTransition()
            }
            val theatreArgumentsBundle = theatreModeFragmentArgumentsBundleFactory.create(modelToShow, args, transitionView)
            val (theatreFragment, theatreFragmentTag) = theatreModeFragmentProvider.create(modelToShow)

            // Only the live tag reaches this block. A stream that was converted to a
            // `WatchPartyLauncherModel` gets the watch party tag, so it is neither preloaded nor
            // timed.
            if (theatreFragmentTag == "TheatreModeFragment.Live") {
                val trackingId = FmpTrackingId.fromPlayable(modelToShow, TheatreModeTracker.SCREEN_NAME)
                // Deep-link launches skip the preload. The three timers still start, all keyed by
                // the same tracking id.
                maybeLoadStreamRequirements(modelToShow, args?.getBoolean("fromDeepLink") == true, trackingId)
                fmpTracker.startTimeToAbandonTimer(trackingId)
                fmpTracker.startTimeToVideoTimer(trackingId)
                fmpTracker.startPageLoadTimer(trackingId)
            }

            // Nothing is added to the back stack, so back does not return to the previous theatre.
            fragmentRouter.replaceFullScreenFragmentWithoutBackStack(activity, theatreFragment, theatreArgumentsBundle, theatreFragmentTag)
        }
    }

    private fun maybeLoadStreamRequirements(modelToShow: Playable, fromDeepLink: Boolean, trackingId: FmpTrackingId) {
        if (!fromDeepLink) {
            streamPreloader.loadStream(modelToShow, trackingId)
        }
    }

    override fun showPreviewTheatre(activity: FragmentActivity, gameIds: Array<String>) {
        val previewTheatreFragment = PreviewTheatreFragment().apply {
            arguments = Bundle().apply { putStringArray("OBSelectedGames", gameIds) }
        }
        // The fixed tag lets `popPreviewTheatre` pop back to this fragment, including the fragment
        // itself.
        fragmentRouter.replaceFullScreenFragment(activity,
            previewTheatreFragment,
            "PreviewTheatreFragmentTag")
    }

    override fun popPreviewTheatre(activity: FragmentActivity) {
        fragmentRouter.popBackStackToTagInclusive(activity, "PreviewTheatreFragmentTag")
    }

    /**
     * Only a mini player fragment is removed. Any other full-screen fragment is left in place.
     */
    override fun closeTheatre(activity: FragmentActivity, fragmentRouter: IFragmentRouter) {
        fragmentRouter.getCurrentFullscreenFragment(activity)?.run {
            if (this is MiniPlayerHandler) {
                fragmentRouter.removeFragment(activity, this)
            }
        }
    }

    class TheatreModeFragmentArgumentsBundleFactory @Inject constructor() {

        /**
         * Caller args are copied after "stream" is set, so a "stream" key in args would overwrite
         * the model. The force flag is removed so it does not reach the fragment.
         */
        fun create(model: Playable, args: Bundle?, transitionView: View?): Bundle = Bundle().apply {
            (transitionView as? NetworkImageWidget)?.apply {
                putParcelable("viewInfo", Parcels.wrap(ViewInfo.fromVideoThumbnail(this)))
            }

            putParcelable("stream", model)

            if (args != null) {
                putAll(args)
                remove("forceLiveTheatre")
            }
        }
    }

    class TheatreModeFragmentProvider @Inject constructor(private val factory: TheatreModeFragmentFactory) {

        /**
         * Both full and partial models share one fragment type. Any other `Playable` throws
         * `IllegalArgumentException`.
         */
        fun create(model: Playable): Pair<Fragment, String> = when (model) {
            is StreamModel,
            is PartialStreamModel -> factory.createLiveTheatreModeFragment()
            is VodModel,
            is PartialVodModel -> factory.createVodTheatreModeFragment()
            is ClipModel,
            is PartialClipModel -> factory.createClipTheatreModeFragment()
            is WatchPartyLauncherModel -> factory.createWatchPartyTheatreFragment()
            else -> throw IllegalArgumentException("Trying to create a video presenter with unknown model : $model")
        }
    }

    /**
     * Each fragment is paired with a tag string. `show` compares that string to detect the live
     * fragment, so the two literals must stay in sync.
     */
    class TheatreModeFragmentFactory @Inject constructor() {

        fun createLiveTheatreModeFragment(): Pair<TheatreModeFragment.Live, String> =
                TheatreModeFragment.Live() to "TheatreModeFragment.Live"

        fun createVodTheatreModeFragment(): Pair<TheatreModeFragment.Vod, String> =
                TheatreModeFragment.Vod() to "TheatreModeFragment.Vod"

        fun createClipTheatreModeFragment(): Pair<TheatreModeFragment.Clip, String> =
                TheatreModeFragment.Clip() to "TheatreModeFragment.Clip"

        fun createWatchPartyTheatreFragment(): Pair<WatchPartyTheatreFragment, String> =
                WatchPartyTheatreFragment() to "WatchPartyTheatreFragment"
    }
}
