/*
 * Shows a network image in a FrameLayout and can blur it, with a privacy icon and optional
 * explanation text on top. It has two child image widgets, and the maintainAspectRatio XML
 * attribute picks which one is used. That attribute is read only in the constructor, so the choice
 * is fixed once the view exists. setImageURL sets what is visible and sends the load to the active
 * child. The placeholder, fallback and display-mode setters go to both children.
 */
package tv.twitch.android.shared.preview.blur

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class ObscuredNetworkImageWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

    private val aspectRatioImageWidget: AspectRatioMaintainingNetworkImageWidget
    private val standardImageWidget: NetworkImageWidget
    private val privacyIcon: View
    private val explanationText: TextView
    /**
     * Defaults to true and is changed only from the XML attribute, so it stays fixed after
     * construction and picks which child image widget is shown and loaded.
     */
    private var maintainAspectRatio = true

    init {
        // This step only sets the flag, so it can run before the child views are inflated and
        // looked up.
        attrs?.let { initializeFromAttributes(it) }
        inflate(context, R.layout.obscured_network_image_widget, this)
        aspectRatioImageWidget = findViewById(R.id.aspect_ratio_image)
        standardImageWidget = findViewById(R.id.image_widget)
        privacyIcon = findViewById(R.id.privacy_icon)
        explanationText = findViewById(R.id.explanation_text)
    }

    private fun initializeFromAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.ObscuredNetworkImageWidget
        )
        // If the attribute is missing from the XML, the aspect-ratio child is used.
        maintainAspectRatio = typedArray.getBoolean(R.styleable.ObscuredNetworkImageWidget_maintainAspectRatio, true)
        typedArray.recycle()
    }

    fun setImageURL(
        url: String?,
        useCache: Boolean = true,
        cacheRefreshFrequency: Long = NetworkImageWidget.CACHE_REFRESH_FREQUENCY_LONG,
        listener: RequestListener<Drawable>? = null,
        isRounded: Boolean = false,
        isBlurred: Boolean = false,
        blurExplanation: String = ""
    ) {
        privacyIcon.visibilityForBoolean(isBlurred)
        // The explanation shows only when the image is blurred and the text is not empty, so a
        // blurred image with the default "" shows just the icon.
        explanationText.visibilityForBoolean(isBlurred && blurExplanation.isNotEmpty())
        // Exactly one child is visible at a time, matching the one that gets the load below.
        aspectRatioImageWidget.visibilityForBoolean(maintainAspectRatio)
        standardImageWidget.visibilityForBoolean(!maintainAspectRatio)
        explanationText.text = blurExplanation

        // The blur is radius 50 with sampling 3, and it is built only when needed. Otherwise null
        // options go to the child.
        val requestOptions = if (isBlurred) {
            RequestOptions.bitmapTransform(BlurTransformation(50, 3))
        } else null

        if (maintainAspectRatio) {
            aspectRatioImageWidget.setImageURL(url, useCache, cacheRefreshFrequency, listener,
                isRounded, requestOptions)
        } else {
            standardImageWidget.setImageURL(url, useCache, cacheRefreshFrequency, listener,
                isRounded, requestOptions)
        }
    }

    /**
     * Only the aspect-ratio child gets this, so it has no visible effect when maintainAspectRatio
     * is false.
     */
    fun setAspectRatio(aspectRatio: Float) {
        aspectRatioImageWidget.setAspectRatio(aspectRatio)
    }

    /**
     * Setting this on both children keeps them in sync whichever one is active.
     */
    fun setPlaceholderResId(placeholderResId: Int) {
        aspectRatioImageWidget.setPlaceholderResId(placeholderResId)
        standardImageWidget.setPlaceholderResId(placeholderResId)
    }

    fun setFallbackResId(fallbackResId: Int) {
        aspectRatioImageWidget.setFallbackId(fallbackResId)
        standardImageWidget.setFallbackId(fallbackResId)
    }

    fun setImageDisplayMode(displayMode: GlideHelper.DisplayMode) {
        aspectRatioImageWidget.setImageDisplayMode(displayMode)
        standardImageWidget.setImageDisplayMode(displayMode)
    }

    companion object
}
