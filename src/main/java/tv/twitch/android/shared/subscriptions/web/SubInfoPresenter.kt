/*
 * Drives a two-panel subscription sheet for one channel. Product info and promos are fetched off
 * the main thread and pushed as a Loaded or Error state, and the init subscription renders Loaded
 * data into the primary panel or toasts and hides on Error. show starts purchase session tracking,
 * emits a Shown event carrying the container, refetches through onActive and animates the sheet
 * up; hide animates it down, then emits Hidden and goes inactive. Buy buttons fetch a checkout URL
 * and open a web view fragment, while see-more swaps the secondary tier panel into the container.
 * inflateViewDelegate must run before show can display anything, because show and hide skip view
 * work while the container is null.
 */
package tv.twitch.android.shared.subscriptions.web

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.CommerceSessionTrackingData
import tv.twitch.android.shared.subscriptions.SubscriptionViewDelegateFactory
import tv.twitch.android.shared.subscriptions.models.web.ChannelInfoModel
import tv.twitch.android.shared.subscriptions.models.web.SubscriptionTier
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.theatre.ITheatreSubscriptionPresenter
import tv.twitch.android.util.Logger
import tv.twitch.android.util.ToastUtil

class SubInfoPresenter @Inject constructor(
    private val mActivity: FragmentActivity,
    private val mFetcher: SubInfoFetcher,
    private val mTracker: WebSubscriptionTracker,
    private val mReferrer: SubscriptionInfoDialog.Referrer,
    private val mToastUtil: ToastUtil,
    private val subscriptionViewDelegateFactory: SubscriptionViewDelegateFactory,
    private val webViewRouter: WebViewRouter,
    internal val purchaseTracker: CommercePurchaseTracker,
    private val eventDispatcher: EventDispatcher<ITheatreSubscriptionPresenter.Event>,
    private val backPressManager: BackPressManager
) : RxPresenter<SubInfoPresenter.NetworkState, SubInfoPrimaryViewDelegate>(),
    ITheatreSubscriptionPresenter {

    /**
     * States pushed into the base presenter: Loaded pairs the channel with its fetched info and
     * promos, and Error is a singleton carrying no detail.
     */
    sealed class NetworkState : PresenterState {
        data class Loaded(val channelInfo: SubscriptionChannelModel, val infoAndPromo: SubInfoFetcher.InfoAndPromo) :
            NetworkState()

        object Error : NetworkState()
    }

    override val eventObserver: Flowable<ITheatreSubscriptionPresenter.Event> = eventDispatcher.eventObserver()

    /**
     * The three view delegates stay null until inflateViewDelegate runs; every use goes through a
     * safe call, so calls made earlier are silently ignored.
     */
    private var mPrimaryViewDelegate: SubInfoPrimaryViewDelegate? = null
    private var mSecondaryViewDelegate: SubInfoSecondaryViewDelegate? = null
    private var mContainerViewDelegate: SubInfoContainerViewDelegate? = null
    /**
     * Remembered from the latest Loaded state so that later activations can refetch products for
     * the same channel.
     */
    private var channelInfo: SubscriptionChannelModel? = null

    /**
     * Each emission pairs the currently attached view with a pushed state; Error hides the sheet
     * with hide's default stopTracking argument.
     */
    init {
        // bind view to data when the data loads
        directSubscribe(viewAndStateObserver(), onNext = {
            val viewDelegate = it.view
            val state = it.state
            when (state) {
                is NetworkState.Loaded -> {
                    this.handleDataLoaded(viewDelegate, state.channelInfo, state.infoAndPromo)
                }
                is NetworkState.Error -> {
                    mToastUtil.showToast(R.string.network_error)
                    hide()
                }
            }
        })
    }

    /**
     * channelInfo is null until a first Loaded state arrives, so the first load must come from a
     * direct loadSubscriptionProducts call; after that, every show, which calls onActive,
     * refetches fresh data.
     */
    override fun onActive() {
        super.onActive()
        channelInfo?.let { loadSubscriptionProducts(it) }
    }

    override fun inflateViewDelegate() {
        val viewDelegates = subscriptionViewDelegateFactory.createSubInfoViewDelegates(mActivity)
        with(viewDelegates.first) {
            setCloseButtonClickListener { goBack() }
            // Only the primary delegate is attached as this presenter's view; the secondary one is
            // only ever placed into the container by showViewInContainer.
            attach(this)
            mPrimaryViewDelegate = this
        }

        with(viewDelegates.second) {
            setCloseButtonClickListener { goBack() }
            mSecondaryViewDelegate = this
        }

        // The container is built around the primary delegate, so the primary panel is what it
        // holds at creation.
        mContainerViewDelegate =
            subscriptionViewDelegateFactory.createContainerViewDelegate(mActivity, viewDelegates.first)
    }

    override fun loadSubscriptionProducts(channelModel: SubscriptionChannelModel) {
        // The flow-start tracking event sits in doOnSubscribe, so it fires on every fetch,
        // including each refetch triggered by onActive.
        val fetchInfoSingle = mFetcher.fetchProductInfoAndPromos(channelModel.name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mTracker.subscriptionFlowStart(mReferrer, channelModel.name, channelModel.id) }
        // The subscription is handed to autoDispose, and both outcomes feed the state stream
        // rather than touching views directly.
        autoDispose(fetchInfoSingle.subscribe(
            { infoAndPromo -> pushState(NetworkState.Loaded(channelModel, infoAndPromo)) },
            { throwable ->
                Logger.e("Error fetching sub info", throwable)
                pushState(NetworkState.Error)
            }
        ))
    }

    override fun show(
        pageType: SubscriptionPageType,
        trackingMetadata: SubscribeButtonTrackingMetadata,
        subscriptionScreen: SubscriptionScreen,
        chatModeMetadata: ChatModeMetadata
    ) {
        // Returning early on a visible sheet avoids a second tracking session and a duplicate
        // Shown event, but also skips re-enabling back press.
        if (isVisible()) {
            return
        }
        mContainerViewDelegate?.let { containerViewDelegate ->
            startSessionTracking(pageType, trackingMetadata, subscriptionScreen, chatModeMetadata)
            eventDispatcher.pushEvent(ITheatreSubscriptionPresenter.Event.Shown(
                SubscriptionPagerPresenter.SubscriptionViewDelegateInfo(containerViewDelegate, false)
            ))
            onActive()
            containerViewDelegate.animateUp()
        }

        // Registered even when the container is null and nothing was shown.
        backPressManager.enableBackPressFor(this, this::goBack)
    }

    override fun hide(stopTracking: Boolean) {
        // Back press is released before the visibility check so the handler is dropped even when
        // the sheet is already detached.
        backPressManager.disableBackPressFor(this)
        if (!isVisible()) {
            return
        }
        // Session tracking stops only when the caller asks; hiding without it keeps the current
        // purchase session open.
        if (stopTracking) {
            purchaseTracker.stopSessionTracking(CommercePurchaseTracker.ProductGroup.SubscriptionAndCommunityGift)
        }
        // The Hidden event and onInactive wait for the down animation to finish, so hide listeners
        // run after the sheet is gone; a null container means neither happens.
        mContainerViewDelegate?.animateDown {
            eventDispatcher.pushEvent(ITheatreSubscriptionPresenter.Event.Hidden(false))
            onInactive()
        }
    }

    override fun isVisible(): Boolean {
        // Visible means the container is attached to a parent; a missing container counts as not
        // visible.
        return mContainerViewDelegate?.hasParent() == true
    }

    private fun showViewInContainer(viewDelegate: BaseViewDelegate) {
        mContainerViewDelegate?.showViewInContainer(viewDelegate)
    }

    fun getContainerViewDelegate(): SubInfoContainerViewDelegate? = mContainerViewDelegate

    /**
     * Every call adds another subscription, so repeated calls stack listeners that all run on each
     * Hidden event.
     */
    fun setOnHideListener(listener: () -> Unit) {
        directSubscribe(
            eventObserver.ofType(ITheatreSubscriptionPresenter.Event.Hidden::class.java),
            onNext = {
                listener()
            }
        )
    }

    // If the secondary panel is being shown, goBack swaps it out for the primary panel;
    // otherwise it hides the presenter.
    private fun goBack() {
        // For example, with the tier list showing, the first back press restores the primary panel
        // and a second one hides the sheet.
        if (isVisible()) {
            if (isSecondaryPanelVisible()) {
                mPrimaryViewDelegate?.let(::showViewInContainer)
            } else {
                hide()
            }
        }
    }

    private fun handleDataLoaded(
        viewDelegate: SubInfoPrimaryViewDelegate,
        channelInfo: SubscriptionChannelModel,
        infoAndPromo: SubInfoFetcher.InfoAndPromo
    ) {
        this.channelInfo = channelInfo
        // The main buy button passes channelInfoModel.name as the tier name, and emote ids are
        // copied into an ArrayList because the Bundle takes that type.
        viewDelegate.bindChannelInfo(
            channelInfo.displayName,
            infoAndPromo.channelInfoModel,
            infoAndPromo.baseTierPromo,
            infoAndPromo.otherTiersWithPromo,
            { handleBuyButtonClicked(channelInfo, infoAndPromo.channelInfoModel.name, ArrayList(infoAndPromo.channelInfoModel.filteredEmoteIds)) },
            { handleSeeMoreButtonClicked(infoAndPromo.channelInfoModel, channelInfo, infoAndPromo.otherTiersWithPromo) },
            ::handleTermsOfSaleClicked
        )
        showViewInContainer(viewDelegate)
    }

    private fun handleBuyButtonClicked(
        model: SubscriptionChannelModel, tierName: String,
        filteredEmotesIds: java.util.ArrayList<String>
    ) {
        // A failed checkout-URL fetch only logs and toasts; the sheet stays open and no state is
        // pushed.
        val single = mFetcher.fetchCheckoutUrl(tierName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        autoDispose(single.subscribe(
            { url -> showCheckoutWebview(model, url, filteredEmotesIds) },
            { Logger.e("Error fetching checkout URL", it); mToastUtil.showToast(R.string.network_error) }
        ))
    }

    private fun showCheckoutWebview(
        model: SubscriptionChannelModel,
        url: String,
        filteredEmotesIds: ArrayList<String>
    ) {
        val args = Bundle()
        args.putString("url", url)
        // The title resolves to null when the container or its content view is missing, and
        // putString stores that null.
        args.putString("title", mContainerViewDelegate?.contentView?.resources?.getString(
            R.string.subscribe_to_channel,
            model.displayName
        ))

        args.putInt("channelId", model.id)
        args.putString("channelName", model.name)
        // The fragment reads the checkout URL, title, channel id, name and subscriber emote ids
        // from these Bundle keys, so the key strings must match what it expects.
        args.putStringArrayList("subscriberEmotes", filteredEmotesIds)

        val webViewFragment = SubscriptionWebViewFragment()
        webViewFragment.arguments = args

        val fragTrans = mActivity.supportFragmentManager.beginTransaction()
        webViewFragment.show(fragTrans, "SubscriptionWebViewFragment")
    }

    private fun handleSeeMoreButtonClicked(
        channelModel: ChannelInfoModel,
        subChannelModel: SubscriptionChannelModel,
        list: List<SubInfoFetcher.TierWithPromo>?
    ) {
        // With no other tiers, see-more does nothing and the primary panel stays.
        if (list == null) {
            return
        }

        mSecondaryViewDelegate?.let {
            // Each tier's buy button uses that tier's own name and emote ids, unlike the primary
            // panel, which uses the channel model's name.
            it.bindTiers(
                channelModel,
                list,
                { model: SubscriptionTier ->
                    handleBuyButtonClicked(
                        subChannelModel,
                        model.name,
                        ArrayList(model.filteredEmoteIds)
                    )
                },
                ::handleTermsOfSaleClicked
            )
            showViewInContainer(it)
        }
    }

    internal fun handleTermsOfSaleClicked() {
        webViewRouter.showWebViewActivity(
            mActivity,
            tv.twitch.android.shared.subscriptions.R.string.subscription_terms_of_sale_url,
            R.string.subscription_terms_of_sale
        )
    }

    /**
     * True only while the secondary panel is attached to a parent; a missing delegate counts as
     * not visible.
     */
    private fun isSecondaryPanelVisible() = mSecondaryViewDelegate?.hasParent() ?: false

    private fun startSessionTracking(
        pageType: SubscriptionPageType,
        trackingMetadata: SubscribeButtonTrackingMetadata?,
        subscriptionScreen: SubscriptionScreen,
        chatModeMetadata: ChatModeMetadata
    ) {
        // Without button metadata no purchase session is started at all.
        trackingMetadata?.let {
            val buttonDataFlowable = Flowable.just(it)
            val openStateFlowable =
                stateObserver().ofType(SubscriptionPagerPresenter.State.Hidden::class.java)
            // Flowable.just emits once at subscription, and withLatestFrom forwards it only if the
            // state stream has already produced a matching Hidden value by then; otherwise the
            // item is dropped and nothing is tracked.
            val combinedFlowable = buttonDataFlowable.withLatestFrom(openStateFlowable, { t1, t2 -> t1 to t2 })
            directSubscribe(
                combinedFlowable,
                onNext = {
                    val (tracking, hiddenData) = it
                    val productType = when (pageType) {
                        SubscriptionPageType.SubscribePageType -> CommerceProductType.Subscriptions
                        SubscriptionPageType.GiftPageType -> CommerceProductType.CommunityGift
                    }
                    purchaseTracker.startSessionTracking(
                        CommerceSessionTrackingData(
                            source = subscriptionScreen,
                            productType = productType,
                            channelId = hiddenData.subscriptionProductsInfo.channelId,
                            isSubscribed = hiddenData.subscriptionProductsInfo.isSubscribed,
                            chatModeMetadata = chatModeMetadata
                        ), tracking.buttonStringRes
                    )
                }
            )
        }
    }
}
