/*
 * Holds typed references to the views of the ad_dialog layout: a container and a TemplateView for
 * an ad, a next button inside its own container, and two SpinKitView spinners. inflate builds the
 * view tree and passes its root to bind. bind checks six ids in a fixed order and either returns
 * the holder or throws a NullPointerException naming the first absent id. All fields are final and
 * set once in the private constructor, so a binding does not change after bind returns.
 */
package com.valnenix.gun_mod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.valnenix.gun_mod.R;

public final class AdDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adContainer;

  @NonNull
  public final TemplateView adView;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final ConstraintLayout nextBtnContainer;

  @NonNull
  public final SpinKitView spinnerAd;

  @NonNull
  public final SpinKitView spinnerNextBtn;

  private AdDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adContainer, @NonNull TemplateView adView,
      @NonNull Button nextBtn, @NonNull ConstraintLayout nextBtnContainer,
      @NonNull SpinKitView spinnerAd, @NonNull SpinKitView spinnerNextBtn) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.nextBtn = nextBtn;
    this.nextBtnContainer = nextBtnContainer;
    this.spinnerAd = spinnerAd;
    this.spinnerNextBtn = spinnerNextBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; the one-argument inflate leaves root detached.
    View root = inflater.inflate(R.layout.ad_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ad_container, ad_view, next_btn, next_btn_container, spinner_ad,
    // spinner_next_btn. If both ad_view and spinner_ad are absent, the break at ad_view comes
    // first, so ad_view is the id reported.
    missingId: {
      id = R.id.ad_container;
      ConstraintLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_view;
      TemplateView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.next_btn_container;
      ConstraintLayout nextBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextBtnContainer == null) {
        break missingId;
      }

      id = R.id.spinner_ad;
      SpinKitView spinnerAd = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAd == null) {
        break missingId;
      }

      id = R.id.spinner_next_btn;
      SpinKitView spinnerNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNextBtn == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException after all six lookups have passed.
      return new AdDialogBinding((ConstraintLayout) rootView, adContainer, adView, nextBtn,
          nextBtnContainer, spinnerAd, spinnerNextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
