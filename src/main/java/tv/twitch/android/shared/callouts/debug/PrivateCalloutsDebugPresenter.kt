/*
 * Adds a "Private Callouts" entry to the chat debug container. Opening that entry puts a new debug
 * menu into the bottom sheet and turns its button events into actions. Two buttons push a
 * hand-built callout model into the debug pubsub client. The third resets the animated emotes
 * setting-callout dismissal preference. If that succeeds, it emits an event on
 * presenterUpdateEventsObserver for outside subscribers; if it fails, it shows a network error
 * toast. The entry exists only after attachViewFactory has been called.
 */
package tv.twitch.android.shared.callouts.debug

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.callouts.PrivateCalloutsActionType
import tv.twitch.android.shared.callouts.data.DartPrivateCalloutType
import tv.twitch.android.shared.callouts.data.DebugPrivateCalloutsPubSubClient
import tv.twitch.android.shared.callouts.model.PrivateCalloutsActionModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsPubSubEventModel
import tv.twitch.android.shared.chat.pub.ChatDebugFeature
import tv.twitch.android.shared.chat.pub.IChatDebugContainer
import tv.twitch.android.shared.chat.pub.R
import tv.twitch.android.shared.chat.settings.data.UserPreferencesServiceManager
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.core.strings.R as StringsR

class PrivateCalloutsDebugPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val privateCalloutsPubSubClient: DebugPrivateCalloutsPubSubClient,
    private val chatDebugContainer: IChatDebugContainer,
    private val userPreferencesServiceManager: UserPreferencesServiceManager,
    private val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    private val toastUtil: Lazy<ToastUtil>
) : RxPresenter<PrivateCalloutsDebugPresenter.State, PrivateCalloutsDebugViewDelegate>() {

    /**
     * State holds no data, so the view delegate has nothing to render from it.
     */
    class State : PresenterState, ViewDelegateState

    sealed class PresenterUpdateEvent {
        object AnimatedEmotesSettingsDebugCalloutRequested : PresenterUpdateEvent()
    }

    /**
     * Kept private so that only this presenter can emit; callers see only the Flowable below.
     */
    private val presenterUpdateEventDispatcher = EventDispatcher<PresenterUpdateEvent>()
    /**
     * The animated emotes event arrives here only after the preference update has succeeded, not
     * when the button is tapped.
     */
    val presenterUpdateEventsObserver: Flowable<PresenterUpdateEvent> =
        presenterUpdateEventDispatcher.eventObserver()

    /**
     * The lambda passed to ChatDebugFeature creates a fresh view delegate and a fresh event
     * subscription each time it runs.
     */
    fun attachViewFactory() {
        chatDebugContainer.addFeature(
            ChatDebugFeature(
                "Private Callouts",
                R.id.private_callouts_debug_view,
                {
                    // The cast throws ClassCastException if the bottom sheet's content view is not
                    // a ViewGroup.
                    val contentView = bottomSheetViewDelegate.contentView as ViewGroup
                    // The secondary constructor inflates the menu and adds it to contentView
                    // itself.
                    val newDelegate = PrivateCalloutsDebugViewDelegate(contentView, activity)
                    attach(newDelegate)
                    bottomSheetViewDelegate.show(newDelegate)

                    // AddCallout sends the event with every default argument. ShareCallout changes
                    // only actionType, setting it to the MODAL value.
                    newDelegate.eventObserver().directSubscribe { event ->
                        when (event) {
                            is PrivateCalloutsDebugViewDelegate.Event.AddCallout -> privateCalloutsPubSubClient.pushDARTEvent(
                                createFakeDARTEvent()
                            )
                            is PrivateCalloutsDebugViewDelegate.Event.ShareCallout -> privateCalloutsPubSubClient.pushDARTEvent(
                                createFakeDARTEvent(actionType = PrivateCalloutsActionType.MODAL.value)
                            )
                            is PrivateCalloutsDebugViewDelegate.Event.AddAnimatedEmotesAvailableCallout ->
                                userPreferencesServiceManager.updateAnimatedEmotesSettingCalloutDismissed(
                                    false
                                ).asyncSubscribe(
                                    {
                                        // Emitted only from the success callback, after the
                                        // dismissed flag has been written as false.
                                        presenterUpdateEventDispatcher.pushEvent(
                                            PresenterUpdateEvent.AnimatedEmotesSettingsDebugCalloutRequested
                                        )
                                    },
                                    {
                                        // Because ToastUtil is wrapped in dagger Lazy, it is
                                        // created on the first get(), which here means the first
                                        // failed update.
                                        toastUtil.get().showToast(StringsR.string.network_error)
                                    }
                                )
                        }
                    }
                }
            )
        )
    }

    /**
     * Every argument has a default, so callers override only what differs. For example,
     * createFakeDARTEvent(actionType = MODAL.value) still uses the watch-streak type, the 5-stream
     * text and the companion image URL.
     */
    private fun createFakeDARTEvent(
        type: String = DartPrivateCalloutType.WATCH_STREAK_REACHED.type,
        text: String = "You just achieved a 5-stream Watch Streak!",
        imageUrl: String = Companion.imageUrl,
        actionType: String = "fakeActionType"
    ): PrivateCalloutsPubSubEventModel {
        // The model is a fixed nested structure holding one callout with exactly one action. The
        // caller-chosen type is passed as the callout model's last argument, after the action
        // list.
        return PrivateCalloutsPubSubEventModel(
            "fake",
            PrivateCalloutsPubSubEventModel.PrivateCallouts(
                PrivateCalloutsModel(
                    "fakeId",
                    imageUrl,
                    text,
                    "render",
                    listOf(
                        PrivateCalloutsActionModel(
                            "fakeActionId",
                            actionType,
                            "fakeModalId",
                            "actionBody",
                            "{\"milestoneId\":  \"2\", \"threshold\": \"5\", \"copoBonus\": \"1\"}",
                            "Chat Tray Title",
                            "This is a Chat Tray Body",
                            "fakeUrl"
                        )
                    ),
                    type
                )
            )
        )
    }

    companion object {
        /**
         * Shared default image for fake callouts, read through Companion because the parameter of
         * the same name shadows it.
         */
        private val imageUrl = "https://static-cdn.jtvnw.net/emoticons/v1/300787777_SG/3.0"
    }
}
