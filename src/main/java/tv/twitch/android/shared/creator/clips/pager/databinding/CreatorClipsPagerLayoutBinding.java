/*
 * Binds the creator_clips_pager_layout tree, a LinearLayout with a ViewPager and a TabLayout, to
 * typed fields. inflate builds the tree and calls bind, which looks both children up by id and
 * fails with a NullPointerException naming the first one absent.
 */
package tv.twitch.android.shared.creator.clips.pager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import tv.twitch.android.shared.creator.clips.pager.R;

public final class CreatorClipsPagerLayoutBinding implements ViewBinding {

    @NonNull
    public final ViewPager clipChooserViewPager;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout slidingTabs;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private CreatorClipsPagerLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull ViewPager viewPager, @NonNull TabLayout tabLayout) {
        this.rootView = linearLayout;
        this.clipChooserViewPager = viewPager;
        this.slidingTabs = tabLayout;
    }

    public static CreatorClipsPagerLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CreatorClipsPagerLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToRoot false the inflater returns the new root, not viewGroup, which bind
        // needs; viewGroup must be non-null when attachToParent is true.
        View viewInflate = layoutInflater.inflate(R.layout.creator_clips_pager_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static CreatorClipsPagerLayoutBinding bind(@NonNull View view) {
        // The view pager is checked before the tabs: with both missing the message names
        // clip_chooser_view_pager, and a child of the wrong class fails with ClassCastException
        // instead.
        int id = R.id.clip_chooser_view_pager;
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, id);
        if (viewPager != null) {
            id = R.id.sliding_tabs;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
            if (tabLayout != null) {
                return new CreatorClipsPagerLayoutBinding((LinearLayout) view, viewPager, tabLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
