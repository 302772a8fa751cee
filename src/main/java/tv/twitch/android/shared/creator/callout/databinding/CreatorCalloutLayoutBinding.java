/*
 * Binds the creator_callout_layout view tree, whose root is itself a Callout, to a typed holder:
 * inflate builds the view and hands it to bind, which casts it and stores the same object twice,
 * as the root and as creatorCallout.
 */
package tv.twitch.android.shared.creator.callout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.twitch.android.core.ui.kit.patterns.Callout;
import tv.twitch.android.shared.creator.callout.R;

public final class CreatorCalloutLayoutBinding implements ViewBinding {

    @NonNull
    public final Callout creatorCallout;
    @NonNull
    private final Callout rootView;

    @Override
    @NonNull
    public Callout getRoot() {
        return this.rootView;
    }

    private CreatorCalloutLayoutBinding(@NonNull Callout callout, @NonNull Callout callout2) {
        this.rootView = callout;
        this.creatorCallout = callout2;
    }

    public static CreatorCalloutLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CreatorCalloutLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false for attachToRoot makes the inflater return the new view rather than the
        // parent, which bind needs; the parent only supplies layout params, and a null viewGroup
        // with attachToParent true fails at addView.
        View viewInflate = layoutInflater.inflate(R.layout.creator_callout_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static CreatorCalloutLayoutBinding bind(@NonNull View view) {
        if (view != null) {
            // A view that is not a Callout fails here with ClassCastException instead of reaching
            // the constructor.
            Callout callout = (Callout) view;
            return new CreatorCalloutLayoutBinding(callout, callout);
        }
        throw new NullPointerException("rootView");
    }
}
