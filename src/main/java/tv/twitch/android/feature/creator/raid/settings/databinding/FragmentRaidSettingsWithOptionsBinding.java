/*
 * Inflates fragment_raid_settings_with_options, whose FrameLayout root is the binding's only view.
 * With no children to look up, bind only checks for null and then casts.
 */
package tv.twitch.android.feature.creator.raid.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import tv.twitch.android.feature.creator.raid.settings.R;

/**
 * View binding of fragment_raid_settings_with_options, in the form the view binding generator
 * writes.
 */
public final class FragmentRaidSettingsWithOptionsBinding implements ViewBinding {
    private final FrameLayout rootView;

    private FragmentRaidSettingsWithOptionsBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FragmentRaidSettingsWithOptionsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentRaidSettingsWithOptionsBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here; attaching happens in the next
        // step.
        View root = layoutInflater.inflate(R.layout.fragment_raid_settings_with_options, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRaidSettingsWithOptionsBinding bind(View view) {
        if (view == null) {
            // The message names the missing argument rather than a resource id, since no child ids
            // are looked up.
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the given view is not a FrameLayout.
        return new FragmentRaidSettingsWithOptionsBinding((FrameLayout) view);
    }
}
