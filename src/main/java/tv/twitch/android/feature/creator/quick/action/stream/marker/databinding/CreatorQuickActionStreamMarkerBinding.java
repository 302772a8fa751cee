/*
 * View binding for the stream-marker quick action. The layout's root is a QuickActionButton, and
 * no child views are bound. Both inflate overloads pass the inflated view to bind, which checks
 * for null, casts the root and wraps it.
 */
package tv.twitch.android.feature.creator.quick.action.stream.marker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import tv.twitch.android.feature.creator.quick.action.stream.marker.R;
import tv.twitch.android.shared.quick.action.button.QuickActionButton;

public final class CreatorQuickActionStreamMarkerBinding implements ViewBinding {
    private final QuickActionButton rootView;

    private CreatorQuickActionStreamMarkerBinding(QuickActionButton quickActionButton) {
        this.rootView = quickActionButton;
    }

    @Override
    public QuickActionButton getRoot() {
        return this.rootView;
    }

    public static CreatorQuickActionStreamMarkerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CreatorQuickActionStreamMarkerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false keeps the parent's layout params, and the view is
        // added by hand only when the flag is set. The flag requires a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.creator_quick_action_stream_marker, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CreatorQuickActionStreamMarkerBinding bind(View view) {
        if (view != null) {
            // The root must be a QuickActionButton, or this cast throws ClassCastException.
            return new CreatorQuickActionStreamMarkerBinding((QuickActionButton) view);
        }
        throw new NullPointerException("rootView");
    }
}
