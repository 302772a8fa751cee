/*
 * Binding for a layout of which only the root is kept. inflate builds the layout, adds it to a
 * parent if asked, and calls bind. bind wraps the root as a LinearLayout without looking up any
 * child view.
 */
package tv.twitch.android.core.ui.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import tv.twitch.android.core.ui.catalog.R;

/**
 * The content of the catalog's sample menu: its root row alone, with no child views bound.
 */
public final class PatternMenuContentBinding implements ViewBinding {
    private final LinearLayout rootView;

    private PatternMenuContentBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PatternMenuContentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PatternMenuContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.pattern_menu_content, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static PatternMenuContentBinding bind(View view) {
        // No child ids are checked. A null view throws NullPointerException with the message
        // rootView, and a root of another type fails the cast.
        if (view != null) {
            return new PatternMenuContentBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
