/*
 * Drives a follow/unfollow button for one game and keeps it in sync with the follows manager.
 * Construction requires a game name and starts fetching the game model when none was injected.
 * Clicks do nothing until that model exists. While the presenter is active it listens for
 * follow-state changes and forwards those for its game to the view delegate. Clicks from
 * logged-out users open a login prompt instead of changing the follow state.
 */
package tv.twitch.android.feature.category.header

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.login.LoginSource
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.follow.button.FollowButtonViewDelegate
import tv.twitch.android.shared.follow.button.FollowingGameListener
import tv.twitch.android.shared.follow.button.FollowingState
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.games.pub.GamesApi
import tv.twitch.android.shared.videos.list.GAME_NAME_EXTRA

class GamesFollowButtonPresenter @Inject constructor(
        private val activity: Activity,
        private val followsManager: FollowsManager,
        private val dialogRouter: DialogRouter,
        private val pageViewTracker: PageViewTracker,
        @Named(GAME_NAME_EXTRA) private val gameName: String?,
        private var gameModel: GameModel?,
        private val gamesApi: GamesApi,
        private val loginRouter: LoginRouter,
        private val twitchAccountManager: TwitchAccountManager
) : BasePresenter(), FollowingGameListener {

    /**
     * Sent as the subscreen in tracking and joined to screenName as the follow source, so a null
     * value appears as "browse_game#null" in the source string.
     */
    var subscreen: String? = null
    var screenName: String = "browse_game"

    private var viewDelegate: FollowButtonViewDelegate? = null

    init {
        // Construction fails here for a missing name, although later code still reads gameName
        // through null-safe calls.
        gameName ?: throw IllegalStateException("Game name needs to be non-null for the games follow button.")
        // Runs during construction, so the game lookup starts before any view is attached.
        updateGameModel()
    }

    companion object {
        /**
         * Bundle keys that handleClick writes into the login prompt arguments.
         */
        const val GAMES_FOLLOW_BUTTON_GAME_NAME = "game"
        const val GAMES_FOLLOW_BUTTON_DESTINATION = "destinationOrdinal"
    }

    fun setViewDelegate(viewDelegate: FollowButtonViewDelegate) {
        // The listener reads gameModel on each click, so clicks made before the async lookup
        // finishes are ignored.
        viewDelegate.setOnClickListener { gameModel?.let { handleClick(it) } }
        // The button shows UNKNOWN first and changes only if the manager already has a state,
        // because getGameFollowingState can return null.
        viewDelegate.updateButtonState(FollowingState.UNKNOWN)
        gameName?.let {
            followsManager.getGameFollowingState(it)?.let { state ->
                viewDelegate.updateButtonState(state)
            }
        }
        // The delegate is stored after seeding, so listener callbacks reach the view only after
        // this call.
        this.viewDelegate = viewDelegate
    }

    override fun onActive() {
        super.onActive()
        // Registration here and deregistration in onInactive limit state updates to the active
        // period.
        followsManager.registerFollowingGameListener(this)
    }

    override fun onInactive() {
        super.onInactive()
        followsManager.deregisterFollowingGameListener(this)
    }

    private fun updateGameModel() {
        // An injected model skips the network lookup, and the callback fills gameModel otherwise.
        if (gameModel == null) {
            gameName?.let { name ->
                gamesApi.getGame(name).asyncSubscribe { gameModel = it }
            }
        }
    }

    private fun trackUiInteraction(follow: Boolean) {
        val element = if (follow) {
            "follow_game_button"
        } else {
            "unfollow_game_button"
        }
        pageViewTracker.uiInteraction(
                screenName,
                "tap",
                subscreen,
                element,
                gameName)
    }

    private fun handleClick(model: GameModel) {
        // A logged-out user gets a login prompt carrying the game name and the Game destination
        // ordinal, and the early return skips tracking.
        if (!twitchAccountManager.isLoggedIn) {
            val arguments = Bundle()
            arguments.putString(GAMES_FOLLOW_BUTTON_GAME_NAME, model.name)
            arguments.putInt(GAMES_FOLLOW_BUTTON_DESTINATION, Destinations.Game.ordinal)
            loginRouter.showLoginPromptDialog(activity, LoginSource.GamesFollowButton, arguments)
            return
        }

        val gameName = model.name
        // Only NOT_FOLLOWED counts as a follow, so both FOLLOWED and UNKNOWN are tracked as
        // "unfollow_game_button".
        val follow = followsManager.getGameFollowingState(gameName) == FollowingState.NOT_FOLLOWED
        trackUiInteraction(follow)
        // A followed game needs confirmation: unfollowGame runs only from the positive button, and
        // dismissing the dialog changes nothing.
        if (followsManager.getGameFollowingState(gameName) == FollowingState.FOLLOWED) {
            dialogRouter.showAlertDialog(
                activity,
                true,
                null,
                activity.resources.getString(
                    R.string.confirm_unfollow_text,
                    gameName),
                activity.resources.getString(R.string.yes_prompt),
                activity.resources.getString(R.string.no_prompt),
                // positive
                DialogInterface.OnClickListener { _, _ ->
                    followsManager.unfollowGame(gameName, model.id, "$screenName#$subscreen")
                }
            )
        } else if (follow) {
            // Any other state, such as UNKNOWN or no cached state, gets tracked but neither
            // follows nor unfollows.
            followsManager.followGame(gameName, model.id, "$screenName#$subscreen")
        }
    }

    override fun onFollowingGameStateChanged(gameName: String, followingState: FollowingState) {
        // The comparison ignores case, so a change for "chess" updates a button created for
        // "Chess".
        if (this.gameName.equals(other = gameName, ignoreCase = true)) {
            viewDelegate?.updateButtonState(followingState)
        }
    }
}
