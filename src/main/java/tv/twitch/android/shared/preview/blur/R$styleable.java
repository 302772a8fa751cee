/*
 * Pairs a one-entry int array with index constant 0, which selects that only entry.
 */
package tv.twitch.android.shared.preview.blur;

public final class R$styleable {
    public static int[] ObscuredNetworkImageWidget = {2130969553};
    public static int ObscuredNetworkImageWidget_maintainAspectRatio = 0;

    private R$styleable() {
    }
}
