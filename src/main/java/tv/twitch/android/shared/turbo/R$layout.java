/*
 * Holds the turbo package's layout resource identifiers. TurboContainerViewBinding.inflate reads
 * turbo_container_view through R.layout to build its view tree.
 */
package tv.twitch.android.shared.turbo;

public final class R$layout {
    public static int turbo_ad_benefit_item = 2131625132;
    public static int turbo_container_view = 2131625135;
    public static int turbo_error_view = 2131625136;
    public static int turbo_subscribed_view = 2131625138;
    public static int turbo_unsubscribed_dialog_view = 2131625139;
    public static int turbo_unsubscribed_view = 2131625140;

    private R$layout() {
    }
}
