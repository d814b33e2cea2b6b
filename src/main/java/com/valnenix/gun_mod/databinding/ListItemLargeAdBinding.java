/*
 * Binds the list_item_large_ad layout, whose only required child is the ad_view TemplateView.
 * inflate inflates the layout and passes the root to bind, which looks that child up and builds
 * the binding around it.
 */
package com.valnenix.gun_mod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.valnenix.gun_mod.R;

public final class ListItemLargeAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TemplateView adView;

  private ListItemLargeAdBinding(@NonNull ConstraintLayout rootView, @NonNull TemplateView adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLargeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLargeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent by hand, so parent must then be
    // non-null; with false, parent only shapes the layout params.
    View root = inflater.inflate(R.layout.list_item_large_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLargeAdBinding bind(@NonNull View rootView) {
    int id = R.id.ad_view;
    TemplateView adView = ViewBindings.findChildViewById(rootView, id);
    // A missing ad_view stops binding with a NullPointerException naming the resource, and the
    // root must be a ConstraintLayout for the cast below.
    if (adView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ListItemLargeAdBinding((ConstraintLayout) rootView, adView);
  }
}
