/*
 * Gives typed access to turbo_subscribed_view: its root LinearLayout, the close icon, the status
 * text, the cancel button and the cancel-elsewhere text. bind checks all four ids before building
 * anything. Either inflate path therefore yields a binding whose fields are all set, or it throws
 * a NullPointerException naming the missing id.
 */
package tv.twitch.android.shared.turbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import tv.twitch.android.shared.turbo.R;

/**
 * Typed handles to the views of turbo_subscribed_view, the status of one's Turbo subscription.
 */
public final class TurboSubscribedViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView turboCloseIcon;
    public final TextView turboSubscriptionStatus;
    public final MaterialButton cancelButton;
    public final TextView cancelOnOtherPlatform;

    /**
     * views[i] matches ids[i] in bind, so index 2 must be the MaterialButton.
     */
    private TurboSubscribedViewBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.turboCloseIcon = (ImageView) views[0];
        this.turboSubscriptionStatus = (TextView) views[1];
        this.cancelButton = (MaterialButton) views[2];
        this.cancelOnOtherPlatform = (TextView) views[3];
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static TurboSubscribedViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TurboSubscribedViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView below rather than by inflate, so bind always gets the
        // layout's own root. attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.turbo_subscribed_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails on the first required view that the layout lacks, naming its id.
     */
    public static TurboSubscribedViewBinding bind(View view) {
        // Four ids, in the order the constructor reads them.
        int[] ids = {R.id.turbo_close_icon, R.id.turbo_subscription_status, R.id.cancel_button, R.id.cancel_on_other_platform};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new TurboSubscribedViewBinding((LinearLayout) view, views);
    }
}
