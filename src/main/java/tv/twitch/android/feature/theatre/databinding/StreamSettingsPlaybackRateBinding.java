/*
 * Binds the stream_settings_playback_rate layout, a LinearLayout root with one required Header
 * child. inflate defers to bind, which finds the header by ID or else throws, naming the missing
 * ID.
 */
package tv.twitch.android.feature.theatre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.Header;
import tv.twitch.android.feature.theatre.R;

public final class StreamSettingsPlaybackRateBinding implements ViewBinding {
    public final Header playbackRateOptionsHeader;
    /**
     * Not looked up separately: it is the root LinearLayout itself, so this field and getRoot()
     * are one object.
     */
    public final LinearLayout playbackRateOptionsLayout;
    private final LinearLayout rootView;

    private StreamSettingsPlaybackRateBinding(LinearLayout rootView, Header playbackRateOptionsHeader, LinearLayout playbackRateOptionsLayout) {
        this.rootView = rootView;
        this.playbackRateOptionsHeader = playbackRateOptionsHeader;
        this.playbackRateOptionsLayout = playbackRateOptionsLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * This is the only inflate overload here, so callers must pass the parent and the attach flag.
     * The layout is inflated without attaching and then added by hand, so viewGroup must be
     * non-null when attachToParent is true.
     */
    public static StreamSettingsPlaybackRateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.stream_settings_playback_rate, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static StreamSettingsPlaybackRateBinding bind(View view) {
        int id = R.id.playback_rate_options_header;
        Header header = (Header) ViewBindings.findChildViewById(view, id);
        if (header != null) {
            // Casting the root assumes the layout's top view is a LinearLayout; otherwise this
            // throws a ClassCastException.
            LinearLayout optionsLayout = (LinearLayout) view;
            return new StreamSettingsPlaybackRateBinding(optionsLayout, header, optionsLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
