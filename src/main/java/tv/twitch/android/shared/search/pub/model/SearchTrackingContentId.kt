/*
 * Tags a tracked search id as a Channel, Category or Vod.
 */
package tv.twitch.android.shared.search.pub.model

/**
 * Subclasses are plain classes, so two equal ids still compare unequal.
 */
sealed class SearchTrackingContentId(val id: String) {
    class Channel(id: String) : SearchTrackingContentId(id)
    class Category(id: String) : SearchTrackingContentId(id)
    class Vod(id: String) : SearchTrackingContentId(id)
}
