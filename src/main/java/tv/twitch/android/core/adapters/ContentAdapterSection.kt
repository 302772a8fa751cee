/*
 * Defines a recycler section whose own row is a header with a title and an optional action, driven
 * by a replaceable HeaderConfig. The section supplies the header layout and a generator for
 * HeaderViewHolder. That holder reads the bound section's current config on each bind and again
 * when the action is tapped. updateHeaderConfig swaps the config and passes its display mode to
 * the parent section, so header visibility follows the new setting.
 */
package tv.twitch.android.core.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.core.resources.R as ResourcesR

/**
 * Adapter section with a header that can show a title and an optional action.
 */
open class ContentAdapterSection(
    private var headerConfig: HeaderConfig = HeaderConfig(SectionHeaderDisplayConfig.NEVER_SHOW),
    items: MutableList<RecyclerAdapterItem> = ArrayList(),
    spanCountStrategy: SpanCountStrategy = SpanCountStrategy.default
) : RecyclerAdapterSection(items, headerConfig.headerDisplayConfig, spanCountStrategy) {

    constructor(
        headerConfig: HeaderConfig,
        items: MutableList<RecyclerAdapterItem>
    ) : this(headerConfig, items, SpanCountStrategy.default)

    constructor(items: List<RecyclerAdapterItem>) : this(
        headerConfig = HeaderConfig(SectionHeaderDisplayConfig.NEVER_SHOW),
        items = items.toMutableList()
    )

    /**
     * Both assignments are needed: the holder reads headerConfig when binding, while the parent
     * learns the display mode only through setHeaderMode.
     */
    fun updateHeaderConfig(newHeaderConfig: HeaderConfig) {
        headerConfig = newHeaderConfig
        setHeaderMode(newHeaderConfig.headerDisplayConfig)
    }

    override fun getViewHolderResId(): Int = R.layout.recycler_header_item

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { HeaderViewHolder(it) }

    class HeaderViewHolder(v: View) : AbstractTwitchRecyclerViewHolder(v) {
        private val headerText: TextView = v.findViewById(R.id.header_text)
        private val actionText: TextView = v.findViewById(R.id.action_text)
        private val actionWrapper: ViewGroup = v.findViewById(R.id.action_wrapper)
        private val actionIconContainer: FrameLayout = v.findViewById(R.id.action_icon_container)
        private val actionIcon: ImageView = v.findViewById(R.id.action_icon)
        private val headerContainer: View = v.findViewById(R.id.header_container)

        init {
            // Lets links inside headerText respond to taps.
            headerText.movementMethod = LinkMovementMethod()
            // The section is looked up at tap time rather than captured at creation, so a reused
            // holder or a replaced config reaches the current listener; a tap does nothing if no
            // section or listener is bound.
            actionWrapper.setOnClickListener {
                val contentAdapterSection = getBindingDataItem(ContentAdapterSection::class.java)
                contentAdapterSection?.headerConfig?.actionListener?.onActionRequested()
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // Items that are not a ContentAdapterSection are ignored. A maxWidth of 0 or less
            // leaves the inflated width unchanged; a value such as 600 sets the container to 600
            // pixels.
            to(item, ContentAdapterSection::class.java)?.let { adapterSection ->
                if (adapterSection.headerConfig.maxWidth > 0) {
                    headerContainer.layoutParams.width = adapterSection.headerConfig.maxWidth
                }
                bindHeaderContent(adapterSection)
            }
        }

        private fun bindHeaderContent(section: ContentAdapterSection) {
            val context = itemView.context
            val headerConfig = section.headerConfig
            headerText.text = section.headerConfig.headerText
            headerText.gravity = headerConfig.titleGravity
            headerText.tag = headerConfig.headerTagForUiTests
            // CLASSIC and NEW each set caps, colour and size explicitly; any other style changes
            // none of these three properties.
            when (headerConfig.headerStyle) {
                SectionHeaderStyle.CLASSIC -> {
                    headerText.isAllCaps = true
                    headerText.setTextColor(ContextCompat.getColor(context, ResourcesR.color.text_alt_2))
                    // The dimension is resolved to whole pixels and applied with the pixel unit,
                    // so it is not scaled a second time.
                    headerText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimensionPixelSize(ResourcesR.dimen.font_small).toFloat()
                    )
                }
                SectionHeaderStyle.NEW -> {
                    headerText.isAllCaps = false
                    headerText.setTextColor(ContextCompat.getColor(context, ResourcesR.color.text_base))
                    headerText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimensionPixelSize(ResourcesR.dimen.font_xlarge).toFloat()
                    )
                }
                else -> {}
            }
            // Without a listener the whole action area is hidden, even when action text or an icon
            // is configured.
            if (headerConfig.actionListener != null) {
                actionText.text = headerConfig.actionText
                if (headerConfig.useActionIcon) {
                    actionIconContainer.setVisibility(View.VISIBLE)
                    // The config's drawable is used when present; otherwise
                    // DEFAULT_ACTION_ICON_DRAWABLE is loaded.
                    actionIcon.setImageDrawable(
                        headerConfig.actionIconDrawable?.let { actionDrawable ->
                            return@let actionDrawable
                        } ?: ContextCompat.getDrawable(context, DEFAULT_ACTION_ICON_DRAWABLE)
                    )
                } else {
                    actionIconContainer.setVisibility(View.GONE)
                }

                // This check must come after the icon container's visibility is set. The wrapper
                // is hidden only when there is neither text nor icon, for example empty actionText
                // with useActionIcon false; either one alone keeps it visible.
                if (TextUtils.isEmpty(actionText.getText()) && actionIconContainer.getVisibility() == View.GONE) {
                    actionWrapper.setVisibility(View.GONE)
                } else {
                    actionWrapper.setVisibility(View.VISIBLE)
                }
            } else {
                actionWrapper.setVisibility(View.GONE)
            }
        }
    }

    companion object {
        private val DEFAULT_ACTION_ICON_DRAWABLE = ResourcesR.drawable.ic_plus
    }
}
