/*
 * Binds one row of the story insights bottom sheet. bind looks up the count, icon, arrow and title
 * children by id in that order, and builds the object only when each is found. Otherwise it throws
 * a NullPointerException naming the first missing id. The root view doubles as the row container,
 * so rootView and storyInsightsRow refer to the same ConstraintLayout.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.shared.creator.briefs.creator.info.banner.R;

public final class StoryInsightsBottomsheetRowBinding implements ViewBinding {
    /**
     * The same object as storyInsightsRow; getRoot returns it.
     */
    private final ConstraintLayout rootView;
    public final TextView count;
    public final ImageView icon;
    public final ImageView rightArrow;
    public final ConstraintLayout storyInsightsRow;
    public final TitleSmall title;

    /**
     * bind passes the same view as the first and the fifth argument.
     */
    private StoryInsightsBottomsheetRowBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout2, TitleSmall titleSmall) {
        this.rootView = constraintLayout;
        this.count = textView;
        this.icon = imageView;
        this.rightArrow = imageView2;
        this.storyInsightsRow = constraintLayout2;
        this.title = titleSmall;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * rootView must be a ConstraintLayout. It is cast before the title lookup, so another root
     * type throws ClassCastException whenever count, icon and arrow exist, even if the title does
     * not.
     */
    public static StoryInsightsBottomsheetRowBinding bind(View rootView) {
        int id = R.id.count;
        TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (count != null) {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.right_arrow;
                ImageView rightArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (rightArrow != null) {
                    // the row container is the root view itself
                    ConstraintLayout storyInsightsRow = (ConstraintLayout) rootView;
                    id = R.id.title;
                    TitleSmall title = (TitleSmall) ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        return new StoryInsightsBottomsheetRowBinding(storyInsightsRow, count, icon, rightArrow, storyInsightsRow, title);
                    }
                }
            }
        }
        // id still holds the lookup that failed, so the message names that view, such as the title
        // id when only the title is absent.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
