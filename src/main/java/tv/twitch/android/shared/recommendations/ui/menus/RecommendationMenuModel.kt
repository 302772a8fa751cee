package tv.twitch.android.shared.recommendations.ui.menus

import android.content.Context
import androidx.annotation.StringRes
import tv.twitch.android.shared.ui.menus.SettingActionListener
import tv.twitch.android.shared.ui.menus.core.MenuModel
import tv.twitch.android.core.mvp.lifecycle.VisibilityProvider

/**
 * A recommendation the user gave feedback on, shown with its picture and a remove button that
 * hands this model to [deleteItemClick].
 */
class RecommendationMenuModel(
    val imageUrl: String?,
    val title: String,
    @StringRes val subTitleResId: Int,
    val feedbackId: String,
    val itemId: String,
    val deleteItemClick: (MenuModel) -> Unit
) : MenuModel.SingleItemModel(title) {

    override fun toRecyclerAdapterItem(
        context: Context,
        listener: SettingActionListener?,
        visibilityProvider: VisibilityProvider?
    ): RecommendationMenuRecyclerItem = RecommendationMenuRecyclerItem(context, this)
}
