/*
 * Turns clicks from the watch-streak debug view into injected test events. Each of the three
 * callout buttons sends a fixed private callout through
 * DebugPrivateCalloutsPubSubClient.pushDARTEvent. The milestone form's values become a
 * WatchStreakUpdateData, which is wrapped as ViewerMilestonePubSubUpdate.WatchStreak and pushed
 * through the injected DataUpdater. No event is handled until attach subscribes to the view's
 * event stream, and that subscription ends when the view detaches.
 */
package tv.twitch.android.shared.watchstreaks.impl

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.callouts.data.DebugPrivateCalloutsPubSubClient
import tv.twitch.android.shared.callouts.model.PrivateCalloutsActionModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsPubSubEventModel
import tv.twitch.android.shared.watchstreaks.pub.MilestoneShareStatus
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestonePubSubUpdate
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakUpdateData

class WatchStreaksTheaterDebugPresenter @Inject constructor(
    private val privateCalloutsPubSubClient: DebugPrivateCalloutsPubSubClient,
    private val pubSubDataUpdater: DataUpdater<ViewerMilestonePubSubUpdate>
) : RxPresenter<PresenterState, WatchStreaksTheaterDebugViewDelegate>() {
    /**
     * super.attach runs before subscribing. The subscription uses DisposeOn.VIEW_DETACHED, so
     * attaching again after a detach creates a new subscription rather than stacking handlers on a
     * live one.
     */
    override fun attach(viewDelegate: WatchStreaksTheaterDebugViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) {
            onViewDelegateEvent(it)
        }
    }

    /**
     * The when is exhaustive over the sealed Event type, so adding a new Event subclass will not
     * compile until it gets a branch here.
     */
    private fun onViewDelegateEvent(event: WatchStreaksTheaterDebugViewDelegate.Event) {
        when (event) {
            WatchStreaksTheaterDebugViewDelegate.Event.CalloutShareableButtonClicked -> {
                pushShareableCalloutEvent()
            }
            WatchStreaksTheaterDebugViewDelegate.Event.CalloutOneOffButtonClicked -> {
                pushFakeOneOffCalloutEvent()
            }
            WatchStreaksTheaterDebugViewDelegate.Event.CalloutResetButtonClicked -> {
                pushFakeResetCalloutEvent()
            }
            is WatchStreaksTheaterDebugViewDelegate.Event.PushMilestoneEventButtonClicked -> {
                // A null field from the view, meaning its input was left empty, falls back to a
                // fixed default. The reset state is parsed strictly: "true" gives true, while
                // "True", "yes" or the string "null" give null and then false. A share status that
                // is null or matches none of the four strings becomes DO_NOT_SHARE. A reward of
                // "abc" fails toIntOrNull and becomes 590.
                val updateData = WatchStreakUpdateData(
                    id = event.milestoneId ?: "6f86adeb-f977-458b-920d-55d6f16efe0b",
                    value = event.milestoneValue ?: "7",
                    threshold = event.milestoneThreshold ?: "10",
                    wasReset = event.milestoneResetState?.toBooleanStrictOrNull() ?: false,
                    shareStatus = when (event.milestoneShareStatus) {
                        "do_not_share" -> MilestoneShareStatus.DO_NOT_SHARE
                        "shared" -> MilestoneShareStatus.SHARED
                        "unknown" -> MilestoneShareStatus.UNKNOWN
                        "can_share" -> MilestoneShareStatus.CAN_SHARE
                        else -> MilestoneShareStatus.DO_NOT_SHARE
                    },
                    rewardPoints = event.milestoneReward?.toIntOrNull() ?: 590
                )
                // Only the WatchStreak variant of ViewerMilestonePubSubUpdate is ever built from
                // this form.
                pushFakeViewerMilestonePubSubUpdate(ViewerMilestonePubSubUpdate.WatchStreak(updateData))
            }
        }
    }
    /**
     * The update goes straight to the injected DataUpdater, so whatever reads from that updater
     * receives it as though it came from pub-sub.
     */
    private fun pushFakeViewerMilestonePubSubUpdate(update: ViewerMilestonePubSubUpdate) {
        pubSubDataUpdater.pushUpdate(update)
    }

    /**
     * The three callout pushers share the same id, image, type and single-action shape. They
     * differ only in event name, title, button label and payload. This one's payload is a JSON
     * object string, while the other two send a bare number string.
     */
    private fun pushShareableCalloutEvent() {
        privateCalloutsPubSubClient.pushDARTEvent(
            createFakeDartCalloutEvent(
                "viewer_milestone_watch_streak_user_confirmation_creator_and_chat",
                "f5087728-2daa-4325-b35d-2ec0d02ad383",
                "https://static-cdn.jtvnw.net/dartapi-assets/core_ui_flame.png",
                "You reached a 5-stream watch streak!",
                "PRIVATE_CALLOUT_ONE_BUTTON",
                listOf(
                    createFakeDartCalloutAction(
                        "primary-button-cta",
                        "modal",
                        "VIEWER_MILESTONES_CONSENT",
                        "Share",
                        "{\"milestoneId\":  \"2\", \"threshold\": \"5\", \"copoBonus\": \"1\"}",
                        "",
                        "",
                        ""
                    )
                )
            )
        )
    }

    /**
     * Same structure as the shareable callout, but labelled "View", with the payload "2" and its
     * own event name and title.
     */
    private fun pushFakeOneOffCalloutEvent() {
        privateCalloutsPubSubClient.pushDARTEvent(
            createFakeDartCalloutEvent(
                "viewer_milestone_watch_streak_one_away",
                "f5087728-2daa-4325-b35d-2ec0d02ad383",
                "https://static-cdn.jtvnw.net/dartapi-assets/core_ui_flame.png",
                "You're one stream away from a watch streak!",
                "PRIVATE_CALLOUT_ONE_BUTTON",
                listOf(
                    createFakeDartCalloutAction(
                        "primary-button-cta",
                        "modal",
                        "VIEWER_MILESTONES_CONSENT",
                        "View",
                        "2",
                        "",
                        "",
                        ""
                    )
                )
            )
        )
    }

    /**
     * Same structure again, with the payload "1" and the reset event name and title.
     */
    private fun pushFakeResetCalloutEvent() {
        privateCalloutsPubSubClient.pushDARTEvent(
            createFakeDartCalloutEvent(
                "viewer_milestone_watch_streak_reset_streak",
                "f5087728-2daa-4325-b35d-2ec0d02ad383",
                "https://static-cdn.jtvnw.net/dartapi-assets/core_ui_flame.png",
                "Your watch streak reset! Let's start it back up!",
                "PRIVATE_CALLOUT_ONE_BUTTON",
                listOf(
                    createFakeDartCalloutAction(
                        "primary-button-cta",
                        "modal",
                        "VIEWER_MILESTONES_CONSENT",
                        "View",
                        "1",
                        "",
                        "",
                        ""
                    )
                )
            )
        )
    }

    /**
     * The name argument is used twice: as the pub-sub event name and as the last constructor
     * argument of PrivateCalloutsModel. Arguments are passed by position, so their order must
     * match the model constructors.
     */
    private fun createFakeDartCalloutEvent(
        name: String,
        id: String,
        imageUrl: String,
        title: String,
        type: String,
        actions: List<PrivateCalloutsActionModel>
    ): PrivateCalloutsPubSubEventModel {
        return PrivateCalloutsPubSubEventModel(
            name,
            PrivateCalloutsPubSubEventModel.PrivateCallouts(
                PrivateCalloutsModel(
                    id,
                    imageUrl,
                    title,
                    type,
                    actions,
                    name
                )
            )
        )
    }

    /**
     * Every parameter is a String passed by position, so swapping two arguments here or at a call
     * site still compiles but fills the wrong model fields.
     */
    private fun createFakeDartCalloutAction(
        buttonId: String,
        buttonType: String,
        consentType: String,
        label: String,
        payload: String,
        disabled: String,
        linkUrl: String,
        accessibilityLabel: String
    ): PrivateCalloutsActionModel {
        return PrivateCalloutsActionModel(
            buttonId,
            buttonType,
            consentType,
            label,
            payload,
            disabled,
            linkUrl,
            accessibilityLabel
        )
    }
}
