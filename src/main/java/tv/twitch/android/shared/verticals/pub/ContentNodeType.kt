package tv.twitch.android.shared.verticals.pub

/**
 * The kind of content a shelf node holds; it picks the node's navigation tag.
 */
enum class ContentNodeType {
    Stream,
    Vod,
    Game,
    Profile,
    Tag
}
