package tv.twitch.android.provider.primary.fragment.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * An activity that hosts the app's primary fragments and hands itself out as their activity.
 */
public interface PrimaryFragmentActivityProvider {
    FragmentActivity getPrimaryFragmentActivity();
}
