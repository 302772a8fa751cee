/*
 * View binding for the broadcast button layout: a ConstraintLayout root with a Lottie animation
 * view and a LoadingSpinner. Both inflate overloads end in bind(). bind() checks the animation
 * first and then the spinner, and throws with the resource name of the first one missing, so every
 * returned binding holds both children.
 */
package tv.twitch.android.shared.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import tv.twitch.android.core.ui.kit.primitives.LoadingSpinner;
import tv.twitch.android.shared.broadcast.R;

public final class BroadcastButtonLayoutBinding implements ViewBinding {
    public final LottieAnimationView broadcastButtonAnimation;
    public final LoadingSpinner broadcastButtonDisabledIndicator;
    private final ConstraintLayout rootView;

    private BroadcastButtonLayoutBinding(ConstraintLayout rootView2, LottieAnimationView broadcastButtonAnimation2, LoadingSpinner broadcastButtonDisabledIndicator2) {
        this.rootView = rootView2;
        this.broadcastButtonAnimation = broadcastButtonAnimation2;
        this.broadcastButtonDisabledIndicator = broadcastButtonDisabledIndicator2;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BroadcastButtonLayoutBinding inflate(LayoutInflater inflater) {
        // With a null parent the layout inflates detached, so its root's layout params are not
        // resolved against any parent.
        return inflate(inflater, null, false);
    }

    public static BroadcastButtonLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is honoured by addView here rather than by the inflater, and bind() then
        // runs on the root either way.
        View root = inflater.inflate(R.layout.broadcast_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BroadcastButtonLayoutBinding bind(View rootView2) {
        int id = R.id.broadcast_button_animation;
        LottieAnimationView broadcastButtonAnimation2 = (LottieAnimationView) ViewBindings.findChildViewById(rootView2, id);
        if (broadcastButtonAnimation2 != null) {
            int id2 = R.id.broadcast_button_disabled_indicator;
            LoadingSpinner broadcastButtonDisabledIndicator2 = (LoadingSpinner) ViewBindings.findChildViewById(rootView2, id2);
            if (broadcastButtonDisabledIndicator2 != null) {
                return new BroadcastButtonLayoutBinding((ConstraintLayout) rootView2, broadcastButtonAnimation2, broadcastButtonDisabledIndicator2);
            }
            // When the spinner is missing, id takes the spinner's id; when the animation is
            // missing, control skips here and id keeps the animation's id for the message.
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
