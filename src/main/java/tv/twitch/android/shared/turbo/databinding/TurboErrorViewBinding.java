/*
 * Inflates or binds the turbo_error_view layout and keeps its root LinearLayout and five child
 * views as typed fields. Both inflate overloads end in bind, which looks up each id under the root
 * and throws before construction if any is missing, so a built binding holds no null view.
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
 * Typed handles to the views of turbo_error_view, shown for an error and for an ineligible user.
 */
public final class TurboErrorViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView turboCloseIcon;
    public final ImageView errorIcon;
    public final TextView errorTitle;
    public final TextView errorRetryText;
    public final MaterialButton errorRetryButton;

    /**
     * Indices follow the ids array in bind: close icon, error icon, title, retry text, retry
     * button.
     */
    private TurboErrorViewBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.turboCloseIcon = (ImageView) views[0];
        this.errorIcon = (ImageView) views[1];
        this.errorTitle = (TextView) views[2];
        this.errorRetryText = (TextView) views[3];
        this.errorRetryButton = (MaterialButton) views[4];
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static TurboErrorViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TurboErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding the view afterwards gives bind the same root either way.
        // A null parent with attachToParent true throws.
        View view = inflater.inflate(R.layout.turbo_error_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails on the first required view that the layout lacks, naming its id.
     */
    public static TurboErrorViewBinding bind(View view) {
        // Reordering this array means changing the constructor's indices too.
        int[] ids = {R.id.turbo_close_icon, R.id.error_icon, R.id.error_title, R.id.error_retry_text, R.id.error_retry_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the root's children and their subtrees, not the root
            // itself.
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // A root that is not a LinearLayout fails this cast.
        return new TurboErrorViewBinding((LinearLayout) view, views);
    }
}
