/*
 * Shows an image loaded by URL through Glide, with placeholder, fallback, fit-center and display
 * mode taken from XML attributes or setters. Every URL overload ends in the full setImageURL,
 * which skips a repeat of the current URL and stores the new one. It then either clears the
 * drawable or builds a Glide request from GlideHelper's default options. The request carries a
 * cache signature built from a refresh frequency, which decides how long a cached copy is reused.
 * Setters only change fields, so they affect loads started after they are called.
 */
package tv.twitch.android.shared.ui.elements.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

import java.util.concurrent.TimeUnit

import tv.twitch.android.app.core.isInvalid
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.R

open class NetworkImageWidget : AppCompatImageView {
    companion object {
        /**
         * Refresh frequencies in milliseconds for GlideHelper.createDefaultCacheSignature, for
         * example five days gives 432,000,000.
         */
        val CACHE_REFRESH_FREQUENCY_LONG = TimeUnit.DAYS.toMillis(5)
        val CACHE_REFRESH_FREQUENCY_SHORT = TimeUnit.HOURS.toMillis(1)
        val CACHE_REFRESH_FREQUENCY_EPHEMERAL = TimeUnit.MINUTES.toMillis(2)
    }

    /**
     * Zero, the getResourceId default, means no resource is set; the fallback id of zero is
     * checked again in setImageURL.
     */
    private var placeHolderResId = 0
    private var fallbackId = 0
    var imageUrl: String? = null
        private set
    var cacheSignature: ObjectKey? = null
        private set
    private var fitCenter = false
    private var imageDisplayMode = GlideHelper.DisplayMode.NORMAL

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initializeFromAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeFromAttributes(attrs)
    }

    private fun initializeFromAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NetworkImageWidget)
        placeHolderResId = typedArray.getResourceId(R.styleable.NetworkImageWidget_placeholder, 0)
        fallbackId = typedArray.getResourceId(R.styleable.NetworkImageWidget_fallback, 0)
        fitCenter = typedArray.getBoolean(R.styleable.NetworkImageWidget_fitCenter, false)
        val display = typedArray.getInt(R.styleable.NetworkImageWidget_display, GlideHelper.DisplayMode.NORMAL.ordinal)
        // The stored int is used as an ordinal, so it must lie between zero and one less than the
        // number of DisplayMode values, or the array lookup throws.
        imageDisplayMode = GlideHelper.DisplayMode.values()[display]
        // Recycling must come after every attribute read, since the TypedArray cannot be used
        // afterwards.
        typedArray.recycle()
    }

    fun setImageDisplayMode(display: GlideHelper.DisplayMode) {
        imageDisplayMode = display
    }

    fun setPlaceholderResId(placeholderResId: Int) {
        placeHolderResId = placeholderResId
    }

    fun setFallbackId(fallbackId: Int) {
        this.fallbackId = fallbackId
    }

    fun setImageURL(url: String?, listener: RequestListener<Drawable>?, cacheRefreshFrequency: Long) {
        setImageURL(url, true, cacheRefreshFrequency, listener, false, null)
    }

    /**
     * Clearing imageUrl makes a later setImageURL call with the old URL load again instead of
     * being skipped as a duplicate.
     */
    override fun setImageResource(resId: Int) {
        imageUrl = null
        super.setImageResource(resId)
    }

    fun setImageURL(
        imageUrl: String?,
        animate: Boolean = true,
        cacheRefreshFrequency: Long = CACHE_REFRESH_FREQUENCY_LONG,
        listener: RequestListener<Drawable>? = null,
        skipMemoryCache: Boolean = false,
        options: RequestOptions? = null
    ) {
        // When isInvalid(context) holds, it returns before any state changes, so imageUrl keeps
        // its old value.
        if (isInvalid(context)) {
            return
        }

        // Only a non-null URL equal to the current one is skipped, so a null URL always goes on to
        // the steps below.
        if (this.imageUrl != null && this.imageUrl == imageUrl) {
            return
        }

        this.imageUrl = imageUrl

        // A null or blank URL with no fallback just clears the image; with a fallback set, the
        // request is still built, and the fallback id goes into its options.
        if (imageUrl.isNullOrBlank() && fallbackId == 0) {
            setImageDrawable(null)
        } else {
            // A new signature is made and kept on each load, and its value depends on the refresh
            // frequency given.
            cacheSignature = GlideHelper.createDefaultCacheSignature(cacheRefreshFrequency)

            var request = GlideHelper.createDefaultRequestOptions(
                context,
                imageUrl,
                GlideHelper.RequestOptionsBundle(
                    cacheSignature,
                    animate,
                    fitCenter,
                    placeHolderResId,
                    fallbackId,
                    listener,
                    imageDisplayMode,
                    skipMemoryCache
                )
            )

            // Caller options are applied on top of the defaults, so they win where both set the
            // same thing.
            request = options?.let { request.apply(it) } ?: request
            request.into(this)
        }
    }

    fun setImageURL(imageUrl: String?) {
        setImageURL(
            imageUrl = imageUrl,
            animate = true,
            cacheRefreshFrequency = CACHE_REFRESH_FREQUENCY_LONG,
            listener = null,
            skipMemoryCache = false,
            options = null
        )
    }
}
