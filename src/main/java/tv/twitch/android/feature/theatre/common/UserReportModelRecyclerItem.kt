/*
 * Backs one row of the guest report list with a UserReportModel. Its row view is built by
 * UserReportViewHolderGenerator, and clicks are pushed through the event dispatcher.
 */
package tv.twitch.android.feature.theatre.common

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.shared.report.pub.UserReportModel

class UserReportModelRecyclerItem @Inject constructor(
  context: Context,
  model: UserReportModel,
  val eventDispatcher: EventDispatcher<OnGuestClicked>
) : ModelRecyclerAdapterItem<UserReportModel>(context, model) {
  override fun getViewHolderResId(): Int = R.layout.user_report_model_recycler_item

  override fun newViewHolderGenerator(): ViewHolderGenerator = UserReportViewHolderGenerator

  /**
   * Carries the clicked row's report model to whoever listens on the dispatcher.
   */
  data class OnGuestClicked(val model: UserReportModel)
}
