/*
 * Integer view IDs; title holds the same value as the shelf package's title, so both constants
 * find the same view.
 */
package tv.twitch.android.feature.creator.stories;

public final class R$id {
  public static int action_create_story = 2131427556;

  public static int action_sort_stories = 2131427574;

  public static int creator_stories_view_container = 2131428764;

  public static int title = 2131432127;

  private R$id() {
  }
}
