package tv.twitch.android.util
