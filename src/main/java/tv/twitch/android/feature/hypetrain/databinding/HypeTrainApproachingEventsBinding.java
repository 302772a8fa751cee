/*
 * Binds the events row of the approaching banner. bind looks up three check circle ImageViews and
 * then the icon ImageView, in that order, and builds the binding only when all four exist. There
 * is no inflate method; the banner binding calls bind on the view it finds under check_circles.
 */
package tv.twitch.android.feature.hypetrain.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.hypetrain.R;

public final class HypeTrainApproachingEventsBinding implements ViewBinding {
    public final ImageView checkCircle1;
    public final ImageView checkCircle2;
    public final ImageView checkCircle3;
    public final ImageView hypeTrainIcon;
    private final ConstraintLayout rootView;

    private HypeTrainApproachingEventsBinding(ConstraintLayout rootView, ImageView checkCircle1, ImageView checkCircle2, ImageView checkCircle3, ImageView hypeTrainIcon) {
        this.rootView = rootView;
        this.checkCircle1 = checkCircle1;
        this.checkCircle2 = checkCircle2;
        this.checkCircle3 = checkCircle3;
        this.hypeTrainIcon = hypeTrainIcon;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static HypeTrainApproachingEventsBinding bind(View rootView) {
        // A failed lookup leaves id at that view's id. If check_circle_2 is absent, the else
        // branch sets id to id2 and the later checks never run.
        int id = R.id.check_circle_1;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            int id2 = R.id.check_circle_2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id2);
            if (imageView2 != null) {
                int id3 = R.id.check_circle_3;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id3);
                if (imageView3 != null) {
                    int id4 = R.id.hype_train_icon;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id4);
                    if (imageView4 != null) {
                        // The cast requires the row's root view to be a ConstraintLayout.
                        return new HypeTrainApproachingEventsBinding((ConstraintLayout) rootView, imageView, imageView2, imageView3, imageView4);
                    }
                    id = id4;
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // getResourceName turns the numeric id into its resource name for the message. The
        // exception is a NullPointerException even though nothing was dereferenced.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
