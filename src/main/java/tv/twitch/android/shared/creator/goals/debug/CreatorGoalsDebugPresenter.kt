package tv.twitch.android.shared.creator.goals.debug

import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.creatorgoals.CreatorGoalContributionType
import tv.twitch.android.models.creatorgoals.CreatorGoalNoticeModel
import tv.twitch.android.shared.chat.pub.ChatDebugFeature
import tv.twitch.android.shared.chat.pub.IChatDebugContainer
import tv.twitch.android.shared.chat.pub.R
import tv.twitch.android.shared.commerce.debug.CommerceDebugSharedPreferenceFile
import tv.twitch.android.shared.creator.goals.data.CreatorGoalsDebugDataSource
import tv.twitch.android.shared.creator.goals.details.SubGoalDetailDialogPresenter
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import android.view.ViewGroup

/**
 * Presenter responsible for adding a debug menu item that shows a debug bottom sheet for testing creator goals. This
 * menu bottom sheet view will allow for injecting events and information into the open chat for emulating various
 * creator goal educational banners.
 *
 * The idea is that chat can trigger this presenter to inject a feature meant for when debug mode is enabled and we have
 * specified the correct shared preference that allows creator goals debugging
 */
@Suppress("LongParameterList")
class CreatorGoalsDebugPresenter @Inject constructor(
    private val buildConfigUtil: BuildConfigUtil,
    private val debugPrefs: CommerceDebugSharedPreferenceFile,
    private val viewDelegateFactory: CreatorGoalsDebugViewDelegate.Factory,
    private val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    private val chatDebugContainer: IChatDebugContainer,
    internal val subGoalDetailDialogPresenter: SubGoalDetailDialogPresenter,
    internal val debugDataSource: CreatorGoalsDebugDataSource
) : RxPresenter<CreatorGoalsDebugPresenter.State, CreatorGoalsDebugViewDelegate>(), BackPressListener {

    init {
        // Registered so that the detail dialog presenter follows this presenter's lifecycle
        // events.
        registerSubPresentersForLifecycleEvents(subGoalDetailDialogPresenter)
    }

    /**
     * Internal state for this presenter, required as to match the convention for typing our presenter but we have no
     * viable state necessary for just a debug menu.
     */
    class State : PresenterState, ViewDelegateState

    /**
     * Stays 0 until bind is called, so in that case the info dialogs are shown with channel id 0.
     */
    private var channelId: Int = 0

    /**
     * Optional binder method used to hook in the channel id to use for injecting when debug dialogs are inflated.
     */
    fun bind(channelId: Int) {
        this.channelId = channelId
    }

    /**
     * Method that should be called (if our debug creator goals is enabled) for triggering this presenter to hook
     * in the debug menu view delegate and inject its feature.
     */
    fun maybeAddDebugMenu() {
        // The menu item is added only when both the debug build config and the creator goals debug
        // preference are on; otherwise this call does nothing.
        if (buildConfigUtil.isDebugConfigEnabled() && debugPrefs.isCreatorGoalsDebugEnabled) {
            chatDebugContainer.addFeature(
                ChatDebugFeature(
                    "Creator Goals",
                    R.id.creator_goals_debug_view,
                    {
                        // The cast requires the bottom sheet's content view to be a ViewGroup,
                        // because it is the parent used when inflating the menu layout.
                        val debugViewDelegate = viewDelegateFactory.create(bottomSheetViewDelegate.contentView as ViewGroup)
                        // Each time the feature is opened, a new view delegate is created,
                        // attached and subscribed. Attaching before showing ensures the presenter
                        // is bound to the view being displayed.
                        attach(debugViewDelegate)
                        bottomSheetViewDelegate.show(debugViewDelegate)

                        directSubscribe(
                            debugViewDelegate.eventObserver(),
                            onNext = {
                                when (it) {
                                    is CreatorGoalsDebugViewDelegate.ViewEvent.StartSubGoalClicked -> {
                                        // The total subs buttons push SUB_POINTS events, while the
                                        // new subs buttons below use NEW_SUB_POINTS, so each group
                                        // emulates a different goal type.
                                        debugDataSource.debugEventDispatcher
                                            .pushEvent(
                                                CreatorGoalsDebugDataSource.CreatorGoalsDebugEvent
                                                    .CreatorGoalStarted(CreatorGoalContributionType.SUB_POINTS)
                                            )
                                    }
                                    is CreatorGoalsDebugViewDelegate.ViewEvent.AchievedSubGoalClicked -> {
                                        debugDataSource.debugEventDispatcher
                                            .pushEvent(
                                                CreatorGoalsDebugDataSource.CreatorGoalsDebugEvent
                                                    .CreatorGoalAchieved(CreatorGoalContributionType.SUB_POINTS)
                                            )
                                    }
                                    is CreatorGoalsDebugViewDelegate.ViewEvent.ShowSubGoalInfoDialogClicked -> {
                                        subGoalDetailDialogPresenter.show(
                                            createDebugCreatorGoalNoticeModel(false),
                                            channelId
                                        )
                                    }
                                    // These events are singleton objects, so matching by equality
                                    // behaves the same as the is checks above.
                                    CreatorGoalsDebugViewDelegate.ViewEvent.StartNewSubsGoalClicked -> {
                                        debugDataSource.debugEventDispatcher
                                            .pushEvent(
                                                CreatorGoalsDebugDataSource.CreatorGoalsDebugEvent
                                                    .CreatorGoalStarted(CreatorGoalContributionType.NEW_SUB_POINTS)
                                            )
                                    }
                                    CreatorGoalsDebugViewDelegate.ViewEvent.AchievedNewSubsGoalClicked -> {
                                        debugDataSource.debugEventDispatcher
                                            .pushEvent(
                                                CreatorGoalsDebugDataSource.CreatorGoalsDebugEvent
                                                    .CreatorGoalAchieved(CreatorGoalContributionType.NEW_SUB_POINTS)
                                            )
                                    }
                                    CreatorGoalsDebugViewDelegate.ViewEvent.ShowNewSubsGoalInfoDialogClicked -> {
                                        subGoalDetailDialogPresenter.show(
                                            createDebugCreatorGoalNoticeModel(true),
                                            channelId
                                        )
                                    }
                                }
                            }
                        )
                    }
                )
            )
        }
    }

    /**
     * Builds a fixed sample notice. Only the contribution type differs between the total subs and
     * new subs dialogs, so the two use the same values.
     */
    private fun createDebugCreatorGoalNoticeModel(isNewSubsGoal: Boolean): CreatorGoalNoticeModel {
        return CreatorGoalNoticeModel(
            if (isNewSubsGoal) CreatorGoalContributionType.NEW_SUB_POINTS else CreatorGoalContributionType.SUB_POINTS,
            88,
            100,
            "Pushing for that first 100 Subs!"
        )
    }

    /**
     * Consumes the back press only to hide an expanded sheet. Returning false lets other listeners
     * handle the press when the sheet is not expanded.
     */
    override fun onBackPressed(): Boolean {
        if (bottomSheetViewDelegate.isExpanded) {
            bottomSheetViewDelegate.hide()
            return true
        }
        return false
    }
}
