/*
 * Drives the extensions pager shown alongside chat, from fetching a channel's extensions to
 * showing, switching and closing them. loadExtensionsForChannel starts the fetch, and the observer
 * registered in attachEntryPointView turns each NetworkState into entry-point icon updates.
 * Tapping the icon inflates the pager and pushes State.Visible; state and view pairs then reach
 * onShow or onHide, which build tabs once and toggle the adapter between active and inactive. Two
 * BehaviorSubjects carry the static context and video stats to every extension through the
 * adapter. extensionsShown is the shared flag that lets lifecycle and player-mode callbacks resume
 * extensions only while the pager is open.
 */
package tv.twitch.android.shared.extensions

import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.models.extensions.ExtensionModel
import tv.twitch.android.models.extensions.ExtensionViewModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.isMiniOrPipPlayerMode
import tv.twitch.android.shared.bits.ChatCommerceRequest
import tv.twitch.android.shared.extensions.ExtensionsPagerViewDelegate.ExtensionPagerEvent
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.player.models.VideoStats
import tv.twitch.android.util.valueOrDefault

/**
 * Scoped to the fragment by Dagger, so collaborators injected in the same scope share this one
 * presenter.
 */
@FragmentScope
class ExtensionsPagerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val extensionsPagerViewFactory: ExtensionsPagerViewDelegateFactory,
    private val fetcher: ExtensionsFetcher,
    private val extensionsEducationPresenter: ExtensionsEducationPresenter,
    private val extensionUseBitsDialogPresenter: ExtensionUseBitsDialogPresenter,
    private val tracker: ExtensionTracker,
    extensionPresenterFactory: ExtensionPresenter.Factory,
    private val backPressManager: BackPressManager,
    private val chatCommerceRequestUpdater: DataUpdater<ChatCommerceRequest>,
    private val extensionDetailRouter: ExtensionDetailRouter
) : RxPresenter<ExtensionsPagerPresenter.State, ExtensionsPagerViewDelegate>() {

    /**
     * Playback mode strings are written into the static context for extensions to read;
     * EXTENSION_ROLE is handed to the adapter.
     */
    companion object {
        private const val TTV_PLAYBACK_MODE_CHAT_ONLY = "chat-only"
        private const val TTV_PLAYBACK_MODE_AUDIO_ONLY = "audio"
        private const val TTV_PLAYBACK_MODE_VIDEO = "video"
        private const val TTV_PLAYBACK_MODE_REMOTE = "remote"

        private const val EXTENSION_ROLE = "viewer"
    }

    /**
     * Hidden closes the pager; Visible carries the extension whose tab should be selected, and a
     * null viewModel shows the pager without changing the tab.
     */
    sealed class State : PresenterState {
        object Hidden : State()
        data class Visible(val viewModel: ExtensionViewModel?) : State()
    }

    /**
     * Starts with an empty VideoStats so anything subscribing through the adapter gets a value at
     * once.
     */
    private val videoStatsSubject: BehaviorSubject<VideoStats> = BehaviorSubject.createDefault(VideoStats())
    /**
     * Changed only by copy on the current value, so loadExtensionsForChannel (game, theme) and
     * onPlayerModeChanged (playbackMode) each keep the fields the other set.
     */
    private val staticContextSubject: BehaviorSubject<ExtensionStaticContext> = BehaviorSubject.createDefault(
        ExtensionStaticContext()
    )
    private val pagerAdapter: ExtensionsPagerAdapter
    /**
     * True between onShow and onHide; guards onActive, onInactive and onPlayerModeChanged so a
     * closed pager's extensions are never resumed.
     */
    private var extensionsShown: Boolean = false
    private var extensionEntryPointView: ExtensionEntryPointView? = null
    private var entryPointDisposable: Disposable? = null
    /**
     * Last extension selected in the pager, used by the detail sheet; stays null until a valid tab
     * selection arrives.
     */
    private var extensionModel: ExtensionModel? = null
    private var channelInfo: ChannelInfo? = null

    var closeListener: (() -> Unit)? = null
    var openListener: (() -> Unit)? = null

    init {
        pagerAdapter = ExtensionsPagerAdapter(
            staticContextSubject, videoStatsSubject, EXTENSION_ROLE, extensionUseBitsDialogPresenter,
            extensionPresenterFactory
        )
        registerSubPresentersForLifecycleEvents(extensionUseBitsDialogPresenter)
        registerWithContainer(extensionsPagerViewFactory)
        // A buy-bits tap from the extension dialog becomes a purchase-list request tagged with the
        // extensions screen and column chat mode.
        extensionUseBitsDialogPresenter.setOnBuyBitsClickListener { productId ->
            chatCommerceRequestUpdater.pushUpdate(
                ChatCommerceRequest.ShowBitsPurchaseListRequested(
                    productId,
                    BitsPurchaseScreen.EXTENSIONS,
                    ChatModeMetadata.ColumnChat
                )
            )
        }
        // Every view and state pair is routed to onShow or onHide, so the handlers always have a
        // view to work on.
        directSubscribe(viewAndStateObserver()) { (view, state) ->
            handleViewAndStateChange(view, state)
        }
    }

    override fun attach(viewDelegate: ExtensionsPagerViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setAdapter(pagerAdapter)
        // Tied to VIEW_DETACHED so a later attach subscribes fresh instead of stacking duplicate
        // event handlers.
        directSubscribe(viewDelegate.eventSubject, DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is ExtensionPagerEvent.CloseButtonClicked -> closeExtensions()
                is ExtensionPagerEvent.ExtensionDetailClicked -> showExtensionDetailBottomSheet()
                is ExtensionPagerEvent.ExtensionSelected -> {
                    onExtensionSelected(event.position, event.userSwiped)
                }
            }
        }
        // The bits dialog presenter draws into a product view owned by the pager view.
        extensionUseBitsDialogPresenter.attachViewDelegate(viewDelegate.extensionProductViewDelegate)
    }

    fun attachEntryPointView(entryPointView: ExtensionEntryPointViewIcons) {
        // Passing the same view again does nothing; a new view hides the old one and disposes its
        // subscription, so only one entry point reacts to fetch results.
        if (extensionEntryPointView != entryPointView) {
            extensionEntryPointView?.hide()
            entryPointDisposable?.dispose()
            extensionEntryPointView = entryPointView
            entryPointDisposable = fetcher.observe { networkState ->
                when (networkState) {
                    is NetworkState.Loading -> {
                        // Clears the previous channel's extensions and hides the icon while a new
                        // fetch runs.
                        pagerAdapter.data = emptyList()
                        extensionEntryPointView?.hide()
                    }
                    is NetworkState.Empty -> {
                        // Only tracking happens here; the icon stays as Loading left it.
                        tracker.trackExtensionsAvailableForChannel(false, emptyList())
                    }
                    is NetworkState.DataReady -> {
                        val extensions = networkState.data
                        extensionEntryPointView?.bindAndShow(
                            extensions,
                            { viewModel ->
                                openListener?.invoke()
                                // Back presses close the pager while it is open; closeExtensions
                                // removes this registration.
                                backPressManager.enableBackPressFor(this@ExtensionsPagerPresenter) {
                                    closeExtensions()
                                }
                                // The view is inflated before Visible is pushed so the state has a
                                // view to pair with.
                                extensionsPagerViewFactory.inflate()
                                pushState(State.Visible(viewModel))
                            }
                        )
                        tracker.trackExtensionsAvailableForChannel(true, extensions)
                    }
                    // ignoring init/error states
                    is NetworkState.Init, is NetworkState.Error -> {}
                }
            }
        }
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        extensionEntryPointView?.onConfigurationChanged()
    }

    private fun handleViewAndStateChange(view: ExtensionsPagerViewDelegate, state: State) {
        when (state) {
            is State.Hidden -> onHide()
            is State.Visible -> onShow(view, state.viewModel)
        }
    }

    /**
     * Notifies the listener, detaches the view, pushes Hidden and releases the back-press hook,
     * undoing the open steps in the icon callback.
     */
    internal fun closeExtensions() {
        closeListener?.invoke()
        extensionsPagerViewFactory.detach()
        pushState(State.Hidden)
        backPressManager.disableBackPressFor(this)
    }

    private fun onShow(view: ExtensionsPagerViewDelegate, viewModel: ExtensionViewModel?) {
        extensionsShown = true
        // Tabs are built only while the adapter is empty; later shows just select the requested
        // tab and resume the existing extensions.
        if (pagerAdapter.isEmpty()) {
            initTabs(view, viewModel)
        } else {
            viewModel?.let { model -> selectTabForModel(view, model) }
            pagerAdapter.onActive()
        }
        tracker.trackExtensionsShown(viewModel)
    }

    private fun onHide() {
        extensionsShown = false
        pagerAdapter.onInactive()
    }

    override fun onActive() {
        super.onActive()

        if (extensionsShown) {
            pagerAdapter.onActive()
        }
    }

    override fun onInactive() {
        super.onInactive()

        if (extensionsShown) {
            pagerAdapter.onInactive()
        }
    }

    override fun onViewDetached() {
        // Stops the fetcher, drops the entry point and adapter data, and clears extensionsShown
        // before the base detach runs.
        fetcher.cleanup()
        extensionEntryPointView = null
        pagerAdapter.data = emptyList()

        extensionsShown = false
        super.onViewDetached()

        extensionUseBitsDialogPresenter.onViewDetached()

        pagerAdapter.onDestroy()
    }

    fun onPlayerModeChanged(playerMode: PlayerMode) {
        // Modes with no mapped string leave the current playbackMode unchanged.
        toPlaybackModeString(playerMode)?.let { mode ->
            val currentValue = staticContextSubject.valueOrDefault(ExtensionStaticContext())
            staticContextSubject.onNext(
                currentValue.copy(playbackMode = mode)
            )
        }

        // Extensions run only when the pager is shown and the player is neither mini nor PiP; for
        // example CHAT_ONLY while shown sets "chat-only" and resumes them, while PiP pauses them
        // even when shown.
        if (extensionsShown && !playerMode.isMiniOrPipPlayerMode()) {
            pagerAdapter.onActive()
        } else {
            pagerAdapter.onInactive()
        }
    }

    /**
     * Records the channel for tracking and the detail sheet, starts the fetch, and refreshes game
     * and theme in the static context.
     */
    fun loadExtensionsForChannel(channelInfo: ChannelInfo) {
        val channelId = channelInfo.id
        tracker.channelId = channelId
        this.channelInfo = channelInfo
        fetcher.fetchExtensions(channelId)
        val currentValue = staticContextSubject.valueOrDefault(ExtensionStaticContext())
        staticContextSubject.onNext(
            currentValue.copy(
                game = channelInfo.game,
                theme = currentTheme
            )
        )
    }

    private fun toPlaybackModeString(mode: PlayerMode): String? =
        when (mode) {
            PlayerMode.VIDEO_AND_CHAT -> TTV_PLAYBACK_MODE_VIDEO
            PlayerMode.AUDIO_AND_CHAT -> TTV_PLAYBACK_MODE_AUDIO_ONLY
            PlayerMode.CHAT_ONLY -> TTV_PLAYBACK_MODE_CHAT_ONLY
            PlayerMode.CHROMECAST -> TTV_PLAYBACK_MODE_REMOTE
            else -> null
        }

    private fun initTabs(view: ExtensionsPagerViewDelegate, model: ExtensionViewModel?) {
        // Only DataReady fills the adapter and tab views; other states are ignored, and the
        // requested tab is selected once the data is in place.
        fetcher.observe { networkState ->
            if (networkState is NetworkState.DataReady) {
                pagerAdapter.data = networkState.data
                view.setupTabViews(networkState.data)
                model?.let { selectTabForModel(view, it) }
            }
        }
    }

    private fun selectTabForModel(view: ExtensionsPagerViewDelegate, model: ExtensionViewModel) {
        // Matches by equality; for data [A, B, C] and model B the page becomes 1, and a model not
        // in the list (index -1) leaves the page unchanged.
        pagerAdapter.data.indexOf(model).takeIf { it >= 0 }?.let { index ->
            view.setCurrentPage(index)
        }
    }

    private fun showExtensionDetailBottomSheet() {
        // Opens the sheet for the tab last selected, so extensionModel may still be null if no
        // selection has arrived.
        extensionDetailRouter.showExtensionDetailBottomSheet(
            true,
            pagerAdapter.hasLinkedIdentity,
            extensionModel,
            channelInfo,
            pagerAdapter
        )

        tracker.trackExtensionsOptionsClicked("extensions")
    }

    /**
     * Same sheet as the pager's detail button, but for an extension named in chat, tracked under
     * its own source label.
     */
    fun showExtensionDetailBottomSheetFromChat(extensionModel: ExtensionModel) {
        extensionDetailRouter.showExtensionDetailBottomSheet(
            true,
            pagerAdapter.hasLinkedIdentity,
            extensionModel,
            channelInfo,
            pagerAdapter
        )

        tracker.trackExtensionsOptionsClicked("extensions_chat_message")
    }

    private fun onExtensionSelected(position: Int, userSwiped: Boolean) {
        // Positions outside 0 until count are ignored, so an empty adapter or stale index never
        // reaches data[position].
        if (position >= 0 && position < pagerAdapter.count) {
            val extension = pagerAdapter.data[position].extension
            extensionModel = extension
            tracker.trackExtensionsTabSelected(extension.id, userSwiped)
        }
    }

    /**
     * Theme name passed to extensions, based on the app's night mode setting.
     */
    private val currentTheme: String
        get() = if (ThemeManager.isNightModeEnabled(activity)) {
            "dark"
        } else {
            "light"
        }
}
