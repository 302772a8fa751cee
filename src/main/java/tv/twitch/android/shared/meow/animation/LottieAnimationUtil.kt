/*
 * Compose helpers that play a Lottie animation from a raw JSON resource and load a bitmap from app
 * assets. The bitmap loads on the IO dispatcher into remembered state, so callers get null first
 * and recompose once decoding finishes.
 */
package tv.twitch.android.shared.meow.animation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun LottieAnimationHelper(
    modifier: Modifier,
    @RawRes jsonResId: Int,
    dynamicProperties: LottieDynamicProperties,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // composition stays null while the resource loads, so nothing is drawn until it arrives;
    // cacheKey = null bypasses Lottie's composition cache.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(jsonResId),
        cacheKey = null
    )

    LottieAnimation(
        composition,
        modifier = modifier,
        dynamicProperties = dynamicProperties,
        contentScale = contentScale
    )
}

@Composable
fun rememberBitmapFromAssets(assetFilePath: String): Bitmap? {
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val context = LocalContext.current

    // A new path restarts the load, but the state isn't keyed, so the previous bitmap is returned
    // until the new one replaces it.
    LaunchedEffect(assetFilePath) {
        withContext(Dispatchers.IO) {
            bitmap.value = loadBitmapFromAssets(context, assetFilePath)
        }
    }
    return bitmap.value
}

/**
 * Returns null for a null path, or when opening or decoding throws, such as for a missing asset;
 * use closes the stream either way.
 */
internal fun loadBitmapFromAssets(context: Context, assetFilePath: String?): Bitmap? {
    if (assetFilePath == null) return null
    return try {
        context.assets.open(assetFilePath).use { inputStream ->
            BitmapFactory.decodeStream(
                inputStream,
                null,
                BitmapFactory.Options().apply {
                    inScaled = true
                    inDensity = 10
                },
            )
        }
    } catch (e: Exception) {
        null
    }
}
