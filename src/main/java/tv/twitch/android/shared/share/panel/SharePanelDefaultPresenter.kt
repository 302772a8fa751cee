/*
 * Runs a share bottom sheet for a clip or a chomment. showShareSheet inflates the view, works out
 * in the background whether the brief button should appear, then pushes an Initialized state; the
 * init subscription renders that state on the main thread whenever a view and a state are both
 * present. Once attached, each view event is paired with the latest state, the sheet is detached,
 * and the event is routed to system share, clipboard, whisper or brief composer handling. A clip
 * share is tracked twice: when the share is launched and again when the repository reports a
 * completed share with the same slug.
 */
package tv.twitch.android.shared.share.panel

import androidx.fragment.app.FragmentActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.getChannelId
import tv.twitch.android.models.ShareTextData
import tv.twitch.android.models.chomments.ChommentModel
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.routing.routers.StoriesComposerRouter
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.creator.briefs.pub.models.StoryChannelPermissionEligibilityResponse
import tv.twitch.android.shared.share.panel.tracking.MobileShareTracker
import tv.twitch.android.shared.share.panel.tracking.ShareTracker
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory
import tv.twitch.android.util.mainThread

/**
 * screenName is passed as the medium when opening the stories composer.
 */
class SharePanelDefaultPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val twitchAccountManager: TwitchAccountManager,
    private val mobileShareTracker: MobileShareTracker,
    private val shareTracker: ShareTracker,
    private val sharePanelClipboardHelper: SharePanelClipboardHelper,
    private val sharePanelWhisperHelper: SharePanelWhisperHelper,
    private val sharePanelViewFactory: SharePanelViewFactory,
    private val shareRepository: ShareRepository,
    private val shareUtil: ShareUtil,
    private val creatorBriefsApi: CreatorBriefsApi,
    private val storiesComposerRouter: StoriesComposerRouter,
    private val creatorBriefsEligibilityProvider: CreatorBriefsEligibilityProvider,
    @Named("screenName") private val screenName: String,
) : RxPresenter<SharePanelDefaultPresenter.State, SharePanelWidgetViewDelegate>() {

    /**
     * Initialized is the only state, so until showShareSheet pushes one nothing is rendered and
     * view events are ignored.
     */
    sealed class State : PresenterState {
        data class Initialized(
            val sharePlayableModel: SharePlayable,
            val showShareWithBrief: Boolean
        ) : State()
    }

    sealed class SharePlayable {
        data class Clip(val clipModel: ClipModel) : SharePlayable()
        data class Chomment(val chommentModel: ChommentModel) : SharePlayable()
    }

    init {
        registerViewFactory(sharePanelViewFactory)
        // Rendering is forced onto the main thread because the state is pushed from an
        // asynchronous eligibility check. Whisper visibility is read from the login status at
        // render time rather than stored in the state.
        directSubscribe(viewAndStateObserver().mainThread()) { (viewDelegate, state) ->
            when (state) {
                is State.Initialized -> {
                    viewDelegate.render(
                        SharePanelWidgetViewDelegate.State.InitializeForClipOrChomment(
                            shareWithBriefButtonVisible = state.showShareWithBrief,
                            shareWithWhisperButtonVisible = twitchAccountManager.isLoggedIn()
                        )
                    )
                }
            }
        }
    }

    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(sharePanelViewFactory, bottomSheetViewDelegate)
    }

    /**
     * The view is inflated before the eligibility check runs, so the sheet exists by the time the
     * state arrives. Calling this again pushes a new Initialized state that replaces the previous
     * playable.
     */
    fun showShareSheet(sharePlayableModel: SharePlayable) {
        sharePanelViewFactory.inflate()
        asyncSubscribe(
            shouldShowShowShareWithBrief(sharePlayableModel)
        ) { showShareWithBrief ->
            pushState(
                State.Initialized(
                    sharePlayableModel = sharePlayableModel,
                    showShareWithBrief = showShareWithBrief
                )
            )
        }
    }

    override fun attach(viewDelegate: SharePanelWidgetViewDelegate) {
        super.attach(viewDelegate)
        // withLatestFrom drops any event emitted before a state exists and otherwise pairs it with
        // the most recent state. The subscription is disposed when the view detaches, so it is
        // rebuilt on each attach.
        viewDelegate.eventObserver().withLatestFrom(stateObserver(), BiFunction { event, currState ->
            currState to event
        }).directSubscribe(DisposeOn.VIEW_DETACHED) { pair ->
            val state = pair.first
            val event = pair.second

            // Do nothing if not initialized
            if (state !is State.Initialized) return@directSubscribe

            // This runs before the event is inspected, so every event closes the sheet,
            // ShareTypeByTimeChanged included.
            sharePanelViewFactory.detach()

            when (event) {
                is SharePanelWidgetViewDelegate.Event.ShareClicked -> {
                    onShareClicked(state.sharePlayableModel)
                }
                is SharePanelWidgetViewDelegate.Event.LinkCopiedToClipboard -> {
                    onLinkCopiedToClipboardClicked(state.sharePlayableModel)
                }
                is SharePanelWidgetViewDelegate.Event.ShareViaWhisperClicked -> {
                    onShareViaWhisperClicked(state.sharePlayableModel)
                }
                SharePanelWidgetViewDelegate.Event.BriefClicked -> {
                    onShareViaBriefClicked(state.sharePlayableModel)
                }
                is SharePanelWidgetViewDelegate.Event.ShareTypeByTimeChanged -> {
                    // no-op
                }
            }
        }
    }

    private fun onShareViaWhisperClicked(playable: SharePlayable) {
        val shareTextData = getShareTextData(playable)
        // Chomments are tracked under the VOD content type.
        val type = when (playable) {
            is SharePlayable.Clip -> ShareContentType.CLIP
            is SharePlayable.Chomment -> ShareContentType.VOD
        }
        shareTracker.trackShare(type, ShareLocation.PLAYER, shareTextData.url)
        sharePanelWhisperHelper.shareViaWhisper(shareTextData)
    }

    private fun onShareViaBriefClicked(playable: SharePlayable) {
        // Only clips can open the composer; a chomment reaches no action here, which matches
        // shouldShowShowShareWithBrief never showing the button for chomments.
        val clipPlayable = playable as? SharePlayable.Clip
        clipPlayable?.clipModel?.let { clipModel ->
            storiesComposerRouter.showComposer(
                activity = activity,
                clipModel = clipModel,
                medium = screenName
            )
        }
    }

    private fun onLinkCopiedToClipboardClicked(playable: SharePlayable) {
        val shareTextData = getShareTextData(playable)
        sharePanelClipboardHelper.copyUrlToClipboard(shareTextData)
    }

    private fun onShareClicked(playable: SharePlayable) {
        when (playable) {
            is SharePlayable.Clip -> shareClip(playable.clipModel)
            is SharePlayable.Chomment -> shareUtil.shareChomment(
                activity,
                playable.chommentModel,
                ShareLocation.PLAYER
            )
        }
    }

    /**
     * Both branches assert non-null, so a null result from ShareUtil throws a NullPointerException
     * instead of sharing an empty link.
     */
    private fun getShareTextData(playable: SharePlayable): ShareTextData {
        return when (playable) {
            is SharePlayable.Clip -> {
                shareUtil.getShareTextForClip(
                    activity,
                    playable.clipModel
                )!!
            }
            is SharePlayable.Chomment -> {
                shareUtil.getShareTextForChomment(
                    activity,
                    playable.chommentModel
                )!!
            }
        }
    }

    /**
     * The share is launched from doOnSubscribe, so it starts only once this subscription to
     * completed shares is made. The filter keeps completions whose contentId equals the clip slug,
     * and take(1) tracks just the first one before completing. Errors are swallowed by
     * onErrorComplete, and the stream is turned into an empty Observable so directSubscribe can
     * own its disposal with a no-op consumer.
     */
    private fun shareClip(model: ClipModel) {
        directSubscribe(
            shareRepository.observeCompletedShares()
            .filter {
                it.contentId == model.clipSlugId
            }
            .take(1)
            .doOnSubscribe {
                initiateClipShare(model)
            }
            .doOnNext { completedShareData ->
                onClipShared(model, completedShareData.sharePlatform)
            }
            .flatMapCompletable {
                Completable.complete()
            }
            .onErrorComplete()
            .toObservable<Unit>()
        ) {}
    }

    private fun initiateClipShare(model: ClipModel) {
        // For an edited clip with parentClipId "A" and slug "B", contentId is "A" and editedClipId
        // is "B"; with no parent, contentId is "B" and editedClipId is null.
        mobileShareTracker.trackMobileShareInitiated(
            channelIdOfSharedContent = model.getChannelId().toString(),
            clipSlug = model.clipSlugId,
            shareContentType = ShareContentType.CLIP.trackingString,
            contentId = model.parentClipId ?: model.clipSlugId,
            editedClipId = (model.clipSlugId).takeIf {
                model.parentClipId != null
            }
        )
        // The system share is launched only after the initiation event has been tracked.
        shareUtil.shareClip(
            activity,
            model,
            ShareLocation.PLAYER
        )
    }

    private fun onClipShared(
        model: ClipModel,
        sharePlatform: String,
    ) {
        // Uses the same id rules as initiation, plus the platform name reported by the completed
        // share, so the send and initiation events can be matched.
        mobileShareTracker.trackMobileShareSend(
            channelIdOfSharedContent = model.getChannelId().toString(),
            clipSlug = model.clipSlugId,
            shareContentType = ShareContentType.CLIP.trackingString,
            sharePlatformName = sharePlatform,
            contentId = model.parentClipId ?: model.clipSlugId,
            editedClipId = (model.clipSlugId).takeIf {
                model.parentClipId != null
            },
        )
    }

    /**
     * Logged-out users and accounts that cannot create briefs get false without any network call;
     * chomments always get false.
     */
    private fun shouldShowShowShareWithBrief(playable: SharePlayable): Single<Boolean> {
        if (!twitchAccountManager.isLoggedIn() ||
            !creatorBriefsEligibilityProvider.canCreateBriefs()) {
            return Single.just(false)
        }

        return when (playable) {
            is SharePlayable.Chomment -> Single.just(false)
            is SharePlayable.Clip -> {
                getClipSharePermissionEligibility(playable.clipModel)
            }
        }
    }

    private fun getClipSharePermissionEligibility(model: ClipModel): Single<Boolean> {
        // Clips from the signed-in user's own channel are eligible immediately.
        if (model.getChannelId() == twitchAccountManager.getUserId()) {
            return Single.just(true)
        }

        // Only featured clips from other channels trigger the permission request; a null
        // isFeatured counts as not featured. A Success response yields its isAllowed flag, while
        // any other response or a request error yields false.
        if (model.isFeatured == true) {
            return creatorBriefsApi.fetchShareChannelClipPermissionEligibility(
                channelId = model.getChannelId().toString(),
            )
            .map{ response ->
                when (response) {
                    is StoryChannelPermissionEligibilityResponse.Success -> response.isAllowed
                    else -> false
                }
            }
            .onErrorReturn {
                false
            }
        }

        // Non-featured clips from other channels are never eligible.
        return Single.just(false)
    }
}
