/*
 * Binds the report layout built on RxMVPPortalView. The LinearLayout root holds the portal view, a
 * dark-mode toggle ImageView and a Toolbar. inflate creates the tree and hands it to bind, which
 * checks each child in turn and stores typed references. A missing child stops binding with a
 * NullPointerException naming that child.
 */
package tv.twitch.android.shared.report.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.portal.RxMVPPortalView;
import tv.twitch.android.shared.report.impl.R;

public final class RxMvpPortalViewReportBinding implements ViewBinding {
   public final RxMVPPortalView portalView;
   private final LinearLayout rootView;
   public final ImageView toggleDarkModeImageView;
   public final Toolbar toolbar;

   private RxMvpPortalViewReportBinding(LinearLayout rootView, RxMVPPortalView portalView, ImageView toggleDarkModeImageView, Toolbar toolbar) {
      this.rootView = rootView;
      this.portalView = portalView;
      this.toggleDarkModeImageView = toggleDarkModeImageView;
      this.toolbar = toolbar;
   }

   /**
    * Lookups run in order: portal view, toggle image, toolbar. id is updated before each one, so
    * if only the toggle image is absent, the message names toggle_dark_mode_image_view.
    */
   public static RxMvpPortalViewReportBinding bind(View view) {
      int id = R.id.portal_view;
      RxMVPPortalView portalView = (RxMVPPortalView)ViewBindings.findChildViewById(view, id);
      if(portalView != null) {
         id = R.id.toggle_dark_mode_image_view;
         ImageView toggleDarkModeImageView = (ImageView)ViewBindings.findChildViewById(view, id);
         if(toggleDarkModeImageView != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, id);
            if(toolbar != null) {
               // Requires the root view to be a LinearLayout; otherwise the cast throws
               // ClassCastException.
               return new RxMvpPortalViewReportBinding((LinearLayout)view, portalView, toggleDarkModeImageView, toolbar);
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static RxMvpPortalViewReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attach is always false here so the root is added to parent explicitly below; calling with
      // attachToParent true and a null parent throws.
      View view = inflater.inflate(R.layout.rx_mvp_portal_view_report, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
