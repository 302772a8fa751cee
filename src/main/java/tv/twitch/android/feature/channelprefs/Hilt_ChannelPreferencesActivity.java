package tv.twitch.android.feature.channelprefs;

import android.os.Bundle;
import dagger.android.AndroidInjection;
import tv.twitch.android.core.activities.TwitchHiltActivity;

/**
 * Hilt's generated base of {@link ChannelPreferencesActivity}, written by hand: the activity
 * extends it in the form Hilt's Gradle transform leaves, and without that transform Hilt's
 * processor can't generate it. Members are injected through the app's dagger-android injector
 * before the activity is created.
 */
public abstract class Hilt_ChannelPreferencesActivity extends TwitchHiltActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }
}
