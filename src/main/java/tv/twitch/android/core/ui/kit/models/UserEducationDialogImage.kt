package tv.twitch.android.core.ui.kit.models

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

/**
 * Sealed class that contains different ways to pass images when creating a user education dialog.
 */
sealed class UserEducationDialogImage {
    /**
     * Pass an image resource ID as well as a corresponding [ImageView.ScaleType]
     *
     * @param imageResId The ID for the drawable
     * @param scaleType The scale type of the image
     * @param contentDescription The image description
     */
    data class Image(@DrawableRes val imageResId: Int, val scaleType: ImageView.ScaleType, val contentDescription: String) :
        UserEducationDialogImage()

    /**
     * Pass a drawable image resource ID.
     *
     * @param imageResId The ID for the drawable
     * @param contentDescription The image description
     */
    data class Icon(@DrawableRes val imageResId: Int, val contentDescription: String) : UserEducationDialogImage()

    /**
     * Pass a layout resource ID.
     *
     * @param layoutResId The ID for the layout
     */
    data class CustomLayout(@LayoutRes val layoutResId: Int) : UserEducationDialogImage()
}
