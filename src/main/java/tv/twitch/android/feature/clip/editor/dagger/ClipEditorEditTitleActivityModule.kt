/*
 * Wires the clip title-editing screen's dependency graph from the hosting activity and its launch
 * intent. The intent supplies the clip to edit (required) and an optional raw status response,
 * while a fixed screen name is exposed under several qualifiers for tracking and other consumers.
 * The presenter provider assembles the player overlay chain: a base overlay presenter, wrapped by
 * a seekable overlay with its own seekbar presenter. It then hands that chain, along with the
 * injected player, poller, API and tracker, to the title presenter.
 */
package tv.twitch.android.feature.clip.editor.dagger

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import dagger.Module
import dagger.Provides

import javax.inject.Named

import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.clip.editor.ClipEditorTracker
import tv.twitch.android.feature.clip.editor.edit_title.ClipEditorEditTitlePresenter
import tv.twitch.android.feature.clip.editor.network.ClipEditorApi
import tv.twitch.android.feature.clip.editor.network.ClipRawStatusResponse
import tv.twitch.android.feature.clip.editor.network.ClipRawStatusResponsePoller
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.analytics.theatre.PlayerOverlayTracker
import tv.twitch.android.shared.chromecast.IChromecastHelper
import tv.twitch.android.shared.player.LandscapeChatHelper
import tv.twitch.android.shared.player.overlay.PlayerOverlayPresenter
import tv.twitch.android.shared.player.overlay.seekable.SeekableOverlayPresenter
import tv.twitch.android.shared.player.overlay.seekable.SeekbarOverlayPresenter
import tv.twitch.android.shared.player.presenters.ClipEditPlayerPresenter
import tv.twitch.android.util.CoreDateUtil

@Module
class ClipEditorEditTitleActivityModule {

    @Provides
    fun provideIntent(activity: FragmentActivity): Intent {
        return activity.intent
    }

    @Provides
    fun provideArgs(intent: Intent): Bundle {
        // Launches without extras still get an empty Bundle, so consumers never receive null.
        return intent.extras ?: Bundle()
    }

    @Provides
    fun provideClipModel(intent: Intent): ClipModel {
        // A missing or unparcelable "clipModel" extra fails injection immediately, so the title
        // presenter can never be built without a clip.
        return intent.getParcelableExtra<ClipModel>("clipModel")
            ?: throw IllegalStateException("Must launch ClipEditTitleActivity with a valid clip")
    }

    @Provides
    fun provideClipRawStatusResponse(activity: FragmentActivity): ClipRawStatusResponse? {
        // Reads the same activity intent as provideIntent, but under a different key, and stays
        // nullable. An activity launched without status data yields null, which is passed straight
        // to the presenter.
        return activity.intent
            .getParcelableExtra<ClipRawStatusResponse>("clipRawStatusModel")
    }

    @Provides
    @Named
    fun provideScreenName(): String {
        return SCREEN_NAME
    }

    /**
     * Dagger compares qualifier strings exactly, so "ScreenName" and "screenName" are separate
     * bindings. Both resolve to the same constant.
     */
    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(): String = SCREEN_NAME

    @Provides
    @Named("screenName")
    fun provideTrackingScreenName(): String = SCREEN_NAME

    @Provides
    fun provideVideoRequestPlayerType(): VideoRequestPlayerType {
        return VideoRequestPlayerType.CLIP
    }

    @Provides
    fun provideClipEditTitlePresenter(
        fragmentRouter: IFragmentRouter,
        fragmentActivity: FragmentActivity,
        clipModel: ClipModel,
        response: ClipRawStatusResponse?,
        clipEditPlayerPresenter: ClipEditPlayerPresenter,
        clipsApi: ClipEditorApi,
        tracker: ClipEditorTracker,
        chromecastHelper: IChromecastHelper,
        twitchAccountManager: TwitchAccountManager,
        playerOverlayTracker: PlayerOverlayTracker,
        clipRawStatusResponsePoller: ClipRawStatusResponsePoller,
        landscapeChatHelper: LandscapeChatHelper,
        coreDateUtil: CoreDateUtil,
        backPressManager: BackPressManager
    ): ClipEditorEditTitlePresenter {
        // These overlay objects are built by hand rather than injected. Since the method has no
        // scope annotation, each request for the presenter creates a fresh overlay chain.
        val playerOverlayPresenter = PlayerOverlayPresenter.create(
            fragmentActivity,
            fragmentRouter,
            chromecastHelper,
            playerOverlayTracker,
            landscapeChatHelper,
            coreDateUtil
        )
        // The base overlay presenter is wrapped here together with a newly created
        // SeekbarOverlayPresenter. The presenter below receives only this wrapper.
        val overlayPresenterForEditor =
            SeekableOverlayPresenter(
                fragmentRouter,
                fragmentActivity,
                playerOverlayPresenter,
                SeekbarOverlayPresenter(),
                twitchAccountManager,
                chromecastHelper,
                landscapeChatHelper,
                playerOverlayTracker
            )
        return ClipEditorEditTitlePresenter(
            fragmentActivity,
            clipRawStatusResponsePoller,
            clipEditPlayerPresenter,
            tracker,
            clipModel,
            response,
            clipsApi,
            overlayPresenterForEditor,
            backPressManager
        )
    }

    companion object {
        /**
         * Shared by all three screen-name providers, so changing it renames the screen everywhere
         * at once.
         */
        private const val SCREEN_NAME = "ClipEditTitle"
    }
}
