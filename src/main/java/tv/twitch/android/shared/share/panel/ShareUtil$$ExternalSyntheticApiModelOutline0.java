/*
 * Declares an empty final class with no fields or methods.
 */
package tv.twitch.android.shared.share.panel;

public final class ShareUtil$$ExternalSyntheticApiModelOutline0 {
}
