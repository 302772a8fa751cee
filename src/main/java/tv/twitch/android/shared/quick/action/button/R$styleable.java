/*
 * Holds the QuickActionButton attribute array and its index constants. Index 0 selects color, 1
 * selects image and 2 selects text within that array.
 */
package tv.twitch.android.shared.quick.action.button;

public final class R$styleable {
    public static int QuickActionButton_color = 0;
    public static int QuickActionButton_image = 1;
    public static int QuickActionButton_text = 2;
    public static int[] QuickActionButton = {2130968953, 2130969344, 2130970029};

    private R$styleable() {
    }
}
