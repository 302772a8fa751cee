/*
 * Keeps the bottom navigation bar and its create button in step with the app's mode, broadcast
 * status, unread activity count, user avatar and theme. Two Rx streams, mode-change requests and
 * broadcast status, are combined in init and drive updateBottomNav, which swaps in the viewer or
 * creator menu and recomputes the create button. A third Rx stream fills the badge map, OnStart
 * fills the avatar URL, and bottomNavigationState merges these with the base menu for the UI.
 * Incoming intents don't set the menu directly; they push a mode into the shared dispatcher, which
 * loops back through the init subscription. All subscriptions live in compositeDisposable.
 */
package tv.twitch.android.feature.viewer.landing.bottomnavigation

import android.content.Intent
import androidx.lifecycle.viewModelScope
import io.reactivex.Flowable
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import tv.twitch.android.app.broadcast.BroadcastProvider
import tv.twitch.android.app.broadcast.isBroadcasting
import tv.twitch.android.app.core.AppTheme
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.viewer.landing.R
import tv.twitch.android.feature.viewer.landing.ViewerActivityTabBadgeDataProvider
import tv.twitch.android.feature.viewer.landing.bottomnavigation.models.BadgeData
import tv.twitch.android.feature.viewer.landing.bottomnavigation.models.BottomNavigationCreateButton
import tv.twitch.android.feature.viewer.landing.bottomnavigation.models.BottomNavigationCreateButtonType
import tv.twitch.android.feature.viewer.landing.bottomnavigation.models.BottomNavigationMenuItem
import tv.twitch.android.feature.viewer.landing.bottomnavigation.models.BottomNavigationMenuItemIcon
import tv.twitch.android.feature.viewer.landing.bottomnavigation.models.BottomNavigationUIState
import tv.twitch.android.navigator.BottomNavDestinationType
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.isCreatorModeDestination
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationTracker
import tv.twitch.android.util.plusAssign

class BottomNavigationViewModel @Inject constructor(
    private val requestBottomNavChangeEvents: SharedEventDispatcher<BottomNavDestinationType>,
    private val broadcastProvider: BroadcastProvider,
    private val twitchAccountManager: TwitchAccountManager,
    private val viewerActivityTabBadgeDataProvider: ViewerActivityTabBadgeDataProvider,
    private val bottomNavigationTracker: BottomNavigationTracker,
) : BaseViewModel<BottomNavigationViewModelEvents, Unit>() {
    /**
     * Stays null until the first updateBottomNav call, so a ThemeChangeRequested that arrives
     * earlier is dropped for the menu.
     */
    private val _baseBottomNavigationState = MutableStateFlow<BottomNavigationUIState?>(null)
    /**
     * Keyed by menu item id; only the activity tab id is ever put here.
     */
    private val _badgeState = MutableStateFlow<Map<Int, BadgeData>>(mapOf())

    /**
     * Null until OnStart runs; set to an empty string when reading the user model throws.
     */
    private val _userProfileUrlState = MutableStateFlow<String?>(null)

    /**
     * Holds the last intent until a ClearIntent event resets it.
     */
    private val _receivedIntent = MutableStateFlow<Intent?>(null)
    val receivedIntent: StateFlow<Intent?> = _receivedIntent.asStateFlow()

    /**
     * Rebuilt whenever any of the three sources changes. Lazily starts the combine on the first
     * collector and keeps it running in viewModelScope. filterNotNull hides the null emitted while
     * no base menu exists.
     */
    val bottomNavigationState =
        combine(_baseBottomNavigationState, _userProfileUrlState, _badgeState) { baseState: BottomNavigationUIState?, userProfileUrl: String?, badgeState: Map<Int, BadgeData> ->
            if (baseState == null) return@combine null

            formBottomNavState(baseState, userProfileUrl, badgeState)
        }
            .stateIn(viewModelScope, SharingStarted.Lazily, null)
            .filterNotNull()

    /**
     * Starts in the viewer-mode shape (secondary button, non-creator picker), matching the Viewer
     * value that init starts with.
     */
    private val _createButtonState = MutableStateFlow(
        BottomNavigationCreateButton(
            BottomNavigationCreateButtonType.CREATE_SECONDARY,
            NavigationDestination.CreatorOptionsPicker(false),
            AppTheme.SYSTEM_DEFAULT
        )
    )
    val createButtonState = _createButtonState.asStateFlow()

    init {
        // startWith Viewer lets combineLatest emit before any mode request arrives.
        val bottomNavChangeObservable = requestBottomNavChangeEvents
            .dataObserver()
            .startWith(BottomNavDestinationType.Viewer)

        val isBroadcastingObservable = observeIsBroadcasting()

        // combineLatest waits until both sources have emitted once. Both start with a value, so
        // the menu is built on subscription. After that, each change in either source re-runs
        // updateBottomNav.
        val combinedObservable = Flowable
            .combineLatest(
                bottomNavChangeObservable,
                isBroadcastingObservable
            ) { newBottomNavDestinationType, isBroadcasting ->
                Pair(newBottomNavDestinationType, isBroadcasting)
            }
            .subscribe { (newBottomNavDestinationType, isBroadcasting) ->
                updateBottomNav(newBottomNavDestinationType, isBroadcasting)
            }
        compositeDisposable += combinedObservable

        val badgeObservable = observeBadgeData()
        val badgeSubscription = badgeObservable.subscribe { badgeData ->
            _badgeState.value = badgeData
        }
        compositeDisposable += badgeSubscription
    }

    override fun pushEvent(event: BottomNavigationViewModelEvents) {
        when (event) {
            is BottomNavigationViewModelEvents.OnStart -> {
                loadUserProfileUrl()
            }

            is BottomNavigationViewModelEvents.IntentReceived -> {
                // A null intent or a missing extra both fall back to the Default ordinal.
                val destinationOrdinal =
                    event.intent?.getIntExtra("destinationOrdinal", Destinations.Default.ordinal)
                        ?: Destinations.Default.ordinal
                val destination = Destinations.entries[destinationOrdinal]
                when {
                    // The creator check runs first, so a destination matching both lists is
                    // treated as creator mode.
                    destination.isCreatorModeDestination -> {
                        // The mode is pushed into the dispatcher rather than applied here; the
                        // init subscription picks it up and rebuilds the menu.
                        requestBottomNavChangeEvents.pushUpdate(BottomNavDestinationType.Creator)
                    }

                    destination.isViewerModeDestination() -> {
                        requestBottomNavChangeEvents.pushUpdate(BottomNavDestinationType.Viewer)
                    }

                    else -> {
                        // Viewer is a safe default
                        requestBottomNavChangeEvents.pushUpdate(BottomNavDestinationType.Viewer)
                    }
                }
                // Stored after the mode push so collectors can route to the destination.
                _receivedIntent.value = event.intent
            }

            is BottomNavigationViewModelEvents.ClearIntent -> {
                _receivedIntent.value = null
            }

            is BottomNavigationViewModelEvents.ThemeChangeRequested -> {
                // A null base state stays null. Once set, later updateBottomNav calls carry this
                // theme forward.
                _baseBottomNavigationState.update { currentState ->
                    currentState?.copy(theme = event.theme)
                }
                _createButtonState.update { currentState ->
                    currentState.copy(theme = event.theme)
                }
            }
        }
    }

    private fun loadUserProfileUrl() {
        // A RuntimeException from reading the user model yields an empty URL. The profile icon
        // still gets rebuilt with that value.
        val userProfileUrl = try {
            twitchAccountManager.userModel.logoURL
        } catch (e: RuntimeException) {
            ""
        }

        _userProfileUrlState.value = userProfileUrl
    }

    private fun observeBadgeData(): Flowable<Map<Int, BadgeData>> {
        // Flowable.just(Unit) emits once, so each output follows the activity stream. For example,
        // an unread total of 3 gives a map of the activity id to BadgeData(isVisible = true,
        // number = 3).
        return Flowable.combineLatest(
            Flowable.just(Unit),
            observeActivityTabBadgeData(),
        ) { _: Unit, activityTabData: BadgeData ->
            mapOf(
                R.id.viewer_bottom_nav_activity to activityTabData
            )
        }
    }

    private fun observeActivityTabBadgeData(): Flowable<BadgeData> {
        // A total of 0 gives an invisible badge with number 0; any non-zero total, including
        // negative, is visible.
        return viewerActivityTabBadgeDataProvider.observeUnreadCountTotal().map {
            BadgeData(
                isVisible = it != 0,
                number = it
            )
        }
    }

    private fun formBottomNavState(
        baseState: BottomNavigationUIState,
        userProfileUrl: String?,
        badgeState: Map<Int, BadgeData>
    ): BottomNavigationUIState {
        // Only profile-image icons are rebuilt with the current URL; other icons are kept. Each
        // item's badge is replaced by the map entry for its id, or null when there is none.
        val newMenuItems = baseState.menuItemIdToMenuItemMap.mapValues { (id, item) ->
            item.copy(
                icon = when (item.icon) {
                    is BottomNavigationMenuItemIcon.UserProfileImageBottomNavIcon -> {
                        BottomNavigationMenuItemIcon.UserProfileImageBottomNavIcon(
                            userProfileUrl
                        )
                    }

                    else -> {
                        item.icon
                    }
                },
                badgeData = badgeState.getOrElse(id) { null }
            )
        }
        return baseState.copy(menuItemIdToMenuItemMap = newMenuItems)
    }

    /**
     * Only these five destinations count as viewer mode. In pushEvent, anything that is neither
     * creator nor viewer still ends up as Viewer.
     */
    private fun Destinations.isViewerModeDestination(): Boolean {
        return when (this) {
            Destinations.Browse,
            Destinations.Following,
            Destinations.DiscoveryFeed,
            Destinations.Search,
            Destinations.NotificationCenter -> {
                true
            }

            else -> false
        }
    }

    /**
     * startWith seeds the current status so the combined stream can emit before any status update
     * arrives.
     */
    private fun observeIsBroadcasting(): Flowable<Boolean> {
        return broadcastProvider.currentUserStatusUpdates
            .map(::isBroadcasting)
            .startWith(broadcastProvider.isBroadcasting)
    }

    private fun updateBottomNav(
        destination: BottomNavDestinationType,
        isBroadcasting: Boolean
    ) {
        val bottomNavigationUIState = toBottomNavigationUIState(destination)
        // The whole menu is replaced by the static one for the mode; only the previous theme
        // survives, defaulting to SYSTEM_DEFAULT on the first call.
        _baseBottomNavigationState.update {
            toBottomNavigationUIState(destination).copy(
                theme = it?.theme ?: AppTheme.SYSTEM_DEFAULT,
            )
        }
        // The theme is kept; type and picker mode are recomputed from the mode and broadcast
        // status.
        _createButtonState.update {
            it.copy(
                type = getCreateButtonType(destination, isBroadcasting),
                destination = NavigationDestination.CreatorOptionsPicker(
                    isCreatorMode(destination)
                )
            )
        }
        // Tracking strings are taken in the map's iteration order.
        val menuItems = bottomNavigationUIState.menuItemIdToMenuItemMap.values.map {
            it.trackingString
        }
        // Called on every combined emission, including a broadcast-status change that leaves the
        // mode the same.
        bottomNavigationTracker.maybeTrackNavigationSequence(menuItems)
    }

    private fun getCreateButtonType(
        destination: BottomNavDestinationType,
        isBroadcasting: Boolean
    ): BottomNavigationCreateButtonType {
        // Broadcasting overrides the mode. Viewer while broadcasting gives CREATE_LIVE, Viewer
        // while not gives CREATE_SECONDARY, and Creator while not gives CREATE_PRIMARY.
        return when {
            isBroadcasting -> {
                BottomNavigationCreateButtonType.CREATE_LIVE
            }

            else -> {
                toCreateButtonType(destination)
            }
        }
    }

    /**
     * Returns the shared menu objects from BottomNavigationMenus; callers copy them before
     * changing the theme.
     */
    private fun toBottomNavigationUIState(destination: BottomNavDestinationType) =
        when (destination) {
            is BottomNavDestinationType.Viewer -> BottomNavigationMenus.viewerBottomNav
            is BottomNavDestinationType.Creator -> BottomNavigationMenus.creatorBottomNav
        }

    private fun toCreateButtonType(destination: BottomNavDestinationType) =
        when (destination) {
            is BottomNavDestinationType.Viewer -> BottomNavigationCreateButtonType.CREATE_SECONDARY
            is BottomNavDestinationType.Creator -> BottomNavigationCreateButtonType.CREATE_PRIMARY
        }

    /**
     * Supplies the creator-mode flag that CreatorOptionsPicker receives in updateBottomNav.
     */
    private fun isCreatorMode(destination: BottomNavDestinationType) = when (destination) {
        is BottomNavDestinationType.Viewer -> false
        is BottomNavDestinationType.Creator -> true
    }
}
