package tv.twitch.android.feature.theatre.common

import android.view.View
import tv.twitch.android.core.adapters.ViewHolderGenerator

/**
 * Supplies ViewHolder for each report row view it is given.
 */
internal object UserReportViewHolderGenerator : ViewHolderGenerator {
  override fun generateViewHolder(view: View) = ViewHolder(view)
}
