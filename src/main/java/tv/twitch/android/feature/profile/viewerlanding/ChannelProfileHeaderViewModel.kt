/*
 * Fetches the logged-in account's profile once, when the view model is created, and exposes it as
 * a flow of view state. The init block passes a user id only when an account is logged in. The
 * request is subscribed on the IO scheduler and added to the inherited composite disposable.
 * Success replaces the state with one holding the model, while an error is only logged and the
 * model stays null.
 */
package tv.twitch.android.feature.profile.viewerlanding

import androidx.annotation.VisibleForTesting
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.profile.pub.ProfileApi
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.util.Logger
import tv.twitch.android.util.plusAssign

class ChannelProfileHeaderViewModel @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val profileApi: ProfileApi
) : BaseViewModel<ChannelProfileHeaderViewModel.ViewEvent, Unit>() {

    /**
     * The private constructor means only classes nested in here could extend it, and none are
     * declared.
     */
    abstract class ViewEvent private constructor()

    /**
     * Starts with a null model, so collectors see an empty state until a load succeeds.
     */
    private val _viewState = MutableStateFlow(ViewState())

    val viewState: Flow<ViewState> = _viewState.asStateFlow()

    init {
        loadProfileFromUserId(if (accountManager.isLoggedIn()) accountManager.getUserId().toString() else null)
    }

    data class ViewState(val model: ProfileResponseModel? = null)

    // Loads the profile of the logged-in user; does nothing when no user id is given.
    private fun loadProfileFromUserId(userId: String?) {
        if (userId == null) { return }

        /**
         * No observeOn is applied, so both callbacks run on an IO thread.
         */
        compositeDisposable += profileApi.getProfileModelFromChannelId(userId, true)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { user -> onUserProfileLoaded(user) },
            ) { throwable -> onUserProfileLoadError(throwable) }
    }

    @VisibleForTesting
    internal fun onUserProfileLoaded(profileResponseModel: ProfileResponseModel) {
        _viewState.value = ViewState(profileResponseModel)
    }

    @VisibleForTesting
    internal fun onUserProfileLoadError(error: Throwable) {
        Logger.e("Error loading user profile: ${error.message}", error)
    }

    /**
     * Events are accepted and ignored.
     */
    override fun pushEvent(event: ViewEvent) {
    }
}
