/*
 * Shows the subscription pager inside a bottom sheet dialog. Channel and page data arrive by
 * injection. onCreate pushes a load request to the pager parent's event dispatcher. onCreateView
 * subscribes to the parent's request dispatcher and then pushes a show request, so the pager's
 * view is moved into this dialog's container, and a hide request dismisses the dialog. That
 * subscription lives from onCreateView to onDestroyView, and the companion create method packs the
 * same data into arguments for a new instance.
 */
package tv.twitch.android.shared.subscriptions.iap

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.Utility
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.pager.parent.DialogSubscriptionPagerParent
import tv.twitch.android.shared.subscriptions.pager.parent.SubscriptionPagerParentEvent
import tv.twitch.android.shared.subscriptions.pager.parent.SubscriptionPagerParentRequest
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

class SubscriptionPagerDialogFragment : DaggerBottomSheetDialogFragment() {
    @Inject
    @field:Named("channelDisplayName")
    lateinit var channelDisplayName: String

    /**
     * Holds 0 until injection runs; JvmField turns it into a plain field that field injection can
     * set.
     */
    @Inject
    @field:Named("channelId")
    @JvmField
    var channelId: Int = 0

    @Inject
    @field:Named("channelName")
    lateinit var channelName: String

    @Inject
    lateinit var chatModeMetadata: ChatModeMetadata

    @Inject
    lateinit var experience: Experience

    @Inject
    lateinit var pagerParent: DialogSubscriptionPagerParent

    /**
     * Holds only the request subscription made in onCreateView. clear() disposes it but keeps the
     * container usable, so a recreated view can subscribe again.
     */
    private val disposable = CompositeDisposable()

    @Inject
    lateinit var presenter: SubscriptionPagerPresenter

    @Inject
    lateinit var subscriptionPageType: SubscriptionPageType

    @Inject
    lateinit var subscriptionScreen: SubscriptionScreen

    @Inject
    lateinit var trackingMetadata: SubscribeButtonTrackingMetadata

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ties the presenter to this fragment's lifecycle events before any pager event is pushed.
        registerForLifecycleEvents(presenter)
        // The load request is sent once per fragment creation, before any view exists, and is
        // built from the three injected channel fields.
        pagerParent.eventDispatcher.pushState(
            SubscriptionPagerParentEvent.LoadRequested(
                SubscriptionChannelModel(
                    this.channelId,
                    this.channelName,
                    this.channelDisplayName
                )
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentContainer = FrameLayout(requireActivity())
        // Width matches the parent. Height is 70% of the screen, so an 800 dp screen gives
        // 560 dp, converted to pixels.
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (Utility.dpToPixels(Utility.getScreenHeightInDP(context)) * 0.7).toInt())
        contentContainer.setLayoutParams(layoutParams)
        // Requests are observed on the main thread because handling them moves views or dismisses
        // the dialog.
        disposable += pagerParent.requestDispatcher.eventObserver()
            .mainThread()
            .safeSubscribe {
                when (it) {
                    is SubscriptionPagerParentRequest.ShowInParent -> {
                        // The pager view is detached from any earlier parent and placed in this
                        // container, which is what the dialog displays.
                        it.viewDelegate.removeFromParentAndAddTo(contentContainer)
                    }
                    is SubscriptionPagerParentRequest.HideInParent -> {
                        dismiss()
                    }
                    SubscriptionPagerParentRequest.InitiatePlayerInPlayer -> {
                        // Not handled in the dialog
                    }
                }
            }
        // Runs on every view creation, not only the first, and passes the injected page type,
        // tracking, screen and chat mode data.
        pagerParent.eventDispatcher.pushState(
            SubscriptionPagerParentEvent.ShowRequested(
                subscriptionPageType,
                trackingMetadata,
                subscriptionScreen,
                chatModeMetadata
            )
        )
        return contentContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setParentBackgroundTransparent(view)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touching outside the sheet cancels the dialog.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops request handling once the view is gone, so a later ShowInParent
        // cannot add the pager to a destroyed container.
        disposable.clear()
    }

    companion object {
        /**
         * Returns a new fragment whose arguments hold the channel fields and the page, tracking,
         * screen and chat mode data under fixed string keys. Whatever reads those keys for
         * injection must use the same strings.
         */
        fun create(
            channelInfo: SubscriptionChannelModel,
            selectedPageType: SubscriptionPageType,
            trackingMetadata: SubscribeButtonTrackingMetadata,
            screen: SubscriptionScreen,
            chatModeMetadata: ChatModeMetadata
        ): SubscriptionPagerDialogFragment {
            val fragment = SubscriptionPagerDialogFragment()
            val bundle = Bundle()
            bundle.putInt("channelId", channelInfo.id)
            bundle.putString("channelName", channelInfo.name)
            bundle.putString("displayName", channelInfo.displayName)
            // The page type is stored as Serializable, while the other three objects are stored as
            // Parcelable.
            bundle.putSerializable("subscriptionPage", selectedPageType)
            bundle.putParcelable("subscribeButtonTrackingMetadata", trackingMetadata)
            bundle.putParcelable("subscriptionScreen", screen)
            bundle.putParcelable("parcelableChatModeMetadata", chatModeMetadata)
            fragment.arguments = bundle
            return fragment
        }
    }
}
