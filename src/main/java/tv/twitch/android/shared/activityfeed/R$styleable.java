/*
 * Pairs the CollapsibleTextView attribute id array with index constants that give each attribute's
 * position in that array.
 */
package tv.twitch.android.shared.activityfeed;

public final class R$styleable {
  /**
   * @attr name tv.twitch.android.shared.activityfeed:collapsedHeight
   * @attr name tv.twitch.android.shared.activityfeed:edgeGradient
   * @attr name tv.twitch.android.shared.activityfeed:numLinesForTruncation
   */
  public static int[] CollapsibleTextView = {
      0x7f04016f, 0x7f040244, 0x7f04046b
    };

  /**
   * Each index picks one slot of the array: for example edgeGradient is 1, so it refers to the
   * second value, and numLinesForTruncation is 2, the third.
   */
  public static int CollapsibleTextView_collapsedHeight = 0;

  public static int CollapsibleTextView_edgeGradient = 1;

  public static int CollapsibleTextView_numLinesForTruncation = 2;

  private R$styleable() {
  }
}
