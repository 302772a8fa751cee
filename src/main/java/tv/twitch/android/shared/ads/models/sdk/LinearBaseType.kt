package tv.twitch.android.shared.ads.models.sdk

/** What an inline and a wrapper linear creative share: their tracking events. */
open class LinearBaseType {
    var trackingEvents: TrackingEvents = TrackingEvents()
}
