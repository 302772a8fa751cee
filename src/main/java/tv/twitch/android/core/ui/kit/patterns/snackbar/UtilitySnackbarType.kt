/*
 * Pairs each utility snackbar style with an icon drawable, a background colour resource and a
 * matching Button variant, so all three stay consistent for any one style.
 */
package tv.twitch.android.core.ui.kit.patterns.snackbar

import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.resources.R

/**
 * Represents the different styles of Utility snackbar backgrounds
 */
enum class UtilitySnackbarType(val icon: Int, val backgroundColor: Int, val buttonVariant: Button.Variant) {
    ALERT(R.drawable.error_filled, R.color.background_error, Button.Variant.ALERT),
    WARN(R.drawable.warning_filled, R.color.background_warn, Button.Variant.WARN),
    INFO(R.drawable.info_filled, R.color.background_info, Button.Variant.INFO),
    SUCCESS(R.drawable.success_filled, R.color.background_success, Button.Variant.SUCCESS)
}
