package tv.twitch.android.shared.subscriptions.models.config

import androidx.annotation.StringRes
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.ui.kit.resources.R as KitR

/**
 * Configures the cancel button within subscription fragments. These parameters vary based on whether
 * the layout is shown as an overlay.
 */
sealed class CancelButtonConfig(
        open val cancelButtonStringResId: Int?,
        open val backgroundResId: Int?,
        open val textColorResId: Int?
) {
    /** Configuration when the cancel button should be shown. */
    data class Show(
            @StringRes override val cancelButtonStringResId: Int?,
            val isOverlay: Boolean
    ) : CancelButtonConfig(
            cancelButtonStringResId = cancelButtonStringResId,
            backgroundResId = if (isOverlay)
                R.drawable.primary_button_bg
            else R.drawable.secondary_button_bg,
            textColorResId = if (isOverlay)
                KitR.color.hinted_grey_14
            else R.color.secondary_button_text_colors
    )

    /** Configuration when the cancel button should be hidden. */
    object Hide: CancelButtonConfig(null, null, null)
}
