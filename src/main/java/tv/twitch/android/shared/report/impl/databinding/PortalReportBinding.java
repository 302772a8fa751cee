/*
 * Binds the portal report layout: a LinearLayout root holding a FragmentContainerView for the
 * report content, a dark-mode toggle ImageView and a Toolbar. inflate creates the views and passes
 * them to bind, which resolves all three children by ID before building the binding. Only the
 * three-argument inflate exists here, so callers always supply a parent and an attach flag.
 */
package tv.twitch.android.shared.report.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.report.impl.R;

public final class PortalReportBinding implements ViewBinding {
   public final FragmentContainerView reportPortalContainer;
   private final LinearLayout rootView;
   public final ImageView toggleDarkModeImageView;
   public final Toolbar toolbar;

   private PortalReportBinding(LinearLayout rootView, FragmentContainerView reportPortalContainer, ImageView toggleDarkModeImageView, Toolbar toolbar) {
      this.rootView = rootView;
      this.reportPortalContainer = reportPortalContainer;
      this.toggleDarkModeImageView = toggleDarkModeImageView;
      this.toolbar = toolbar;
   }

   /**
    * Each lookup runs only if the previous one succeeded, and id holds the ID being searched. A
    * layout lacking the toolbar therefore throws with toolbar's resource name, after both earlier
    * views were found.
    */
   public static PortalReportBinding bind(View view) {
      int id = R.id.report_portal_container;
      FragmentContainerView reportPortalContainer = (FragmentContainerView)ViewBindings.findChildViewById(view, id);
      if(reportPortalContainer != null) {
         id = R.id.toggle_dark_mode_image_view;
         ImageView toggleDarkModeImageView = (ImageView)ViewBindings.findChildViewById(view, id);
         if(toggleDarkModeImageView != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, id);
            if(toolbar != null) {
               // The cast assumes the passed view is the LinearLayout root; any other type fails
               // with ClassCastException.
               return new PortalReportBinding((LinearLayout)view, reportPortalContainer, toggleDarkModeImageView, toolbar);
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static PortalReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Uses parent only for layout params and attaches separately; with attachToParent true,
      // parent must not be null.
      View view = inflater.inflate(R.layout.portal_report, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
