/*
 * Lists the Turbo benefits shown to users. Each benefit pairs an icon drawable, an optional title
 * string resource and a required description string resource.
 */
package tv.twitch.android.shared.turbo.benefit

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR

enum class TurboBenefit(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int?,
    @StringRes val descriptionRes: Int,
) {
    AdFreeViewing(
        iconRes = R.drawable.glow_video,
        titleRes = StringsR.string.turbo_benefit_ad_free_viewing,
        descriptionRes = StringsR.string.turbo_benefit_ad_free_viewing_detail,
    ),
    BroadcastStorage(
        iconRes = R.drawable.glow_channel,
        titleRes = StringsR.string.turbo_benefit_broadcast_storage,
        descriptionRes = StringsR.string.turbo_benefit_broadcast_storage_detail,
    ),
    /**
     * Other has a null titleRes, so the row binder passes null text for its title to
     * setTextAndVisibilityIfValid.
     */
    Other(
        iconRes = tv.twitch.android.shared.turbo.R.drawable.glow_turbo_benefits,
        titleRes = null,
        descriptionRes = StringsR.string.turbo_benefit_other,
    ),
}
