/*
 * Tracks and changes the logged-in user's follows of channels and games by combining IFollowApi
 * requests, pubsub follow events, analytics tracking and toasts. Game follow states are cached in
 * memory by game name. Every API callback goes through updateGameFollowingState, which accepts
 * results only for the current user and notifies registered listeners when a state changes.
 * Channel follows are exposed as Rx streams that log an attempt on subscribe and record the time
 * of the last change. Game follow calls check the cache first, so an unknown state starts a
 * lookup, and logout clears the cache.
 */
package tv.twitch.android.shared.follow.button

import android.content.Context
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.FollowUserErrorCode
import tv.twitch.android.network.retrofit.ErrorResponse
import tv.twitch.android.shared.follow.pub.FollowUserResponse
import tv.twitch.android.shared.follow.pub.IFollowApi
import tv.twitch.android.shared.follow.pub.IsFollowGameListener
import tv.twitch.android.shared.follow.pub.SetFollowGameStateListener
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.mainThread

/**
 * A singleton scope means the game state cache and listener set are shared by everyone who injects
 * this class.
 */
@Singleton
class FollowsManager @Inject constructor(
    private val followingTracker: FollowingTracker,
    private val followApi: IFollowApi,
    private val toastUtil: ToastUtil,
    private val twitchAccountManager: TwitchAccountManager,
    private val followPubSubClient: FollowPubSubClient,
    private val context: Context
) {
    private val followingGameListeners: MutableSet<FollowingGameListener> = HashSet()
    /**
     * A missing key is read as UNKNOWN by updateGameFollowingState.
     */
    private val gameFollowingStates: MutableMap<String, FollowingState> = HashMap()
    /**
     * Handles follow-state lookups: success maps the flag to FOLLOWED or NOT_FOLLOWED, and error
     * resets to UNKNOWN so the next getGameFollowingState call queries again.
     */
    private val isFollowGameListener = object : IsFollowGameListener {
        override fun onSuccess(username: String, gameName: String, isNowFollowing: Boolean) {
            updateGameFollowingState(
                gameName, username, if (isNowFollowing) {
                    FollowingState.FOLLOWED
                } else {
                    FollowingState.NOT_FOLLOWED
                }
            )
        }

        override fun onError(username: String, gameName: String, errorResponse: ErrorResponse) {
            updateGameFollowingState(gameName, username, FollowingState.UNKNOWN)
        }
    }
    /**
     * Epoch milliseconds of the last channel follow change, or 0 until one happens.
     */
    private var lastFollowedChannelStateChangedTime: Long = 0
    private var lastFollowedGameStateChangedTime: Long = 0

    private val loggedInUsername: String
        get() = twitchAccountManager.username ?: ""

    /**
     * When logged out this returns a Flowable that completes at once; otherwise only events for
     * this channel pass, reduced to their follow flag.
     */
    fun getFollowPubSubEventsForChannel(channelId: String): Flowable<Boolean> {
        return if (twitchAccountManager.isLoggedIn) {
            followPubSubClient.getFollowPubSubEvents()
                .filter { it.channelId == channelId }
                .map { it.isFollowing }
        } else {
            Flowable.empty()
        }
    }

    fun getFollowPubSubEvents(): Flowable<ChannelFollowPubSubEvent> {
        return if (twitchAccountManager.isLoggedIn) {
            followPubSubClient.getFollowPubSubEvents()
        } else {
            Flowable.empty()
        }
    }

    /**
     * Only the game cache is cleared; listeners and timestamps are kept.
     */
    fun logout() {
        gameFollowingStates.clear()
    }

    fun registerFollowingGameListener(followingGameListener: FollowingGameListener) {
        followingGameListeners.add(followingGameListener)
    }

    fun deregisterFollowingGameListener(followingGameListener: FollowingGameListener) {
        followingGameListeners.remove(followingGameListener)
    }

    /**
     * Require that username and loggedInUsername match and updates the game following state for that username.
     */
    private fun updateGameFollowingState(gameName: String, username: String?, followingState: FollowingState) {
        // Drops results for any other user, such as a lookup answered after the logged-in account
        // changed.
        if (username != null && loggedInUsername == username) {
            val currentFollowingState = gameFollowingStates[gameName] ?: FollowingState.UNKNOWN

            // Listeners fire only on real transitions, so setting UPDATING twice in a row notifies
            // once.
            if (followingState != currentFollowingState) {
                gameFollowingStates[gameName] = followingState

                for (followingGameListener in followingGameListeners) {
                    followingGameListener.onFollowingGameStateChanged(gameName, followingState)
                }
            }
        }
    }

    /**
     * A missing or UNKNOWN game is marked UPDATING before the request, so repeat calls don't send
     * another one. The cached value is then returned: UPDATING unless the callback already
     * answered, or null when logged out with nothing cached.
     */
    fun getGameFollowingState(game: String): FollowingState? {
        if (twitchAccountManager.isLoggedIn &&
            (!gameFollowingStates.containsKey(game) || gameFollowingStates[game] == FollowingState.UNKNOWN)
        ) {
            updateGameFollowingState(game, loggedInUsername, FollowingState.UPDATING)
            followApi.getIsFollowingGame(loggedInUsername, game, isFollowGameListener)
        }

        return gameFollowingStates[game]
    }

    private fun updateLastChannelFollowTime() {
        lastFollowedChannelStateChangedTime = System.currentTimeMillis()
    }

    fun getLastFollowedChannelStateChangedTime() = lastFollowedChannelStateChangedTime

    private fun updateLastGameFollowTime() {
        lastFollowedGameStateChangedTime = System.currentTimeMillis()
    }

    fun followChannel(
        followProperties: FollowProperties,
        enableNotifications: Boolean
    ): Single<FollowUserResponse> {
        // The API takes a flag that disables notifications, so enableNotifications is inverted.
        return followApi.followChannel(followProperties.channelId.toString(), !enableNotifications)
            .doOnSubscribe {
                followingTracker.followChannelAttempt(followProperties)
            }
            .doOnSuccess {
                // Error responses arrive as success values, so only a Success records tracking and
                // the timestamp.
                if (it is FollowUserResponse.Success) {
                    notifyChannelFollowedSuccess(followProperties)
                }
            }
    }

    fun followChannelOrShowErrorToast(
        followProperties: FollowProperties,
        enableNotifications: Boolean = true
    ): Maybe<Boolean> {
        // An error response shows a toast and completes empty. A thrown error shows an UNKNOWN
        // toast and still reaches the subscriber. A Success emits its notificationsEnabled flag.
        return followChannel(followProperties, enableNotifications).mainThread()
            .doOnSuccess {
                if (it is FollowUserResponse.Error) {
                    showFollowErrorToast(it.errorCode, followProperties.channelName)
                }
            }
            .doOnError {
                showFollowErrorToast(FollowUserErrorCode.UNKNOWN, followProperties.channelName)
            }
            .filter { it is FollowUserResponse.Success }
            .map { (it as FollowUserResponse.Success).notificationsEnabled }
    }

    fun showFollowErrorToast(errorCode: FollowUserErrorCode, channelName: String) {
        // FORBIDDEN maps to the rate-limit message, the unverified cases include the channel name,
        // and TOO_MANY_FOLLOWS shares the generic message.
        val errorStrResId = when (errorCode) {
            FollowUserErrorCode.FORBIDDEN -> StringResource.fromStringId(R.string.follow_error_rate_limit)
            FollowUserErrorCode.UNVERIFIED_EMAIL ->
                StringResource.fromStringId(R.string.follow_error_unverified_email, channelName)
            FollowUserErrorCode.UNVERIFIED_PHONE ->
                StringResource.fromStringId(R.string.follow_error_unverified_phone, channelName)
            FollowUserErrorCode.UNVERIFIED_PHONE_AND_EMAIL ->
                StringResource.fromStringId(R.string.follow_error_unverified_phone_and_email, channelName)
            FollowUserErrorCode.TOO_MANY_FOLLOWS,
            FollowUserErrorCode.UNKNOWN -> StringResource.fromStringId(R.string.follow_error_other)
        }

        toastUtil.showToast(errorStrResId.getString(context))
    }

    /**
     * Logs the same attempt event as followChannel's subscribe hook, without making a request.
     */
    fun trackFollowChannelAttempt(followProperties: FollowProperties) {
        followingTracker.followChannelAttempt(followProperties)
    }

    fun notifyChannelFollowedSuccess(followProperties: FollowProperties) {
        followingTracker.followChannelSuccess(followProperties)
        updateLastChannelFollowTime()
    }

    fun unfollowChannel(followProperties: FollowProperties): Single<Boolean> {
        // Unlike followChannel, any successful result updates the timestamp, true or false.
        return followApi.unfollowChannel(followProperties.channelId.toString())
            .doOnSubscribe {
                followingTracker.unfollowChannelAttempt(followProperties)
            }
            .doOnSuccess {
                updateLastChannelFollowTime()
            }
    }

    fun followGame(game: String, gameId: Long, source: String?, showFollowToast: Boolean = true) {
        // If the game is unknown, this starts a lookup and returns UPDATING. That is neither
        // FOLLOWED nor DISABLED, so the follow request still goes out.
        val gameFollowingState = getGameFollowingState(game)
        // A null state (logged out, nothing cached) also passes this check.
        if (gameFollowingState != FollowingState.FOLLOWED && gameFollowingState != FollowingState.DISABLED) {
            updateGameFollowingState(game, loggedInUsername, FollowingState.UPDATING)
            followApi.followGame(loggedInUsername, game, gameId, SetFollowGameStateListenerImpl(showFollowToast))
            followingTracker.followGameAttempt(game, loggedInUsername, source)
            updateLastGameFollowTime()
        }
    }

    fun unfollowGame(game: String, gameId: Long, source: String?, showUnfollowToast: Boolean = true) {
        // Reads the cache directly with no lookup, so an unfollow happens only when the cache
        // already says FOLLOWED.
        if (gameFollowingStates[game] == FollowingState.FOLLOWED) {
            updateGameFollowingState(game, loggedInUsername, FollowingState.UPDATING)
            followApi.unfollowGame(loggedInUsername, game, gameId, SetFollowGameStateListenerImpl(showUnfollowToast))
            followingTracker.unfollowGameAttempt(game, loggedInUsername, source)
            updateLastGameFollowTime()
        }
    }

    /**
     * The API's followedAt seeds the scan. Each matching pubsub event then replaces it: a follow
     * gives a new Date() at receipt, and an unfollow gives null. When logged out, a single null
     * status is emitted.
     */
    fun getFollowStatusFlowable(channelName: String, channelId: String): Flowable<FollowStatus> {
        return if (twitchAccountManager.isLoggedIn) {
            followApi.getChannelFollowState(channelName).async()
                .flatMapPublisher { initialState ->
                    followPubSubClient
                        .getFollowPubSubEvents()
                        .filter { it.channelId == channelId }
                        .scan(
                            FollowStatus(initialState.followedAt),
                            { _, t2 -> FollowStatus(if (t2.isFollowing) Date() else null) })
                }
        } else {
            Flowable.just(FollowStatus(null))
        }
    }

    /**
     * The initial API fetch runs even when logged out. In that case the pubsub stream is empty, so
     * only the API value is emitted before completion.
     */
    fun getFollowStatusObservable(channelName: String, channelId: String): Observable<Boolean> {
        return getFollowPubSubEventsForChannel(channelId).startWith(
            followApi.getChannelFollowState(channelName).map { it.isFollowing }.toFlowable()
        ).toObservable()
    }

    /**
     * Inner so it can update the shared cache and use the outer toastUtil.
     */
    private inner class SetFollowGameStateListenerImpl(
        private val showFollowToast: Boolean
    ) : SetFollowGameStateListener {

        override fun onSuccess(username: String, gameName: String, isNowFollowing: Boolean) {
            updateGameFollowingState(
                gameName, username, if (isNowFollowing) {
                    FollowingState.FOLLOWED
                } else {
                    FollowingState.NOT_FOLLOWED
                }
            )
            // Toggled per request by the caller's showFollowToast or showUnfollowToast.
            if (showFollowToast) {
                if (isNowFollowing) {
                    toastUtil.showToast(R.string.followed)
                } else {
                    toastUtil.showToast(R.string.unfollowed)
                }
            }
        }

        override fun onError(
            username: String,
            gameName: String,
            tryingToFollow: Boolean,
            errorResponse: ErrorResponse
        ) {
            // Rolls back to the state implied by the attempted action rather than the earlier
            // cached value. The network error toast shows whatever the value of showFollowToast.
            updateGameFollowingState(
                gameName,
                username,
                if (tryingToFollow) FollowingState.NOT_FOLLOWED else FollowingState.FOLLOWED
            )
            toastUtil.showToast(R.string.network_error)
        }
    }

    /**
     * A null followedAt means not following.
     */
    data class FollowStatus(val followedAt: Date?)
}
