/*
 * Builds the settings footer row that shows the app version, the build date and a logout button.
 * The adapter inflates settings_logout_footer through getViewHolderResId and wraps it with
 * newViewHolderGenerator in SectionFooterRecyclerItemViewHolder, which looks up the three views
 * once. bindToViewHolder then fills those views from the constructor values.
 */
package tv.twitch.android.shared.ui.menus

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.buildconfig.BuildCiData
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R as StringsR

class LogoutSectionRecyclerItem(private val context: Context,
                                private val playerProviderTag: String,
                                private val buildConfigUtil: BuildConfigUtil,
                                private val buildConfig: IBuildConfig,
                                private val buildCiData: BuildCiData,
                                private val clickListener: View.OnClickListener) : RecyclerAdapterItem {
    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { SectionFooterRecyclerItemViewHolder(it) }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.settings_logout_footer
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Any other holder type is skipped silently, leaving its views untouched.
        if (viewHolder !is SectionFooterRecyclerItemViewHolder) return

        // The version name and player provider tag are joined into one argument for version_label,
        // so versionName "1.0" with tag "exo" passes "1.0 (exo)".
        viewHolder.versionTextView.text = context.resources.getString(StringsR.string.version_label,
                "${buildConfig.versionName} ($playerProviderTag)")
        viewHolder.buildDateTextView.text = DateUtil.localizedDate(context, buildCiData.buildDate)
        // The constructor's listener is attached on every bind, so rebinding a recycled holder
        // replaces whatever listener it had before.
        viewHolder.logoutButton.setOnClickListener(clickListener)
    }

    class SectionFooterRecyclerItemViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val versionTextView: TextView = itemView.findViewById(R.id.app_settings_version)
        val buildDateTextView: TextView = itemView.findViewById(R.id.app_settings_build_date)
        val logoutButton: FrameLayout = itemView.findViewById(R.id.app_settings_logout_button)
    }
}
