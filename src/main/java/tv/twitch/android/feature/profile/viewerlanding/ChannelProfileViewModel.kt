/*
 * Decides which channel profile screen to show and exposes that choice as a state flow. At
 * construction it reads navigation arguments from the saved state. It then starts availability
 * reporting, and either shows a preloaded profile response or starts a fetch. The fetch picks its
 * lookup source by channel id, channel name or clip id and times the request with latency timers.
 * Success or failure is turned into a view state, and a coroutine collecting that flow reports
 * profile availability.
 */
package tv.twitch.android.feature.profile.viewerlanding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.profile.pub.ProfileApi
import tv.twitch.android.models.Playable
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.util.async
import tv.twitch.android.util.plusAssign
import javax.inject.Inject

class ChannelProfileViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val accountManager: TwitchAccountManager,
    internal val availabilityTracker: AvailabilityTracker,
    internal val latencyTracker: LatencyTracker,
    private val profileApi: ProfileApi,
) : BaseViewModel<ChannelProfileViewModel.ViewEvent, ChannelProfileViewModel.ViewAction>() {

    sealed class ViewEvent
    sealed class ViewAction {
        object ShowLoadingError : ViewAction()
    }

    /**
     * Only the latest state is kept, and a StateFlow skips a value equal to the current one, so
     * pushing an identical data-class state emits nothing new.
     */
    sealed interface ViewState {
        object Init : ViewState
        data class ShowChannel(val responseModel: ProfileResponseModel) : ViewState
        data class ShowTheatre(val playable: Playable) : ViewState
        data class ChannelLoadFailed(val error: Throwable) : ViewState
    }

    private val _viewState = MutableStateFlow<ViewState>(ViewState.Init)
    val viewState: Flow<ViewState> = _viewState.asStateFlow()

    private val navDirections: ChannelProfileFragment.NavDirections
    /**
     * Order matters: navDirections must be set before the fetch reads it, and tracking starts
     * before any state is pushed so the collector sees the current state when it begins.
     */
    init {
        navDirections =
            savedStateHandle.get<ChannelProfileFragment.NavDirections>("channel_profile/nav_directions")
                ?: throw IllegalArgumentException("Created ChannelProfileViewModel without NavDirections")

        setUpAvailabilityTracking()

        val profileResponseModel = navDirections.profileResponseModel
        when (profileResponseModel) {
            // Null means nothing was preloaded, so the profile is fetched; otherwise it is shown
            // directly with no network request.
            null -> initFetch()
            else -> pushState(ViewState.ShowChannel(profileResponseModel))
        }
    }

    /**
     * No events are handled; every event falls into the empty branch.
     */
    override fun pushEvent(event: ViewEvent) {
        when (event) {
            else -> {}
        }
    }

    private fun pushState(state: ViewState) {
        _viewState.value = state
    }

    private fun setUpAvailabilityTracking() {
        viewModelScope.launch {
            // Init reports nothing, both display states count as available, and a failure reports
            // the error's message as the reason.
            viewState.collect { state ->
                when (state) {
                    is ViewState.Init -> {}
                    is ViewState.ShowChannel, is ViewState.ShowTheatre ->
                        availabilityTracker.trackAvailability(AvailabilityComponent.ProfileRoot, Availability.Available)
                    is ViewState.ChannelLoadFailed ->
                        availabilityTracker.trackAvailability(AvailabilityComponent.ProfileRoot, Availability.Unavailable(state.error.message))
                }
            }
        }
    }

    private fun initFetch() {
        // The page-load timer is stopped as the fetch starts, so it does not include the fetch
        // itself.
        latencyTracker.stopPageLoadTracking("profile_loader_page_load")

        compositeDisposable += getProfileResponseModelSingle(
            navDirections.channelId,
            navDirections.channelName,
            navDirections.clipId
        )
            .async()
            .subscribe(::onProfileResponseFetched, ::onProfileResponseError)
    }

    /**
     * A theatre response without a playable falls back to the channel view; for example, a
     * TheatreProfileResponse with a null playable yields ShowChannel.
     */
    internal fun onProfileResponseFetched(model: ProfileResponseModel) {
        val state = when (model) {
            is ProfileResponseModel.TheatreProfileResponse ->
                model.playable?.let { ViewState.ShowTheatre(it) } ?: ViewState.ShowChannel(model)
            is ProfileResponseModel.DefaultProfileResponse ->
                ViewState.ShowChannel(model)
        }

        pushState(state)
    }

    internal fun onProfileResponseError(e: Throwable) {
        // The failure state drives the Unavailable report, and the action asks the view to show an
        // error.
        pushState(ViewState.ChannelLoadFailed(e))
        pushAction(ViewAction.ShowLoadingError)
    }

    private fun getProfileResponseModelSingle(
        channelId: String,
        channelName: String?,
        clipId: String?,
    ): Single<ProfileResponseModel> {
        // Computed once here, so the theatre flag and the timer id stay fixed for this fetch.
        val navigateToTheatre = shouldNavigateToTheatre()
        val trackerTimerId =
            if (navigateToTheatre) "profile_loader_stream_model_fetch"
            else "profile_loader_channel_model_fetch"

        // Deferring moves the source choice and the exception below to subscription time, so a
        // missing identifier reaches onProfileResponseError instead of throwing inside init.
        return Single.defer {
            when {
                // "-1" marks an absent id, and the precedence is id, then name, then clip; for
                // example, id "-1", name "" and clip "abc" lead to the clip lookup.
                channelId != "-1" -> {
                    getProfileFromChannelId(channelId, navigateToTheatre)
                }
                !channelName.isNullOrEmpty() -> {
                    getProfileFromChannelName(channelName)
                }
                !clipId.isNullOrEmpty() -> {
                    profileApi.getProfileModelFromClipSlugId(clipId, false)
                }
                else -> {
                    throw IllegalStateException("Loading profiles requires a channel id, channel name or clip id")
                }
            }
        }.doOnSubscribe {
            // The timer starts on subscription, stops on success and is cancelled on error, so
            // failed requests record no latency.
            latencyTracker.startTracking(trackerTimerId)
        }.doOnSuccess {
            latencyTracker.stopTracking(trackerTimerId)
        }.doOnError {
            latencyTracker.cancelTracking(trackerTimerId)
        }
    }

    private fun getProfileFromChannelName(channelName: String): Single<ProfileResponseModel> = when {
        // This reserved name resolves to the signed-in account's id and never opens the theatre.
        channelName == "logged_in_user_profile" -> getProfileFromChannelId(accountManager.getUserId().toString(), false)
        else -> profileApi.getProfileModelFromChannelName(channelName, shouldNavigateToTheatre())
    }

    private fun getProfileFromChannelId(channelId: String, navigateToTheatre: Boolean): Single<ProfileResponseModel> = profileApi.getProfileModelFromChannelId(channelId, navigateToTheatre)

    private fun shouldNavigateToTheatre(): Boolean {
        val forceProfile = savedStateHandle.get<Boolean>("forceProfile") ?: false
        val fromDeepLink =
            savedStateHandle.get<Boolean>("fromDeepLink") ?: false
        // Only a stored value equal to true counts here; a missing key or a value of any other
        // type gives false.
        val forceLaunchPlayer = savedStateHandle.get<Any>("forceLaunchPlayer") == true

        // A forced profile always wins over deep links and forced player launches
        return !forceProfile && (fromDeepLink || forceLaunchPlayer)
    }
}
