/*
 * Binds the approaching banner layout to typed fields. inflate creates the view tree, and bind
 * walks the required children in a fixed order, checking each for null before it moves on. The
 * check_circles child is wrapped in its own HypeTrainApproachingEventsBinding, so that nested bind
 * runs inside this one and can throw first. On success the root and all five children are stored
 * once in final fields. If any child is absent, no binding is returned and the exception names the
 * missing id.
 */
package tv.twitch.android.feature.hypetrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.feature.hypetrain.R;
import tv.twitch.android.shared.ui.elements.progress.CountdownProgressBarWidget;

public final class HypeTrainApproachingBannerLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * A nested binding for the events row rather than a raw view; the row's own views are reached
     * through this field.
     */
    public final HypeTrainApproachingEventsBinding checkCircles;
    public final CountdownProgressBarWidget countdownProgress;
    public final ImageView subscribeButton;
    public final BodySmall subtitle;
    public final TitleDefault title;

    private HypeTrainApproachingBannerLayoutBinding(ConstraintLayout rootView, HypeTrainApproachingEventsBinding checkCircles, CountdownProgressBarWidget countdownProgress, ImageView subscribeButton, BodySmall subtitle, TitleDefault title) {
        this.rootView = rootView;
        this.checkCircles = checkCircles;
        this.countdownProgress = countdownProgress;
        this.subscribeButton = subscribeButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static HypeTrainApproachingBannerLayoutBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from a container and is
        // not attached to one.
        return inflate(inflater, null, false);
    }

    public static HypeTrainApproachingBannerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs,
        // instead of the parent; the parent still supplies layout params. When attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.hype_train_approaching_banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HypeTrainApproachingBannerLayoutBinding bind(View rootView) {
        // After a failed check, id holds that check's id. For example, a missing subscribe_button
        // takes the else branch that sets id to id3, so the message names subscribe_button.
        int id = R.id.check_circles;
        View findChildViewById = ViewBindings.findChildViewById(rootView, id);
        if (findChildViewById != null) {
            HypeTrainApproachingEventsBinding bind = HypeTrainApproachingEventsBinding.bind(findChildViewById);
            int id2 = R.id.countdown_progress;
            CountdownProgressBarWidget countdownProgressBarWidget = (CountdownProgressBarWidget) ViewBindings.findChildViewById(rootView, id2);
            if (countdownProgressBarWidget != null) {
                int id3 = R.id.subscribe_button;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id3);
                if (imageView != null) {
                    int id4 = R.id.subtitle;
                    BodySmall bodySmall = (BodySmall) ViewBindings.findChildViewById(rootView, id4);
                    if (bodySmall != null) {
                        int id5 = R.id.title;
                        TitleDefault titleDefault = (TitleDefault) ViewBindings.findChildViewById(rootView, id5);
                        if (titleDefault != null) {
                            // The root is cast to ConstraintLayout here, so a layout whose top
                            // view has another type fails with ClassCastException even when every
                            // child exists.
                            return new HypeTrainApproachingBannerLayoutBinding((ConstraintLayout) rootView, bind, countdownProgressBarWidget, imageView, bodySmall, titleDefault);
                        }
                        id = id5;
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
