/*
 * Binds the action overflow menu layout, whose root LinearLayout is itself the menu container, so
 * bind performs no child lookup and both fields end up referring to the same view. The
 * one-argument inflate delegates with no parent and no attaching.
 */
package tv.twitch.android.feature.broadcast.irl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.twitch.android.feature.broadcast.irl.R;

public final class IrlBroadcastActionOverflowMenuBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout actionOverflowMenuContainer;

    private IrlBroadcastActionOverflowMenuBinding(LinearLayout rootView,
            LinearLayout actionOverflowMenuContainer) {
        this.rootView = rootView;
        this.actionOverflowMenuContainer = actionOverflowMenuContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IrlBroadcastActionOverflowMenuBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IrlBroadcastActionOverflowMenuBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the root take layout parameters from
        // that parent; attaching happens below.
        View root = inflater.inflate(R.layout.irl_broadcast_action_overflow_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IrlBroadcastActionOverflowMenuBinding bind(@NonNull View rootView) {
        // A null root is rejected here, since the casts below would pass null through without
        // failing.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the inflated root is not a LinearLayout.
        LinearLayout actionOverflowMenuContainer = (LinearLayout) rootView;

        return new IrlBroadcastActionOverflowMenuBinding((LinearLayout) rootView,
                actionOverflowMenuContainer);
    }
}
