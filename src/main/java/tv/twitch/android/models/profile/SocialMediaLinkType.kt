/*
 * Enumerates the supported social media link kinds, each paired with a lowercase mediaName key.
 * fromString lowercases an incoming machine name and returns the first entry whose key equals it,
 * or Unknown when none does.
 */
package tv.twitch.android.models.profile

/**
 * Enum to represent the various Social Media Links supported
 *
 * @param mediaName the lowercase name that [Companion.fromString] matches against
 */
enum class SocialMediaLinkType(val mediaName: String) {
    Amazon("amazon"),
    ArtStation("artstation"),
    Bandcamp("bandcamp"),
    Battlenet("battlenet"),
    DeviantArt("deviantart"),
    Discord("discord"),
    DonationAlerts("donationalerts"),
    Facebook("facebook"),
    Faceit("faceit"),
    Fanhouse("fanhouse"),
    Github("github"),
    Instagram("instagram"),
    /**
     * Keys need not equal the lowercased constant name: KoFi matches "ko-fi", and LinkTree matches
     * "linktr".
     */
    KoFi("ko-fi"),
    LinkedIn("linkedin"),
    LinkTree("linktr"),
    Patreon("patreon"),
    PayPal("paypal"),
    Pinterest("pinterest"),
    Reddit("reddit"),
    Roblox("roblox"),
    Snapchat("snapchat"),
    SoundCloud("soundcloud"),
    Spotify("spotify"),
    Steam("steam"),
    SteamCommunity("steamcommunity"),
    SteamPowered("steampowered"),
    StreamElements("streamelements"),
    StreamLabs("streamlabs"),
    TikTok("tiktok"),
    Tumblr("tumblr"),
    Twitch("twitch"),
    Twitter("twitter"),
    Vk("vk"),
    WhatsApp("whatsapp"),
    XboxOne("xbox"),
    YouTube("youtube"),
    Unknown("unknown");

    companion object {
        fun fromString(machineName: String?) : SocialMediaLinkType {
            // A null machineName stays null after the safe call, matches no key and yields
            // Unknown; "Twitch" becomes "twitch" and yields Twitch.
            return values().find { type -> type.mediaName == machineName?.lowercase() } ?: Unknown
        }
    }
}
