/*
 * Renders the community gift subscription screen from presenter states: a spinner while loading, a
 * no-content view on error, or a product view listing gift offers when loaded. The product view is
 * one of two lazily inflated layouts, picked by the state's view style. Attaching it rebinds the
 * description, list and anonymous-toggle fields, so the lateinit fields are usable only after a
 * Loaded state has attached a view. Loading and error states empty the container and reset
 * currentViewStyle, so the next Loaded render attaches a view again. User changes to the anonymous
 * toggle are pushed back through eventDispatcher.
 */
package tv.twitch.android.shared.subscriptions.gift

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter.ViewStyle
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.elements.list.NoContentViewDelegate

class CommunityGiftSubscriptionViewDelegate(context: Context, root: View, private val experience: Experience) : RxViewDelegate<CommunityGiftSubscriptionPresenter.State, CommunityGiftSubscriptionPresenter.Event.View>(context, root) {
    /**
     * Null means no product view is attached. It is compared against each Loaded state's style so
     * that an unchanged style does not reattach the view.
     */
    private var currentViewStyle: ViewStyle? = null

    private val noContentViewDelegate: NoContentViewDelegate
    private val noContentViewContainer: ViewGroup = root.findViewById(R.id.no_results)
    private val loadingIndicator: ProgressBar = root.findViewById(R.id.loading_indicator)
    private val giftSubscriptionProductViewContainer: ViewGroup

    /**
     * Inflated with contentView as the parent for layout params but not attached to it. The same
     * instance is reused whenever DEFAULT or any MEOW style is attached.
     */
    private val defaultGiftSubscriptionProductView by lazy {
        LayoutInflater.from(context)
                .inflate(R.layout.community_gift_content_default, contentView as ViewGroup, false) as ViewGroup
    }

    private val overlayGiftSubscriptionProductView by lazy {
        LayoutInflater.from(context)
                .inflate(R.layout.community_gift_content_overlay, contentView as ViewGroup, false) as ViewGroup
    }

    private lateinit var giftDescriptionText: TextView
    private lateinit var giftCommunityRecyclerView: RecyclerView
    /**
     * Nullable because findViewById returns null when the chosen layout has no such id. The safe
     * calls in renderLoadedState then skip these views.
     */
    private var anonymousGiftingSection: Group? = null
    private var anonymousGiftingButton: SwitchCompat? = null

    private val giftAdapter = TwitchAdapter()

    init {
        giftSubscriptionProductViewContainer = root.findViewById(R.id.community_gift_product_view_container)
        val layoutInflater = LayoutInflater.from(context)

        noContentViewDelegate = NoContentViewDelegate.create(layoutInflater, noContentViewContainer, NoContentConfig.createDefaultConfig(context))
        noContentViewContainer.addView(noContentViewDelegate.contentView)
    }

    /**
     * Empties the container first so only one product view is ever present. It then rebinds the
     * child-view fields from the chosen layout before adding that layout. MEOW styles share the
     * default layout.
     */
    private fun attachContentViewForStyle(viewStyle: ViewStyle) {
        removePageContent()
        val productView = when (viewStyle) {
            ViewStyle.DEFAULT -> defaultGiftSubscriptionProductView
            ViewStyle.OVERLAY -> overlayGiftSubscriptionProductView
            ViewStyle.MEOW_PORTRAIT,
            ViewStyle.MEOW_LANDSCAPE_FULL,
            ViewStyle.MEOW_LANDSCAPE_TABLET,
            ViewStyle.MEOW_PORTRAIT_TABLET,
            ViewStyle.MEOW_LANDSCAPE_HALF -> defaultGiftSubscriptionProductView
        }

        giftDescriptionText = productView.findViewById(R.id.gift_description_text)
        giftCommunityRecyclerView = productView.findViewById(R.id.community_gift_list)
        giftCommunityRecyclerView.adapter = giftAdapter
        anonymousGiftingSection = productView.findViewById(R.id.anonymous_gifting_section)
        anonymousGiftingButton = productView.findViewById(R.id.anonymous_gifting_toggle)

        // Runs after all fields are bound and the container was emptied above. This lets a lazily
        // inflated view be attached again after switching away from it and back.
        productView.removeFromParentAndAddTo(giftSubscriptionProductViewContainer)
        currentViewStyle = viewStyle
    }

    private fun maybeChangeContentViewBasedOnStyle(viewStyle: ViewStyle) {
        if (viewStyle == currentViewStyle) return

        attachContentViewForStyle(viewStyle)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()

        // Forces every row to rebind after a configuration change, which is why the lint warning
        // is suppressed above.
        giftAdapter.notifyDataSetChanged()
    }

    override fun render(state: CommunityGiftSubscriptionPresenter.State) {
        when (state) {
            is CommunityGiftSubscriptionPresenter.State.Loaded -> renderLoadedState(state)
            is CommunityGiftSubscriptionPresenter.State.Error -> renderErrorState()
            is CommunityGiftSubscriptionPresenter.State.Initialized -> renderLoadingState()
        }
    }

    private fun renderLoadingState() {
        removePageContent()
        setNoResultsVisible(false)
        setLoadingIndicatorVisible(true)
    }

    private fun renderLoadedState(state: CommunityGiftSubscriptionPresenter.State.Loaded) {
        setBackgroundColorForViewStyle(state.viewStyle)
        setNoResultsVisible(false)
        setLoadingIndicatorVisible(false)
        // Reattaches only when the style differs from the attached one. Repeated Loaded states
        // with the same style keep the current view and just refresh its contents below.
        maybeChangeContentViewBasedOnStyle(state.viewStyle)

        val giftProductsToDisplay = state.displayedGifts
        val channelName = state.channelDisplayName
        val availableGiftQuantitiesInfo = giftProductsToDisplay.mapNotNull {
            it.displayOffer.quantity
        }

        // Example: offers with quantities 1, 5 and 10 give 10. Offers with a null quantity are
        // dropped, and if none remain 0 is used. This value both selects the plural form and fills
        // the count argument.
        val maxQuantityAvailable = availableGiftQuantitiesInfo.maxOrNull() ?: 0
        giftDescriptionText.text = context.resources.getQuantityString(tv.twitch.android.core.strings.R.plurals.community_gift_description,
                maxQuantityAvailable, maxQuantityAvailable, channelName)

        // Replaces the whole item list with one item per displayed gift. Each item gets the
        // anonymous-selection flag and the dispatcher, and MEOW styles map to the item's DEFAULT
        // style.
        giftAdapter.setAdapterItems(giftProductsToDisplay.map {
            CommunityGiftRecyclerItem(
                    context = context,
                    model = it,
                    eventDispatcher = eventDispatcher,
                    experience = experience,
                    isAnonymousGiftOptionSelected = state.isAnonymousGiftOptionSelected,
                    communityGiftRecyclerItemViewStyle = when (state.viewStyle) {
                        ViewStyle.DEFAULT -> CommunityGiftRecyclerItem.ViewStyle.DEFAULT
                        ViewStyle.OVERLAY -> CommunityGiftRecyclerItem.ViewStyle.OVERLAY
                        ViewStyle.MEOW_PORTRAIT,
                        ViewStyle.MEOW_LANDSCAPE_FULL,
                        ViewStyle.MEOW_LANDSCAPE_TABLET,
                        ViewStyle.MEOW_PORTRAIT_TABLET,
                        ViewStyle.MEOW_LANDSCAPE_HALF -> CommunityGiftRecyclerItem.ViewStyle.DEFAULT
                    })
        })

        // Safe call: the section is only shown or hidden when the attached layout contains it.
        anonymousGiftingSection?.visibilityForBoolean(state.isAnonymousGiftOptionAvailable)

        anonymousGiftingButton?.apply {
            // The listener is cleared before setting isChecked so the programmatic update does not
            // push a GiftAnonymouslyOptionToggled event back to the presenter. It is then
            // reinstalled to report only user toggles.
            setOnCheckedChangeListener(null)
            isChecked = state.isAnonymousGiftOptionSelected
            setOnCheckedChangeListener { _, isChecked ->
                eventDispatcher.pushEvent(CommunityGiftSubscriptionPresenter.Event.View.GiftAnonymouslyOptionToggled(isChecked))
            }
        }
    }

    private fun setBackgroundColorForViewStyle(viewStyle: ViewStyle) {
        // OVERLAY gets a transparent background. Every other style, including all MEOW styles,
        // gets the base background color.
        contentView.setBackgroundResource(when (viewStyle) {
            ViewStyle.OVERLAY -> tv.twitch.android.core.ui.kit.resources.R.color.transparent
            else -> tv.twitch.android.core.resources.R.color.background_base
        })
    }

    private fun renderErrorState() {
        removePageContent()
        setNoResultsVisible(true)
        setLoadingIndicatorVisible(false)
    }

    private fun removePageContent() {
        giftSubscriptionProductViewContainer.removeAllViews()
        // Resetting to null makes the next Loaded state attach a product view even if its style
        // matches the one shown before.
        currentViewStyle = null
    }

    private fun setNoResultsVisible(isVisible: Boolean) {
        noContentViewContainer.visibilityForBoolean(isVisible)
    }

    private fun setLoadingIndicatorVisible(isVisible: Boolean) {
        loadingIndicator.visibilityForBoolean(isVisible)
    }

    companion object {
        /**
         * Inflates the root layout with container only supplying layout params, since attachToRoot
         * is false.
         */
        fun create(activity: FragmentActivity, container: ViewGroup?, experience: Experience): CommunityGiftSubscriptionViewDelegate {
            val root = LayoutInflater.from(activity).inflate(R.layout.community_gift_product_view, container, false)
            return CommunityGiftSubscriptionViewDelegate(activity, root, experience)
        }
    }
}
