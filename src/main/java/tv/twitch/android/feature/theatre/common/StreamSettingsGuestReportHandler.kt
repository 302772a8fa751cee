/*
 * Forwards guest-report click events from the report list to
 * StreamSettingsPresenter.onReportGuestClicked.
 */
package tv.twitch.android.feature.theatre.common

internal class StreamSettingsGuestReportHandler(private val receiver: Any) :
  Function1<UserReportModelRecyclerItem.OnGuestClicked, Unit> {
  /**
   * The receiver must be a StreamSettingsPresenter, or this cast throws ClassCastException.
   */
  override fun invoke(event: UserReportModelRecyclerItem.OnGuestClicked) {
    (receiver as StreamSettingsPresenter).onReportGuestClicked(event)
  }
}
