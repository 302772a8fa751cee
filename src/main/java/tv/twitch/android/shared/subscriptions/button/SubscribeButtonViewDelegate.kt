/*
 * Renders a subscribe button from a sealed view state plus a SubscribeButtonStyle. Each state
 * subclass fixes visibility, the enabled/selected/activated flags, star visibility and the label.
 * The style supplies the background, text color, text size and icon sizing. create inflates the
 * layout and wraps it, init installs the star selector icon, and render applies a state to the
 * button, label and icon. render also installs a click listener that pushes a Clicked event with a
 * page type and tracking metadata derived from that same state.
 */
package tv.twitch.android.shared.subscriptions.button

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.shared.subscriptions.R

class SubscribeButtonViewDelegate private constructor(
    val screen: SubscriptionScreen,
    context: Context,
    contentView: View
) : RxViewDelegate<SubscribeButtonViewDelegate.ViewState, SubscribeButtonViewDelegate.ViewEvent>(
    context,
    contentView
) {

    /**
     * The base defaults describe an invisible, disabled, unlabeled button. isEnabled and
     * buttonStyle are open so the data subclasses can take them as their own constructor
     * properties and include them in equality.
     */
    sealed class ViewState(
        val isVisible: Boolean = false,
        open val isEnabled: Boolean = false,
        val isSelected: Boolean = false,
        val isActivated: Boolean = false,
        val isStarVisible: Boolean = false,
        @StringRes val textResId: Int? = null,
        open val buttonStyle: SubscribeButtonStyle = SubscribeButtonStyle.Default
    ) : ViewDelegateState {
        /**
         * Hidden keeps every default, so render sets the button to GONE but still runs the text
         * and icon steps with the Default style.
         */
        object Hidden : ViewState()

        data class Subscribe(
            override val buttonStyle: SubscribeButtonStyle
        ) : ViewState(
            true,
            isEnabled = true,
            isStarVisible = false,
            textResId = StringsR.string.subscribe
        )

        /**
         * isSelected lets selector drawables in the style show the subscribed look, and
         * isStarVisible keeps the star icon on when the style does not control icon visibility.
         */
        data class Subscribed(
            override val isEnabled: Boolean,
            override val buttonStyle: SubscribeButtonStyle
        ) : ViewState(
            true,
            isEnabled = isEnabled,
            isSelected = true,
            isStarVisible = true,
            textResId = StringsR.string.subscribed
        )

        /**
         * Uses isActivated instead of isSelected. render also checks this type to pick the gift
         * icon and the gift page type.
         */
        data class GiftASub(
            override val isEnabled: Boolean,
            override val buttonStyle: SubscribeButtonStyle
        ) : ViewState(
            true,
            isEnabled = isEnabled,
            isActivated = true,
            isStarVisible = true,
            textResId = StringsR.string.gift_a_sub
        )

        /**
         * Same flags and label as Subscribed except isEnabled, which is fixed to false.
         */
        data class SubscribedToTier2PlusSubOnlyStream(
            override val buttonStyle: SubscribeButtonStyle
        ) : ViewState(
            true,
            isEnabled = false,
            isSelected = true,
            isStarVisible = true,
            textResId = StringsR.string.subscribed
        )
    }

    sealed class ViewEvent : ViewDelegateEvent {
        data class Clicked(
            val view: View,
            val pageType: SubscriptionPageType,
            val subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata
        ) : ViewEvent()
    }

    private val subscribeButton: ViewGroup = contentView.findViewById(R.id.subscribe_button)
    private val subscribeText: TextView = contentView.findViewById(R.id.subscribe_text)
    private val subscribeIcon: AppCompatImageView = contentView.findViewById(R.id.subscribe_icon)

    companion object {
        fun create(
            context: Context,
            screen: SubscriptionScreen
        ): SubscribeButtonViewDelegate {
            // The null parent and false attachToRoot return an unattached view; the caller is
            // responsible for adding it to a hierarchy.
            val contentView = LayoutInflater.from(context).inflate(R.layout.subscribe_button_view, null, false)
            return SubscribeButtonViewDelegate(screen, context, contentView)
        }
    }

    init {
        // Sets the star selector as the starting image; render may later swap it for the gift icon
        // and back.
        subscribeIcon.setImageResource(CoreResourcesR.drawable.subscribe_button_star_selector)
    }

    override fun render(state: ViewState) {
        // One color state list tints both the label and the icon, so both follow the button's
        // enabled, selected and activated states.
        val textColorStateList =
            ContextCompat.getColorStateList(context, state.buttonStyle.textColorResId)

        subscribeButton.run {
            if (state.isVisible) {
                setBackgroundResource(state.buttonStyle.backgroundResId)
                isEnabled = state.isEnabled
                isSelected = state.isSelected
                isActivated = state.isActivated
                visibility = View.VISIBLE
            } else {
                // When hidden, the background and flags from the previous render are left as they
                // were.
                visibility = View.GONE
            }
        }

        // A null textStyle hides the label, but textResId is still applied below and becomes the
        // icon's spoken description.
        state.buttonStyle.textStyle?.let { style ->
            subscribeText.run {
                setTextColor(textColorStateList)
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(style.textFontSizeId).toFloat()
                )
                visibility = View.VISIBLE
            }
        } ?: run {
            subscribeText.visibility = View.GONE
        }

        // When the style controls icon visibility, only an icon style shows the icon;
        // otherwise the star state can show it as well.
        val showIcon = state.buttonStyle.useStyleIconVisibility &&
                state.buttonStyle.iconStyle != null ||
                !state.buttonStyle.useStyleIconVisibility &&
                (state.isStarVisible || state.buttonStyle.iconStyle != null)

        // Example: with useStyleIconVisibility false and iconStyle null, Subscribe (isStarVisible
        // false) hides the icon while Subscribed shows it. With useStyleIconVisibility true, only
        // a non-null iconStyle shows it.
        subscribeIcon.run {
            if (showIcon) {
                ImageViewCompat.setImageTintList(this, textColorStateList)

                state.buttonStyle.iconStyle?.let { style ->
                    layoutParams = (layoutParams as? LinearLayout.LayoutParams)?.apply {
                        width = context.resources.getDimensionPixelSize(style.iconSize)
                        height = context.resources.getDimensionPixelSize(style.iconSize)
                        marginStart = context.resources.getDimensionPixelOffset(style.iconHorizontalMargins)
                        marginEnd = context.resources.getDimensionPixelOffset(style.iconHorizontalMargins)
                    }

                    // Resetting to the star selector here means that moving from a gift state to
                    // another state restores the star.
                    setImageResource(
                        if (state is ViewState.GiftASub && style.forceGiftSubIcon) CoreResourcesR.drawable.ic_gift
                        else CoreResourcesR.drawable.subscribe_button_star_selector
                    )
                }
            }
            visibilityForBoolean(showIcon)
            // Drives the star selector's selected state and is set whether or not the icon is
            // shown.
            isSelected = state.isStarVisible
        }

        // A null textResId, as in Hidden, leaves the previous label and accessibility settings
        // untouched.
        state.textResId?.let { textResId ->
            subscribeText.setText(textResId)

            // Without a text style the icon is the only visible content, so it carries the label
            // for accessibility; otherwise the text is read and the icon is excluded.
            if (state.buttonStyle.textStyle == null) {
                subscribeIcon.run {
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    contentDescription = this@SubscribeButtonViewDelegate.context.getString(textResId)
                }
            } else {
                subscribeIcon.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }

        // The listener is replaced on each render, so it always reports the latest state. GiftASub
        // maps to the gift page and every other state maps to the subscribe page.
        subscribeButton.setOnClickListener { v ->
            eventDispatcher.pushEvent(
                ViewEvent.Clicked(
                    v,
                    if (state is ViewState.GiftASub) SubscriptionPageType.GiftPageType else SubscriptionPageType.SubscribePageType,
                    SubscribeButtonTrackingMetadata(
                        state.textResId?.let {
                            StringResource.fromStringId(it)
                        }
                    )
                )
            )
        }
    }
}
