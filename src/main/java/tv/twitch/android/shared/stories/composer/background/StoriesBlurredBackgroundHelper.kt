/*
 * Provides ImageView extensions that load an image with Glide from a URL string, a Uri or a
 * Bitmap, then darken it, blur it and display it in the view. Load results go to an optional
 * listener. All three overloads share one transformation, built per call from the view's context.
 */
package tv.twitch.android.shared.stories.composer.background

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import tv.twitch.android.core.ui.kit.resources.R

class StoriesBlurredBackgroundHelper {

    companion object {
        fun ImageView.setBlurImage(url: String?, listener: RequestListener<Drawable>?) {
            // Glide.with(this) ties the request to the view's lifecycle. into(this) replaces any
            // earlier request still pending on the same view.
            Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(createBlurTransformation(context)))
                .addListener(listener)
                .into(this)
        }

        fun ImageView.setBlurImage(uri: Uri, listener: RequestListener<Drawable>?) {
            Glide.with(this)
                .load(uri)
                .apply(RequestOptions.bitmapTransform(createBlurTransformation(context)))
                .addListener(listener)
                .into(this)
        }

        fun ImageView.setBlurImage(bitmap: Bitmap?, listener: RequestListener<Drawable>?) {
            Glide.with(this)
                .load(bitmap)
                .apply(RequestOptions.bitmapTransform(createBlurTransformation(context)))
                .addListener(listener)
                .into(this)
        }

        /**
         * MultiTransformation applies its steps in order, so the color filter runs first and the
         * blur second. The blur uses radius 16 on a bitmap downsampled by a factor of 3, which
         * spreads the tint into the blurred result.
         */
        private fun createBlurTransformation(context: Context): MultiTransformation<Bitmap> =
            MultiTransformation(
                // darkens the background
                ColorFilterTransformation(ContextCompat.getColor(context, R.color.opac_b_9)),
                // blurs the background
                BlurTransformation(16, 3)
            )
    }
}
