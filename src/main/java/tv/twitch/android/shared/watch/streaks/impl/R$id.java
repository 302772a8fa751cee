/*
 * Integer handles for the view ids of the watch streaks debug menu. They cover inputs for a fake
 * pubsub milestone event, its send button, and buttons that trigger streak notices. Pass them to
 * Android view lookups; the numbers carry no meaning of their own.
 */
package tv.twitch.android.shared.watch.streaks.impl;

public final class R$id {
  public static int watch_streaks_debug_fake_pubsub_milestone_id=2131432571;

  public static int watch_streaks_debug_fake_pubsub_milestone_reset_state=2131432572;

  public static int watch_streaks_debug_fake_pubsub_milestone_reward=2131432573;

  public static int watch_streaks_debug_fake_pubsub_milestone_share_status=2131432574;

  public static int watch_streaks_debug_fake_pubsub_milestone_threshold=2131432575;

  public static int watch_streaks_debug_fake_pubsub_milestone_value=2131432576;

  public static int watch_streaks_debug_fake_pubsub_send_event=2131432577;

  public static int watch_streaks_debug_trigger_streak_notice_oneoff_button=2131432590;

  public static int watch_streaks_debug_trigger_streak_notice_reset_button=2131432592;

  public static int watch_streaks_debug_trigger_streak_notice_shareable_button=2131432594;

  private R$id() {}
}
