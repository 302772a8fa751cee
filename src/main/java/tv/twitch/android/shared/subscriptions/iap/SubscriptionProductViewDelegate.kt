/*
 * Renders a subscription product screen from presenter state as a loading spinner, an error view
 * or the product content. The content layout is picked by view style, inflated once on first use,
 * and moved into a shared container. Each time a layout is attached, the section view holders and
 * the emote grid are rebuilt over it, and a ContentAttached event hands the presenter containers
 * for the CTA and badge sections. currentViewStyle records which layout is attached. Loading and
 * error rendering clear it, so the next loaded state attaches the layout again.
 */
package tv.twitch.android.shared.subscriptions.iap

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.Utility
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.accessibility.headingForAccessibility
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.databinding.SubscriberBadgeSectionBinding
import tv.twitch.android.shared.subscriptions.databinding.SubscriptionCtaSectionBinding
import tv.twitch.android.shared.subscriptions.databinding.SubscriptionOfferSectionBinding
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter.ViewStyle
import tv.twitch.android.shared.subscriptions.pub.SubscriptionErrorType
import tv.twitch.android.shared.subscriptions.sections.SubscriberBadgeSectionViewDelegate
import tv.twitch.android.shared.subscriptions.sections.SubscriptionCtaSectionViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.elements.list.NoContentViewDelegate
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * The CTA and badge delegates are bound to views inside root during init, and the no-content view
 * is attached there too. Use the companion factory to inflate root from the standard layout.
 */
class SubscriptionProductViewDelegate(
    context: Context,
    root: View,
    private val config: Config,
    private val urlSpanHelper: ISpanHelper,
    private val transitionHelper: TransitionHelper
) : RxViewDelegate<SubscriptionProductPresenter.State, SubscriptionProductPresenter.Event.View>(context, root) {

    /**
     * Overlay never shows the header and is the only animated variant. Fullscreen and Windowed
     * take showHeader from their constructor, and their override replaces the base getter.
     */
    sealed class Config private constructor(
        private val portraitWidth: Width,
        private val landscapeWidth: Width,
        private val headerShown: Boolean,
        val animated: Boolean
    ) {
        open val showHeader: Boolean get() = headerShown

        /**
         * The multiplier is 0.5 for HALF and 1 for FULL.
         */
        enum class Width(val scale: Float) {
            HALF(0.5f), FULL(1f)
        }

        data class Fullscreen(override val showHeader: Boolean) : Config(Width.FULL, Width.FULL, showHeader, animated = false)
        data class Windowed(override val showHeader: Boolean) : Config(Width.HALF, Width.HALF, showHeader, animated = false)
        object Overlay : Config(Width.FULL, Width.HALF, headerShown = false, animated = true)
    }

    val ctaSectionViewDelegate: SubscriptionCtaSectionViewDelegate
    val subBadgeSectionViewDelegate: SubscriberBadgeSectionViewDelegate

    /**
     * Holds the no-content view, which is shown only in the error state; its visibility is toggled
     * by setNoResultsVisible.
     */
    private val noContentViewContainer: ViewGroup = root.findViewById(R.id.no_results)
    /**
     * Created and added to its container in init. The error state later swaps its config.
     */
    private var noContentViewDelegate: NoContentViewDelegate? = null

    private val loadingIndicator: ProgressBar = root.findViewById(R.id.loading_indicator)

    private val subscriptionProductViewContainer: ViewGroup = root.findViewById(R.id.subscription_product_content_container)

    /**
     * Each lazy layout is inflated once and reused across style switches. contentView is passed
     * only for layout params (attachToRoot is false), and removeFromParentAndAddTo attaches the
     * view later.
     */
    private val defaultSubscriptionProductView: ViewGroup by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.subscription_product_content_default, contentView as ViewGroup, false) as ViewGroup
    }

    private val overlaySubscriptionProductView: ViewGroup by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.subscription_product_content_overlay, contentView as ViewGroup, false) as ViewGroup
    }

    private val meowLandscapeFullSubscriptionProductView: ViewGroup by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.subscription_product_content_meow_landscape_full, contentView as ViewGroup, false) as ViewGroup
    }

    /**
     * Three styles share the default layout, three share the landscape-full layout, and OVERLAY
     * has its own. Because the lazy views are reused, a style switch back re-wires the same view
     * objects rather than fresh ones.
     */
    private fun attachContentViewForStyle(viewStyle: ViewStyle) {
        removePageContent()

        val contentView = when (viewStyle) {
            ViewStyle.MEOW_PORTRAIT,
            ViewStyle.MEOW_LANDSCAPE_HALF,
            ViewStyle.DEFAULT -> defaultSubscriptionProductView
            ViewStyle.MEOW_LANDSCAPE_FULL,
            ViewStyle.MEOW_LANDSCAPE_TABLET,
            ViewStyle.MEOW_PORTRAIT_TABLET -> meowLandscapeFullSubscriptionProductView
            ViewStyle.OVERLAY -> overlaySubscriptionProductView
        }

        // These holders are lateinit and are assigned only here, so they must be rebuilt for
        // whichever layout is now attached before renderLoadedState binds them.
        productActionsSectionViewHolder = SubscriptionProductActionsSectionViewHolder(context, contentView)
        productBenefitsSectionViewHolder = SubscriptionProductBenefitsSectionViewHolder(context, contentView)

        // Only the full-landscape and tablet styles get horizontal padding (the margin_16
        // dimension). All other styles keep 0 padding.
        val margin = when (viewStyle) {
            ViewStyle.MEOW_PORTRAIT,
            ViewStyle.MEOW_LANDSCAPE_HALF,
            ViewStyle.DEFAULT,
            ViewStyle.OVERLAY -> 0
            ViewStyle.MEOW_LANDSCAPE_FULL,
            ViewStyle.MEOW_LANDSCAPE_TABLET,
            ViewStyle.MEOW_PORTRAIT_TABLET -> context.resources.getDimensionPixelSize(tv.twitch.android.core.ui.kit.R.dimen.margin_16)
        }

        contentView.setPadding(margin, 0, margin, 0)

        emotesSectionTitle = contentView.findViewById(R.id.product_emotes_title)
        emotesRecyclerView = contentView.findViewById(R.id.product_emotes_container)
        // Span count follows the available width so that as many emote columns as fit are shown
        emotesRecyclerView.layoutManager = object : GridLayoutManager(context, 1) {
            private val emoteSizePx = context.resources.getDimensionPixelSize(tv.twitch.android.core.resources.R.dimen.subscriber_emote_palette_column_width)
            private val emoteMarginPx = context.resources.getDimensionPixelSize(tv.twitch.android.core.resources.R.dimen.default_margin_large)

            // Span count is recomputed on every layout pass, before the superclass lays out
            // children, so a width change such as rotation changes the column count.
            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                spanCount = Utility.getElementsPerRow(width.toFloat(), emoteMarginPx.toFloat(), 0.0f, emoteSizePx.toFloat())
                super.onLayoutChildren(recycler, state)
            }
        }
        // One adapter instance is shared by every layout, so its items survive a layout swap until
        // the next loaded state replaces them.
        emotesRecyclerView.adapter = emotesAdapter

        legalTextView = contentView.findViewById(R.id.legal_text)

        // The chosen view is detached from any previous parent and placed in the container.
        // removePageContent already emptied the container at the top of this method.
        contentView.removeFromParentAndAddTo(subscriptionProductViewContainer)
        // This is set only after the layout is attached, so maybeChangeContentViewBasedOnStyle
        // skips reattaching on later loaded states with the same style.
        currentViewStyle = viewStyle

        val ctaViewDelegateContainer = ViewDelegateContainer(contentView.findViewById(R.id.cta_in_page_container))
        val subscriberBadgeViewContainer = ViewDelegateContainer(contentView.findViewById(R.id.subscriber_badge_section_container))

        // Fresh containers are sent on every attach because the CTA and badge slots live inside
        // the newly attached layout.
        pushEvent(SubscriptionProductPresenter.Event.View.ContentAttached(ctaViewDelegateContainer, subscriberBadgeViewContainer))
    }

    private lateinit var productActionsSectionViewHolder: SubscriptionProductActionsSectionViewHolder
    private lateinit var productBenefitsSectionViewHolder: SubscriptionProductBenefitsSectionViewHolder

    private val header: View = root.findViewById(R.id.header_container)
    private val closeButton: ImageView = header.findViewById(R.id.dismiss_button)
    private val headerText: TextView = header.findViewById(tv.twitch.android.shared.community.points.R.id.header_title)
    private lateinit var emotesSectionTitle: TextView
    private lateinit var emotesRecyclerView: RecyclerView
    private val emotesAdapter: TwitchAdapter = TwitchAdapter()
    private lateinit var legalTextView: TextView

    /**
     * Null means no product layout is attached. It starts null and removePageContent resets it.
     */
    private var currentViewStyle: ViewStyle? = null

    companion object {
        /**
         * Inflates the root with the container only for layout params; the caller is responsible
         * for adding it to the hierarchy.
         */
        fun createSubscriptionProductViewDelegate(
            activity: FragmentActivity,
            container: ViewGroup?,
            config: Config,
            urlSpanHelper: ISpanHelper,
            transitionHelper: TransitionHelper
        ): SubscriptionProductViewDelegate {
            val contentView = LayoutInflater.from(activity)
                .inflate(
                    R.layout.subscription_product_view,
                    container,
                    false
                )

            return SubscriptionProductViewDelegate(activity, contentView, config, urlSpanHelper, transitionHelper)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so the views looked up
     * above already exist here. The CTA and offer bindings both bind the same cta_section view.
     */
    init {
        ctaSectionViewDelegate = SubscriptionCtaSectionViewDelegate(
            SubscriptionCtaSectionBinding.bind(findView(R.id.cta_section)),
            SubscriptionOfferSectionBinding.bind(findView(R.id.cta_section)),
            transitionHelper
        )
        subBadgeSectionViewDelegate =
            SubscriberBadgeSectionViewDelegate(SubscriberBadgeSectionBinding.bind(findView(R.id.sub_badge_section)))

        createAndAttachNoContentView()
    }

    /**
     * The default config here is replaced by an error config whenever the error state renders.
     */
    private fun createAndAttachNoContentView() {
        noContentViewDelegate =
            NoContentViewDelegate.create(LayoutInflater.from(context), noContentViewContainer, NoContentConfig.createDefaultConfig(context))
        noContentViewContainer.addView(noContentViewDelegate?.contentView)
    }

    /**
     * A Windowed config always gets background_body, whatever the style. Otherwise every style
     * except DEFAULT is transparent, and DEFAULT gets background_base. For example, Overlay with
     * MEOW_PORTRAIT is transparent.
     */
    override fun render(state: SubscriptionProductPresenter.State) {
        val contentViewBackground = when {
            config is Config.Windowed -> tv.twitch.android.core.resources.R.color.background_body
            state.viewStyle == ViewStyle.MEOW_PORTRAIT
                    || state.viewStyle == ViewStyle.MEOW_LANDSCAPE_FULL
                    || state.viewStyle == ViewStyle.MEOW_LANDSCAPE_HALF
                    || state.viewStyle == ViewStyle.MEOW_PORTRAIT_TABLET
                    || state.viewStyle == ViewStyle.MEOW_LANDSCAPE_TABLET
                    || state.viewStyle == ViewStyle.OVERLAY -> tv.twitch.android.core.ui.kit.resources.R.color.transparent
            else -> tv.twitch.android.core.resources.R.color.background_base
        }
        contentView.setBackgroundResource(contentViewBackground)

        when (state) {
            is SubscriptionProductPresenter.State.Initialized -> renderLoading(state.viewStyle)
            is SubscriptionProductPresenter.State.Loaded -> renderLoadedState(state)
            is SubscriptionProductPresenter.State.Error -> renderErrorState(state)
        }
    }

    /**
     * Clearing the page content here resets currentViewStyle, so the following Loaded state
     * attaches a layout again. The header is passed a null name, which leaves any previous header
     * text in place.
     */
    private fun renderLoading(viewStyle: ViewStyle) {
        removePageContent()
        setNoResultsVisible(false)
        setLoadingIndicatorVisible(true)
        setupHeaderSection(shouldShowHeader(viewStyle), null, null)
    }

    private fun renderLoadedState(state: SubscriptionProductPresenter.State.Loaded) {
        setNoResultsVisible(false)
        setLoadingIndicatorVisible(false)
        // This must run before the bind calls below, because the view holders are assigned only
        // when a layout is attached.
        maybeChangeContentViewBasedOnStyle(state.viewStyle)
        setupHeaderSection(shouldShowHeader(state.viewStyle), state.product.model.isSubscribed, state.product.model.channelDisplayName)

        productActionsSectionViewHolder.bind(
            state.product,
            state.emotes,
            state.subscribedColorResId,
            state.subscribedDrawableResId,
            state.googlePlayPurchasesEnabled
        )
        productBenefitsSectionViewHolder.bind(state.product.model, state.emotes)

        // With no emotes, both the title and the grid are hidden, and the adapter is still given
        // an empty list.
        emotesSectionTitle.visibilityForBoolean(state.emotes.isNotEmpty())
        emotesSectionTitle.headingForAccessibility()
        emotesRecyclerView.visibilityForBoolean(state.emotes.isNotEmpty())
        emotesAdapter.setAdapterItems(state.emotes.asSequence()
            .map { emoteModel -> SubscriptionEmoteAdapterItem(context, emoteModel) }
            .toList())

        // When the flag is off, the legal view is only hidden, and any text set by an earlier
        // state stays on it.
        legalTextView.visibilityForBoolean(state.isKftcEnabled)
        if (state.isKftcEnabled) {
            legalTextView.text = Html.fromHtml(context.resources.getString(tv.twitch.android.core.strings.R.string.subs_legal_notice_kftc_updated_v77))
            (context as FragmentActivity).also {
                urlSpanHelper.replaceClickableSpansWithTwitchURLSpans(it, legalTextView)
                legalTextView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Error text is white only for OVERLAY; every other style uses text_base. Unlike the loading
     * state, this passes the channel name, so the header can show subscribe text.
     */
    private fun renderErrorState(state: SubscriptionProductPresenter.State.Error) {
        removePageContent()
        setLoadingIndicatorVisible(false)
        setupHeaderSection(shouldShowHeader(state.viewStyle), null, state.channelDisplayName)

        val textColorRes: Int = when (state.viewStyle) {
            ViewStyle.MEOW_PORTRAIT,
            ViewStyle.MEOW_LANDSCAPE_FULL,
            ViewStyle.MEOW_LANDSCAPE_TABLET,
            ViewStyle.MEOW_PORTRAIT_TABLET,
            ViewStyle.MEOW_LANDSCAPE_HALF,
            ViewStyle.DEFAULT -> tv.twitch.android.core.resources.R.color.text_base
            ViewStyle.OVERLAY -> tv.twitch.android.core.ui.kit.resources.R.color.white
        }

        // GENERIC offers a refresh button. SUBSCRIPTION_NOT_AVAILABLE has no refresh, and its body
        // is formatted with the channel display name.
        val noContentConfig = when (state.errorType) {
            // Retry hides the error view and shows the spinner before asking the presenter to
            // retry.
            SubscriptionErrorType.GENERIC -> NoContentConfig.createDefaultErrorConfig(context, showRefresh = true).copy(
                titleColor = textColorRes,
                bodyColor = textColorRes,
                buttonTextColor = textColorRes,
                listener = {
                    setNoResultsVisible(false)
                    setLoadingIndicatorVisible(true)
                    pushEvent(SubscriptionProductPresenter.Event.View.RetryClicked)
                }
            )
            SubscriptionErrorType.SUBSCRIPTION_NOT_AVAILABLE -> NoContentConfig.createDefaultErrorConfig(context, showRefresh = false).copy(
                body = context.getString(tv.twitch.android.core.strings.R.string.subscription_not_available, state.channelDisplayName),
                titleColor = textColorRes,
                bodyColor = textColorRes,
                buttonTextColor = textColorRes
            )
        }
        // The safe call never skips here in practice, because init always creates the delegate.
        noContentViewDelegate?.updateNoContentConfig(noContentConfig)
        setNoResultsVisible(true)
    }

    /**
     * The header shows only when the style is DEFAULT and the config allows it. With the Overlay
     * config it never shows.
     */
    private fun shouldShowHeader(viewStyle: ViewStyle): Boolean {
        return viewStyle == ViewStyle.DEFAULT && config.showHeader
    }

    private fun maybeChangeContentViewBasedOnStyle(viewStyle: ViewStyle) {
        if (viewStyle == currentViewStyle) {
            return
        }

        attachContentViewForStyle(viewStyle)
    }

    private fun removePageContent() {
        subscriptionProductViewContainer.removeAllViews()
        currentViewStyle = null
    }

    /**
     * A null name leaves the current text unchanged. A null isSubscribed counts as not subscribed:
     * for example, the error state passes null with a name, which produces the
     * subscribe_to_channel text.
     */
    private fun setHeaderText(isSubscribed: Boolean?, channelDisplayName: String?) {
        if (channelDisplayName != null) {
            headerText.text = if (isSubscribed == true) {
                context.getString(tv.twitch.android.core.strings.R.string.subscribed_to_channel, channelDisplayName)
            } else {
                context.getString(tv.twitch.android.core.strings.R.string.subscribe_to_channel, channelDisplayName)
            }
        }
    }

    /**
     * The listeners are reassigned on every render that shows the header. Tapping either the
     * header or the close button pushes DismissClicked.
     */
    private fun setupHeaderSection(shouldShow: Boolean, isSubscribed: Boolean?, channelDisplayName: String?) {
        if (shouldShow) {
            header.visibility = View.VISIBLE
            header.setOnClickListener {
                pushEvent(SubscriptionProductPresenter.Event.View.DismissClicked)
            }
            closeButton.setOnClickListener {
                pushEvent(SubscriptionProductPresenter.Event.View.DismissClicked)
            }
            setHeaderText(isSubscribed, channelDisplayName)
        } else {
            header.visibility = View.GONE
        }
    }

    private fun setNoResultsVisible(visible: Boolean) {
        noContentViewContainer.visibilityForBoolean(visible)
    }

    private fun setLoadingIndicatorVisible(visible: Boolean) {
        loadingIndicator.visibilityForBoolean(visible)
    }
}
