/*
 * Binds a LinearLayout root to its two required Button children, dismiss and follow, which are
 * looked up by id. bind checks each child in turn and fails on the first one that is absent.
 * getRoot returns the same root that bind was given.
 */
package tv.twitch.android.shared.shoutouts.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.shared.shoutouts.R;

public final class BottomActionsLayoutBinding implements ViewBinding {
    public final Button dismissButton;
    public final Button followButton;
    private final LinearLayout rootView;

    private BottomActionsLayoutBinding(LinearLayout linearLayout, Button button, Button button2) {
        this.rootView = linearLayout;
        this.dismissButton = button;
        this.followButton = button2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static BottomActionsLayoutBinding bind(View view) {
        // Holds the id of the view currently being looked up, reported if it is missing
        int id = R.id.dismiss_button;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.follow_button;
            Button button2 = (Button) ViewBindings.findChildViewById(view, id);
            if (button2 != null) {
                return new BottomActionsLayoutBinding((LinearLayout) view, button, button2);
            }
        }
        // This is reached when either lookup returns null, and id still holds the id that failed.
        // For example, a missing follow_button leaves id at follow_button, so the message names
        // that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
