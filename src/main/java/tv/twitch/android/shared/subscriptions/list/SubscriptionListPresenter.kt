/*
 * Shows the user's subscription benefits as a paged list, with loading, loaded, empty and error
 * states kept by a state machine. A fetch starts when the presenter becomes active and attached,
 * when retry is tapped, or when the list scrolls to the bottom. Each result goes back into the
 * machine as an event, and the machine picks the next state and may request an action. Loaded
 * benefits are sorted into sections by the adapter binder. Tapping an item is tracked and then
 * opens either a channel's subscription screen or the Turbo screen.
 */
package tv.twitch.android.shared.subscriptions.list

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.commerce.TurboPurchaseScreen
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.IntentRouter
import tv.twitch.android.routing.routers.SubscriptionRouter
import tv.twitch.android.routing.routers.TurboRouter
import tv.twitch.android.shared.subscriptions.SubscriptionTracker
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitNodeModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitOwner
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async

class SubscriptionListPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterBinder: SubscriptionListAdapterBinder,
    private val fetcher: SubscriptionBenefitFetcher,
    private val tracker: SubscriptionTracker,
    private val subscriptionRouter: SubscriptionRouter,
    private val turboRouter: TurboRouter,
    private val intentRouter: IntentRouter,
    private val experimentHelper: ExperimentHelper
) : RxPresenter<SubscriptionListPresenter.State, ContentListViewDelegate>() {

    sealed class Event : StateUpdateEvent {
        object InitialFetchRequested : Event()
        object OnFetchEmpty : Event()
        object OnFetchFailure : Event()
        object OnFetchMoreFailure : Event()
        object OnRetryClicked : Event()
        data class OnFetchSuccess(val benefits: List<SubscriptionBenefitNodeModel>) : Event()

        sealed class View : Event(), ViewDelegateEvent {
            object OnScrolledToBottom : View()
        }
    }

    sealed class Action : PresenterAction {
        object FetchInitial : Action()
        object FetchMore : Action()
        data class BindBenefits(val benefits: List<SubscriptionBenefitNodeModel>) : Action()
    }

    /**
     * Initial state is [Init].
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()
        object Loaded : State()
        object Empty : State()
        object Error : State()
    }

    /**
     * Events map to a state plus an optional action. Retry and InitialFetchRequested reset to
     * Init, which renders Loading, and request an initial fetch. Scrolling keeps the current state
     * and requests the next page, so Loaded + OnScrolledToBottom gives Loaded + FetchMore. A
     * fetch-more failure also keeps the current state, so rows already bound stay on screen rather
     * than being replaced by the error view.
     */
    val stateMachine = StateMachine<State, Event, Action>(
        State.Init,
        actionHandler = { action ->
            when (action) {
                is Action.FetchInitial -> initialFetchAndBindSubscriptions()
                is Action.FetchMore -> fetchAndBindSubscriptions()
                is Action.BindBenefits -> bindSubscriptions(action.benefits)
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.InitialFetchRequested -> State.Init + Action.FetchInitial
                is Event.View.OnScrolledToBottom -> state + Action.FetchMore
                is Event.OnFetchEmpty -> State.Empty.noAction()
                is Event.OnFetchSuccess -> State.Loaded + Action.BindBenefits(event.benefits)
                is Event.OnFetchFailure -> State.Error.noAction()
                is Event.OnFetchMoreFailure -> state.noAction()
                is Event.OnRetryClicked -> State.Init + Action.FetchInitial
            }
        }
    )

    /**
     * Every tap is tracked first, whatever the owner. Channel owners open the product screen, with
     * the channel id converted by toInt(). Turbo opens the Turbo purchase flow. Any other owner is
     * only tracked.
     */
    private val subscriptionClickListener: (SubscriptionBenefitNodeModel) -> Unit = { model ->
        tracker.trackTapYourSubscriptionItem(model)
        when (val owner = model.owner) {
            is SubscriptionBenefitOwner.Channel -> {
                subscriptionRouter.showSubscriptionProductFragment(
                    activity,
                    owner.channelId.toInt(),
                    owner.channelDisplayName,
                    SubscriptionScreen.YOUR_SUBSCRIPTIONS
                )
            }
            SubscriptionBenefitOwner.Turbo -> {
                turboRouter.showTurboSubscription(
                    activity,
                    TurboPurchaseScreen.SUBSCRIPTION_MANAGEMENT
                )
            }
            else -> Unit
        }
    }

    init {
        registerStateMachine(stateMachine)

        // Each state maps one-to-one to a list view state, so Init always shows the loading view.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            when (state) {
                is State.Init -> viewDelegate.render(ListViewState.Loading)
                is State.Loaded -> viewDelegate.render(ListViewState.Loaded)
                is State.Empty -> viewDelegate.render(ListViewState.Empty)
                is State.Error -> viewDelegate.render(ListViewState.Error)
            }
        }

        // Configuration changes are only forwarded to the view delegate here; the presenter itself
        // reloads nothing.
        directSubscribe(configurationChangedObserver) { vd ->
            vd.onConfigurationChanged()
        }

        // fetch when the presenter becomes active and attached
        directSubscribe(onActiveAndAttachedObservable()) { it ->
            if (it.isActiveAndAttached) {
                initialFetchAndBindSubscriptions()
            }
        }
    }

    override fun attach(viewDelegate: ContentListViewDelegate) {
        super.attach(viewDelegate)
        // The adapter is set on every attach because each attach may bring a different view
        // delegate.
        viewDelegate.setAdapter(adapterBinder.adapter)

        val scrolledToBottom = viewDelegate.eventObserver()
            .ofType(ContentListViewDelegate.ListViewEvent.ScrolledToBottom::class.java)
        // This subscription is disposed when the view detaches, so attaching again does not
        // forward scroll events twice.
        directSubscribe(scrolledToBottom, DisposeOn.VIEW_DETACHED) {
            stateMachine.pushEvent(Event.View.OnScrolledToBottom)
        }

        // Tapping retry in the error view sends OnRetryClicked, which moves the state to Init and
        // starts an initial fetch.
        viewDelegate.updateErrorStateNoContentConfig(
            NoContentConfig.createDefaultErrorConfig(activity, true).copy(
                listener = {
                    stateMachine.pushEvent(Event.OnRetryClicked)
                }
            ))

        viewDelegate.updateEmptyStateNoContentConfig(
            NoContentConfig(
                drawableRes = R.drawable.giveplz,
                title = activity.getString(StringsR.string.no_subscriptions),
                body = activity.getString(StringsR.string.browse_channels_to_check_out),
                buttonText = activity.getString(StringsR.string.browse_channels),
                listener = {
                    intentRouter.goToBrowse(activity, Bundle().apply {
                        // The browse screen receives FilterableContentType.Categories under the
                        // "contentType" key.
                        putSerializable(
                            "contentType",
                            FilterableContentType.Categories
                        )
                    })
                }
            )
        )
    }

    private fun initialFetchAndBindSubscriptions() {
        // When the fetcher reports no refresh is needed, nothing is cleared or fetched. This also
        // applies to retries and re-attaches.
        if (!fetcher.shouldRefresh()) return

        // Clearing the adapter and resetting the fetcher before the first page stops old rows from
        // being shown twice. It also makes paging start over.
        adapterBinder.clear()
        fetcher.reset()

        val fetchDisposable = fetcher
            .initialFetch()
            .async()
            .subscribe({ benefits ->
                if (fetcher.isEmpty()) {
                    stateMachine.pushEvent(Event.OnFetchEmpty)
                } else {
                    stateMachine.pushEvent(Event.OnFetchSuccess(benefits))
                }
            }, { error ->
                Logger.e("Failed to load initial subscription benefits", error)
                stateMachine.pushEvent(Event.OnFetchFailure)
            })

        // The fetch is tied to the presenter's disposables, so its callbacks stop once the
        // presenter disposes them.
        addDisposable(fetchDisposable)
    }

    private fun fetchAndBindSubscriptions() {
        val fetchDisposable = fetcher
            .fetchMore()
            .async()
            .subscribe({ benefits ->
                if (fetcher.isEmpty()) {
                    stateMachine.pushEvent(Event.OnFetchEmpty)
                } else {
                    stateMachine.pushEvent(Event.OnFetchSuccess(benefits))
                }
            }, { error ->
                Logger.e("Failed to load subscription benefits", error)
                // A failed page is only logged, and the state does not change. Scrolling to the
                // bottom again requests another page.
                stateMachine.pushEvent(Event.OnFetchMoreFailure)
            })

        addDisposable(fetchDisposable)
    }

    /**
     * Splits one page of benefits into four sections. Each item lands in exactly one section,
     * checked in this order: gift, then Turbo owner, then Android platform, then everything else.
     * For example, a gifted Turbo subscription goes to gifts, and a non-gift Turbo bought on
     * Android goes to Turbo.
     */
    private fun bindSubscriptions(list: List<SubscriptionBenefitNodeModel>) {
        val giftList = mutableListOf<SubscriptionBenefitNodeModel>()
        val androidList = mutableListOf<SubscriptionBenefitNodeModel>()
        val turboList = mutableListOf<SubscriptionBenefitNodeModel>()
        val otherList = mutableListOf<SubscriptionBenefitNodeModel>()

        // a gift goes to the gift section even if it is Turbo or bought on Android
        list.forEach {
            when {
                it.giftSubInfo.isGift -> giftList.add(it)
                it.owner is SubscriptionBenefitOwner.Turbo -> turboList.add(it)
                it.platform == SubscriptionPlatform.ANDROID -> androidList.add(it)
                else -> otherList.add(it)
            }
        }

        // The adapter binder receives the sections in this order: Android, gift, other, then
        // Turbo. This differs from the order in which items are sorted above.
        adapterBinder.addAndroidSubscriptions(androidList, subscriptionClickListener)
        adapterBinder.addGiftSubscriptions(giftList, subscriptionClickListener)
        adapterBinder.addOtherSubscriptions(otherList, subscriptionClickListener)

        // Turbo items are given to the adapter only when the user is in the on group of the Turbo
        // experiment. Otherwise they are not added to any section.
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.TURBO)) {
            adapterBinder.addTurboSubscription(turboList, subscriptionClickListener)
        }
    }
}
