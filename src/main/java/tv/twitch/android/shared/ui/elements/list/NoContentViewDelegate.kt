package tv.twitch.android.shared.ui.elements.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.ActivityUtil
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.R
import tv.twitch.android.util.StringUtils

/**
 * This is a simple view that is shown when a given list is empty. It takes an optional image, a
 * title of the message, a subtitle of the message, and a label on a button that can be clicked.
 */
class NoContentViewDelegate(
    context: Context,
    root: View,
    config: NoContentConfig,
) : BaseViewDelegate(context, root) {
    private val wrapper: LinearLayout = root.findViewById(R.id.container)
    private val noResultsImage: ImageView = root.findViewById(R.id.no_results_image)
    private val noResultsTitle: TextView = root.findViewById(R.id.no_results_title)
    private val noResultsBody: TextView = root.findViewById(R.id.no_results_text)
    private val noResultsButtonCallToAction: TextView = root.findViewById(R.id.no_results_button_cta)
    private var listener: (() -> Unit)? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block must stay
     * below the view lookups, or it would run while they are still null.
     */
    init {
        updateNoContentConfig(config)
    }

    /**
     * Tweak non-theme values such as untranslated title, body, and click listener
     */
    fun updateNoContentConfig(config: NoContentConfig) {
        // Padding is applied only when given. A null value leaves the current padding as it is
        // rather than resetting it.
        config.padding?.let { padding ->
            contentView.setPadding(
                padding.left,
                padding.top,
                padding.right,
                padding.bottom
            )
        }

        // An empty or null title hides the view. A null title also keeps the previous text, and a
        // colour of 0 keeps whatever colour was last set.
        noResultsTitle.visibilityForBoolean(!StringUtils.isEmpty(config.title))
        config.title?.let {
            noResultsTitle.text = it
            if (config.titleColor != 0) {
                noResultsTitle.setTextColor(ContextCompat.getColor(context, config.titleColor))
            }
        }

        noResultsBody.visibilityForBoolean(!StringUtils.isEmpty(config.body))
        config.body?.let {
            noResultsBody.text = it
            if (config.bodyColor != 0) {
                noResultsBody.setTextColor(ContextCompat.getColor(context, config.bodyColor))
            }
        }

        // The listener is stored in a field so that setListener can replace it later. The click
        // handler below reads the field at click time.
        listener = config.listener

        // If the config has a call to action, then show the Button. If not, then hide the button
        val showButton = !StringUtils.isEmpty(config.buttonText) && listener != null
        // The button is shown only when it has both text and a listener.
        noResultsButtonCallToAction.visibilityForBoolean(showButton)
        // The text is set even when the button is hidden, so a later setListener can reveal it.
        config.buttonText?.let {
            noResultsButtonCallToAction.text = it
        }

        if (showButton && config.buttonTextColor != 0) {
            noResultsButtonCallToAction.setTextColor(
                ContextCompat.getColor(
                    context,
                    config.buttonTextColor
                )
            )
        }

        noResultsImage.visibilityForBoolean(config.drawableRes != 0)
        // Visibility treats any non-zero id as present, but the image is loaded only for a
        // positive id while the context is valid. Otherwise the view keeps its previous drawable.
        if (config.drawableRes > 0 && !ActivityUtil.isContextInvalid(context)) {
            noResultsImage.setImageResource(config.drawableRes)
        }

        // drawableColor is a colour resource id, which is resolved here.
        config.drawableColor?.let {
            noResultsImage.setColorFilter(ContextCompat.getColor(context, it))
        }

        noResultsButtonCallToAction.setOnClickListener { listener?.invoke() }

        (wrapper.layoutParams as FrameLayout.LayoutParams).run {
            // Casting assumes the wrapper sits in a FrameLayout. Setting the params again makes
            // the gravity change take effect.
            gravity = config.gravity
            wrapper.setLayoutParams(this)
        }
    }

    /**
     * Only the button's visibility is recomputed here. Its text and colour stay as set by the last
     * config.
     */
    fun setListener(listener: (() -> Unit)?) {
        this.listener = listener
        noResultsButtonCallToAction.visibilityForBoolean(
            listener != null && !noResultsButtonCallToAction.text.isNullOrEmpty()
        )
    }

    companion object {

        /**
         * @param root The parent view that the NoContentViewDelegate will be a part of.
         * @param config A set of customizations to use on the empty state.
         */
        fun create(inflater: LayoutInflater, root: ViewGroup?, config: NoContentConfig): NoContentViewDelegate {
            // attachToRoot is false, so root only supplies layout params and the caller must add
            // the view.
            return NoContentViewDelegate(
                inflater.context,
                inflater.inflate(R.layout.no_content_view_delegate, root, false),
                config
            )
        }
    }
}
