/*
 * Wraps the activity tab layout in a typed holder for a ViewPager2 and a TabLayout under a
 * LinearLayout root. inflate calls bind, which checks for both children before it builds the
 * holder. Linking the tabs to the pager is not done here and is left to the caller.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tv.twitch.android.feature.viewer.landing.R;

/**
 * Holds the pager and its tab strip; the two are independent views until a caller connects them.
 */
public final class ViewerActivityTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 myActivityPager;

  @NonNull
  public final TabLayout myActivityTabLayout;

  private ViewerActivityTabBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 myActivityPager, @NonNull TabLayout myActivityTabLayout) {
    this.rootView = rootView;
    this.myActivityPager = myActivityPager;
    this.myActivityTabLayout = myActivityTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewerActivityTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewerActivityTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the view is added below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.viewer_activity_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewerActivityTabBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block so control falls through to the throw with id still
    // set.
    missingId: {
      id = R.id.my_activity_pager;
      ViewPager2 myActivityPager = ViewBindings.findChildViewById(rootView, id);
      if (myActivityPager == null) {
        break missingId;
      }

      // The pager is checked first, so if both views are missing the error names
      // my_activity_pager.
      id = R.id.my_activity_tab_layout;
      TabLayout myActivityTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (myActivityTabLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ViewerActivityTabBinding((LinearLayout) rootView, myActivityPager,
          myActivityTabLayout);
    }
    // Converts the missing int id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
