/*
 * Holds typed references to the 23 child views of the detail_fragment layout plus its
 * ConstraintLayout root. The children are a picture, a title and short instruction text, an ad
 * wrapper, a floating action button, and four sets named bp, rp, mcpack and mcworld, each with a
 * group layout, a download button, that button's spinner and an install button. inflate builds the
 * view tree and passes its root to bind. bind looks up each child by id in alphabetical order of
 * field name and either builds the holder or throws a NullPointerException naming the first absent
 * id.
 */
package com.valnenix.gun_mod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valnenix.gun_mod.R;

public final class DetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adWrapper;

  /**
   * One of four group layouts, alongside rpGroup, mcpackGroup and mcworldGroup; the matching
   * download button, spinner and install button fields share its suffix.
   */
  @NonNull
  public final ConstraintLayout bpGroup;

  /**
   * Shares the content_area id with the contentArea fields of ContentFragmentBinding and
   * ListFragmentBinding, but it is looked up only within this layout's tree.
   */
  @NonNull
  public final ConstraintLayout contentArea;

  /**
   * Each download button field is paired with a SpinKitView field of the same name plus Spinner,
   * for bp, mcpack, mcworld and rp.
   */
  @NonNull
  public final Button downloadBtnBp;

  @NonNull
  public final SpinKitView downloadBtnBpSpinner;

  @NonNull
  public final Button downloadBtnMcpack;

  @NonNull
  public final SpinKitView downloadBtnMcpackSpinner;

  @NonNull
  public final Button downloadBtnMcworld;

  @NonNull
  public final SpinKitView downloadBtnMcworldSpinner;

  @NonNull
  public final Button downloadBtnRp;

  @NonNull
  public final SpinKitView downloadBtnRpSpinner;

  @NonNull
  public final FloatingActionButton fabBtn;

  /**
   * The four install buttons use the same suffixes as the download buttons, so a set is found by
   * suffix: installBtnBp goes with downloadBtnBp, downloadBtnBpSpinner and bpGroup.
   */
  @NonNull
  public final Button installBtnBp;

  @NonNull
  public final Button installBtnMcpack;

  @NonNull
  public final Button installBtnMcworld;

  @NonNull
  public final Button installBtnRp;

  @NonNull
  public final ConstraintLayout mcpackGroup;

  @NonNull
  public final ConstraintLayout mcworldGroup;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final ConstraintLayout rpGroup;

  @NonNull
  public final TextView shortInstruction;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout wrapper;

  /**
   * Parameters come in the same alphabetical order as the fields, 24 in all with the root first.
   * bind must pass them in exactly this order, and because several share a type, a swapped pair of
   * Buttons or ConstraintLayouts would still compile.
   */
  private DetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adWrapper, @NonNull ConstraintLayout bpGroup,
      @NonNull ConstraintLayout contentArea, @NonNull Button downloadBtnBp,
      @NonNull SpinKitView downloadBtnBpSpinner, @NonNull Button downloadBtnMcpack,
      @NonNull SpinKitView downloadBtnMcpackSpinner, @NonNull Button downloadBtnMcworld,
      @NonNull SpinKitView downloadBtnMcworldSpinner, @NonNull Button downloadBtnRp,
      @NonNull SpinKitView downloadBtnRpSpinner, @NonNull FloatingActionButton fabBtn,
      @NonNull Button installBtnBp, @NonNull Button installBtnMcpack,
      @NonNull Button installBtnMcworld, @NonNull Button installBtnRp,
      @NonNull ConstraintLayout mcpackGroup, @NonNull ConstraintLayout mcworldGroup,
      @NonNull ImageView picture, @NonNull ConstraintLayout rpGroup,
      @NonNull TextView shortInstruction, @NonNull TextView title,
      @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.adWrapper = adWrapper;
    this.bpGroup = bpGroup;
    this.contentArea = contentArea;
    this.downloadBtnBp = downloadBtnBp;
    this.downloadBtnBpSpinner = downloadBtnBpSpinner;
    this.downloadBtnMcpack = downloadBtnMcpack;
    this.downloadBtnMcpackSpinner = downloadBtnMcpackSpinner;
    this.downloadBtnMcworld = downloadBtnMcworld;
    this.downloadBtnMcworldSpinner = downloadBtnMcworldSpinner;
    this.downloadBtnRp = downloadBtnRp;
    this.downloadBtnRpSpinner = downloadBtnRpSpinner;
    this.fabBtn = fabBtn;
    this.installBtnBp = installBtnBp;
    this.installBtnMcpack = installBtnMcpack;
    this.installBtnMcworld = installBtnMcworld;
    this.installBtnRp = installBtnRp;
    this.mcpackGroup = mcpackGroup;
    this.mcworldGroup = mcworldGroup;
    this.picture = picture;
    this.rpGroup = rpGroup;
    this.shortInstruction = shortInstruction;
    this.title = title;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves root without a parent; the caller attaches getRoot itself.
   */
  @NonNull
  public static DetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps root as the layout root for bind while
    // still letting parent supply its layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block runs 23 lookups; a failed one breaks out with id still holding that view's
    // id, skipping the constructor call.
    missingId: {
      // Order matters only for the error: if picture and title are both absent, picture is checked
      // first and is the one reported.
      id = R.id.ad_wrapper;
      ConstraintLayout adWrapper = ViewBindings.findChildViewById(rootView, id);
      if (adWrapper == null) {
        break missingId;
      }

      id = R.id.bp_group;
      ConstraintLayout bpGroup = ViewBindings.findChildViewById(rootView, id);
      if (bpGroup == null) {
        break missingId;
      }

      id = R.id.content_area;
      ConstraintLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.download_btn_bp;
      Button downloadBtnBp = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtnBp == null) {
        break missingId;
      }

      id = R.id.download_btn_bp_spinner;
      SpinKitView downloadBtnBpSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtnBpSpinner == null) {
        break missingId;
      }

      id = R.id.download_btn_mcpack;
      Button downloadBtnMcpack = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtnMcpack == null) {
        break missingId;
      }

      id = R.id.download_btn_mcpack_spinner;
      SpinKitView downloadBtnMcpackSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtnMcpackSpinner == null) {
        break missingId;
      }

      id = R.id.download_btn_mcworld;
      Button downloadBtnMcworld = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtnMcworld == null) {
        break missingId;
      }

      id = R.id.download_btn_mcworld_spinner;
      SpinKitView downloadBtnMcworldSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtnMcworldSpinner == null) {
        break missingId;
      }

      id = R.id.download_btn_rp;
      Button downloadBtnRp = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtnRp == null) {
        break missingId;
      }

      id = R.id.download_btn_rp_spinner;
      SpinKitView downloadBtnRpSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtnRpSpinner == null) {
        break missingId;
      }

      // findChildViewById returns the declared type through a generic cast, so a view of another
      // type under fab_btn fails here with a ClassCastException rather than the missing-view
      // error.
      id = R.id.fab_btn;
      FloatingActionButton fabBtn = ViewBindings.findChildViewById(rootView, id);
      if (fabBtn == null) {
        break missingId;
      }

      id = R.id.install_btn_bp;
      Button installBtnBp = ViewBindings.findChildViewById(rootView, id);
      if (installBtnBp == null) {
        break missingId;
      }

      id = R.id.install_btn_mcpack;
      Button installBtnMcpack = ViewBindings.findChildViewById(rootView, id);
      if (installBtnMcpack == null) {
        break missingId;
      }

      id = R.id.install_btn_mcworld;
      Button installBtnMcworld = ViewBindings.findChildViewById(rootView, id);
      if (installBtnMcworld == null) {
        break missingId;
      }

      id = R.id.install_btn_rp;
      Button installBtnRp = ViewBindings.findChildViewById(rootView, id);
      if (installBtnRp == null) {
        break missingId;
      }

      id = R.id.mcpack_group;
      ConstraintLayout mcpackGroup = ViewBindings.findChildViewById(rootView, id);
      if (mcpackGroup == null) {
        break missingId;
      }

      id = R.id.mcworld_group;
      ConstraintLayout mcworldGroup = ViewBindings.findChildViewById(rootView, id);
      if (mcworldGroup == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.rp_group;
      ConstraintLayout rpGroup = ViewBindings.findChildViewById(rootView, id);
      if (rpGroup == null) {
        break missingId;
      }

      id = R.id.short_instruction;
      TextView shortInstruction = ViewBindings.findChildViewById(rootView, id);
      if (shortInstruction == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // wrapper is the last lookup, so reaching the return means all 23 children were found.
      id = R.id.wrapper;
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The root itself is not looked up, only cast; a root of another type throws a
      // ClassCastException here.
      return new DetailFragmentBinding((ConstraintLayout) rootView, adWrapper, bpGroup, contentArea,
          downloadBtnBp, downloadBtnBpSpinner, downloadBtnMcpack, downloadBtnMcpackSpinner,
          downloadBtnMcworld, downloadBtnMcworldSpinner, downloadBtnRp, downloadBtnRpSpinner,
          fabBtn, installBtnBp, installBtnMcpack, installBtnMcworld, installBtnRp, mcpackGroup,
          mcworldGroup, picture, rpGroup, shortInstruction, title, wrapper);
    }
    // getResourceName gives the package:type/entry form, so a missing title yields
    // "com.valnenix.gun_mod:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
