/*
 * Starts Glide image loads, every one of them from companion functions that @JvmStatic exposes as
 * static methods to Java. createDefaultRequestOptions turns a RequestOptionsBundle into a
 * RequestBuilder that the caller still has to put into a target. The other functions start their
 * loads themselves. Span images take their URL from each UrlDrawable, and the targets that are
 * returned are the handles a caller can later pass to clearPendingGlideLoad. preloadMedia uses the
 * same time-bucket signature as createDefaultCacheSignature, so a display request with the same
 * URL and signature in the same period can match the preloaded cache entry.
 */
package tv.twitch.android.shared.ui.elements

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import javax.inject.Inject
import tv.twitch.android.app.core.isInvalid
import tv.twitch.android.shared.ui.elements.span.FixedTimeCoordinatorDrawable
import tv.twitch.android.shared.ui.elements.span.GlideChatImageCustomTarget
import tv.twitch.android.shared.ui.elements.span.UrlDrawable
import tv.twitch.android.core.resources.R as CoreResourcesR

/**
 * Loads the app's network images through Glide: into image views, into the [UrlDrawable]s of
 * text's image spans, and ahead of time into the cache.
 */
class GlideHelper @Inject constructor() {

    /**
     * The shape that createDefaultRequestOptions applies: none, a circle crop, or rounded corners
     * with the medium corner radius dimension.
     */
    enum class DisplayMode {
        NORMAL,
        CIRCLE_CROP,
        ROUNDED_CORNERS
    }

    /**
     * How an image request is made: its cache signature, a cross-fade, fit-center scaling, the
     * placeholder and fallback resources (null or 0 for none), a listener, its shape and whether
     * it skips the memory cache.
     */
    data class RequestOptionsBundle(
        val cacheSignature: ObjectKey?,
        val animate: Boolean = true,
        val fitCenter: Boolean = false,
        val placeholderResId: Int? = null,
        val fallbackResId: Int? = null,
        val listener: RequestListener<Drawable>? = null,
        val displayMode: DisplayMode,
        val skipMemoryCache: Boolean = false
    )

    /**
     * Example for createDefaultCacheSignature: with a frequency of 60000 ms, the times 125000 and
     * 179999 both give key 2, and 180000 gives key 3. A frequency of 0 or less is raised to 1,
     * which avoids dividing by zero.
     */
    companion object {
        /**
         * A signature that changes once every [cacheRefreshFrequency] milliseconds, so that a
         * cached image is fetched again after that time.
         */
        @JvmStatic
        fun createDefaultCacheSignature(cacheRefreshFrequency: Long): ObjectKey =
            ObjectKey(System.currentTimeMillis() / cacheRefreshFrequency.coerceAtLeast(1L))

        /**
         * Builds the request but does not start it: the caller calls into() on the returned
         * builder.
         */
        @JvmStatic
        fun createDefaultRequestOptions(
            context: Context,
            url: String?,
            bundle: RequestOptionsBundle
        ): RequestBuilder<Drawable> {
            // The memory-cache flag and the optional signature go in first. Glide treats the
            // signature as part of the cache key.
            var options = RequestOptions().skipMemoryCache(bundle.skipMemoryCache)
            bundle.cacheSignature?.let { options = options.signature(it) }
            // A resource id of 0 counts as unset, the same as null, so no placeholder is set for
            // it.
            bundle.placeholderResId?.takeIf { it != 0 }?.let { options = options.placeholder(it) }
            // The same resource serves as Glide's fallback, shown for a null url, and as its error
            // image, shown when the load fails.
            bundle.fallbackResId?.takeIf { it != 0 }?.let { options = options.fallback(it).error(it) }
            if (bundle.fitCenter) {
                options = options.fitCenter()
            }
            // ROUNDED_CORNERS reads its radius in pixels from the current resources each time a
            // request is built.
            options = when (bundle.displayMode) {
                DisplayMode.NORMAL -> options
                DisplayMode.CIRCLE_CROP -> options.circleCrop()
                DisplayMode.ROUNDED_CORNERS -> options.transform(
                    RoundedCorners(context.resources.getDimensionPixelSize(CoreResourcesR.dimen.corner_radius_medium))
                )
            }
            var request = Glide.with(context).load(url).apply(options)
            // Without animation, dontAnimate also stops Glide's default transitions, so the image
            // appears at once.
            request = if (bundle.animate) {
                request.transition(DrawableTransitionOptions.withCrossFade())
            } else {
                request.dontAnimate()
            }
            // The listener is attached only when the bundle has one.
            return bundle.listener?.let { request.listener(it) } ?: request
        }

        /**
         * Loads every remote image of the text's image spans, redrawing [textView] as they come.
         */
        @JvmStatic
        fun loadImagesFromSpanned(context: Context, spanned: Spanned?, textView: TextView) {
            // The targets are dropped here, so these loads can't be cancelled through
            // clearPendingGlideLoad.
            loadImagesFromSpannedAndGetTargets(context, spanned, textView)
        }

        /**
         * As [loadImagesFromSpanned]; the targets let a recycled view cancel the loads.
         */
        @JvmStatic
        fun loadImagesFromSpannedAndGetTargets(
            context: Context,
            spanned: Spanned?,
            textView: TextView
        ): List<GlideChatImageCustomTarget> {
            // A null text, or a context that isInvalid reports, gives no loads and an empty list.
            if (spanned == null || isInvalid(context)) return emptyList()
            // Every ImageSpan over the whole text is searched. A FixedTimeCoordinatorDrawable
            // yields two loads, its initial drawable and then its final one. Drawables of other
            // kinds are skipped, and so are URLs that are null or blank.
            return spanned.getSpans(0, spanned.length, ImageSpan::class.java)
                .flatMap { span ->
                    when (val drawable = span.drawable) {
                        is UrlDrawable -> listOf(drawable)
                        is FixedTimeCoordinatorDrawable -> listOf(drawable.initialUrlDrawable, drawable.finalUrlDrawable)
                        else -> emptyList()
                    }
                }
                .filter { !it.url.isNullOrBlank() }
                .map { urlDrawable ->
                    urlDrawable.view = textView
                    // The largest side in pixels is the type's dp size times the screen density,
                    // truncated. For example, 28 dp at density 2.0 gives 56 px.
                    val maxSide = (urlDrawable.type.sizeDp * context.resources.displayMetrics.density).toInt()
                    GlideChatImageCustomTarget(context, urlDrawable, maxSide).also {
                        // Each drawable gets its own target, and the load starts right away. The
                        // list is in span order.
                        Glide.with(context).load(urlDrawable.url).into(it)
                    }
                }
        }

        @JvmStatic
        fun clearPendingGlideLoad(context: Context, target: Target<*>) {
            // Cancels the target's load, if it is still pending, and releases what Glide holds for
            // it.
            Glide.with(context).clear(target)
        }

        /**
         * Fetches the image into the cache ahead of its display.
         */
        @JvmStatic
        fun preloadMedia(context: Context, url: String, cacheRefreshFrequency: Long) {
            // Loads into Glide's cache without any target to display it.
            Glide.with(context)
                .load(url)
                .signature(createDefaultCacheSignature(cacheRefreshFrequency))
                .preload()
        }

        @JvmStatic
        fun getAsBitmap(context: Context, url: String, target: CustomTarget<Bitmap>) {
            // Decodes the image as a Bitmap and hands it to the caller's target.
            Glide.with(context).asBitmap().load(url).into(target)
        }

        /**
         * Plays an animated image resource in [imageView], [repeatsCount] times (null: looping).
         */
        @JvmStatic
        fun loadAnimatedResource(context: Context, resId: Int, imageView: ImageView, repeatsCount: Int?) {
            // Decodes the resource as a GIF.
            Glide.with(context)
                .asGif()
                .load(resId)
                .listener(object : RequestListener<GifDrawable> {
                    // Returning false leaves the failure to Glide's default handling for the
                    // target.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>,
                        isFirstResource: Boolean
                    ): Boolean = false

                    override fun onResourceReady(
                        resource: GifDrawable,
                        model: Any,
                        target: Target<GifDrawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The loop count is set before the drawable reaches the view. A null count
                        // means looping forever.
                        resource.setLoopCount(repeatsCount ?: GifDrawable.LOOP_FOREVER)
                        // Returning false lets Glide still set the drawable on the image view.
                        return false
                    }
                })
                .into(imageView)
        }
    }
}
