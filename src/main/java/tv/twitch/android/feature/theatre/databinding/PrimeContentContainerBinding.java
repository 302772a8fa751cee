/*
 * Wraps the prime_content_container layout, whose root is a NestedScrollView holding one required
 * child, prime_content_details. That child is bound in turn through PrimeVideoDetailsBinding, so
 * callers reach every details view through the primeContentDetails field. Both inflate overloads
 * funnel into bind, which does the lookup and fails at once if the child is absent.
 */
package tv.twitch.android.feature.theatre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.theatre.R;

public final class PrimeContentContainerBinding implements ViewBinding {
    /**
     * Set once in the constructor and never null, because bind throws before constructing when the
     * details child is missing.
     */
    public final PrimeVideoDetailsBinding primeContentDetails;
    private final NestedScrollView rootView;

    private PrimeContentContainerBinding(NestedScrollView rootView, PrimeVideoDetailsBinding primeContentDetails) {
        this.rootView = rootView;
        this.primeContentDetails = primeContentDetails;
    }

    @Override // androidx.viewbinding.ViewBinding
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    public static PrimeContentContainerBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent and attach false, the root is inflated with no parent layout params
        // and stays detached.
        return inflate(layoutInflater, null, false);
    }

    public static PrimeContentContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // False is always passed to the inflater, and attaching is done by the addView below, so
        // viewGroup must be non-null whenever attachToParent is true.
        View root = layoutInflater.inflate(R.layout.prime_content_container, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static PrimeContentContainerBinding bind(View view) {
        int id = R.id.prime_content_details;
        View detailsView = ViewBindings.findChildViewById(view, id);
        if (detailsView != null) {
            // The cast assumes the layout root is a NestedScrollView; any other root type fails
            // here with a ClassCastException.
            return new PrimeContentContainerBinding((NestedScrollView) view, PrimeVideoDetailsBinding.bind(detailsView));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
