/*
 * Contract for objects that report whether autoplay is on and accept an active flag.
 */
package tv.twitch.android.shared.ui.cards.autoplay;

public interface ActivatableObject {
    boolean isAutoPlayEnabled();

    void setActiveView(boolean z);
}
