/*
 * Loads remote images into Compose through Coil. The static version passes a hardware-bitmap
 * switch through to the request. The animated version builds its own ImageLoader with a
 * GIF-capable decoder picked by API level, plus an optional placeholder. A private helper supplies
 * a placeholder painter only while a preview is rendering.
 */
package tv.twitch.android.core.compose.component

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size
import tv.twitch.android.core.resources.R

@Composable
fun UrlImage(modifier: Modifier = Modifier, imageUrl: String, allowHardware: Boolean = true) {
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .allowHardware(allowHardware)
            .build(),
        placeholder = imagePreviewHelper(R.drawable.cheermote_cheer),
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
fun AnimatedUrlImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    @DrawableRes placeholderResId: Int? = null
) {
    val imageLoader = ImageLoader.Builder(LocalContext.current)
        .components {
            // ImageDecoderDecoder is added only from API 28 (P) upward. Older devices get
            // GifDecoder, so animated images still decode there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    val imageRequestBuilder = ImageRequest.Builder(LocalContext.current)
        .data(imageUrl)

    // Size.ORIGINAL asks Coil to decode at the source image's own dimensions rather than scaling
    // to the layout bounds.
    imageRequestBuilder.size(Size.ORIGINAL)

    // With a null id no placeholder is set, so nothing is drawn until the image has loaded.
    if (placeholderResId != null) {
        imageRequestBuilder.placeholder(placeholderResId)
    }

    val imageRequest = imageRequestBuilder.build()

    Image(
        painter = rememberAsyncImagePainter(imageRequest, imageLoader = imageLoader),
        contentDescription = null,
        modifier = modifier
    )
}

/**
 * Returns the drawable painter only in inspection (preview) mode, otherwise null.
 */
@Composable
private fun imagePreviewHelper(@DrawableRes id: Int): Painter? {
    // LocalInspectionMode is true when the composable is rendered as a tooling preview.
    return if (LocalInspectionMode.current) {
        painterResource(id)
    } else {
        null
    }
}
