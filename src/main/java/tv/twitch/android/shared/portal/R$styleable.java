/*
 * Pairs a three-entry int array with index constants 0, 1 and 2, which select its entries by
 * position.
 */
package tv.twitch.android.shared.portal;

public final class R$styleable {
    public static int PortalView_android_tag = 0;
    public static int PortalView_portalProgressType = 1;
    public static int PortalView_portalStack = 2;
    public static int[] PortalView = {16842961, 2130969772, 2130969773};

    private R$styleable() {
    }
}
