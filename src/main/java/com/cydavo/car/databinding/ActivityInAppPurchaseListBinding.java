/*
 * Binds the activity_in_app_purchase_list layout, whose ScrollView root holds two buttons, two
 * images and four text views. inflate builds the tree and passes it to bind. bind resolves the
 * eight views by id in a fixed order and stops at the first that is absent, throwing a
 * NullPointerException that names it. A returned holder therefore has every field non-null.
 */
package com.cydavo.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydavo.car.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityInAppPurchaseListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FancyButton btnFullAccess;

  @NonNull
  public final FancyButton btnRemoveAdd;

  @NonNull
  public final ImageView imgCart2;

  @NonNull
  public final ImageView imgCart7;

  @NonNull
  public final TextView tvDetails2;

  @NonNull
  public final TextView tvDetails7;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle7;

  private ActivityInAppPurchaseListBinding(@NonNull ScrollView rootView,
      @NonNull FancyButton btnFullAccess, @NonNull FancyButton btnRemoveAdd,
      @NonNull ImageView imgCart2, @NonNull ImageView imgCart7, @NonNull TextView tvDetails2,
      @NonNull TextView tvDetails7, @NonNull TextView tvTitle2, @NonNull TextView tvTitle7) {
    this.rootView = rootView;
    this.btnFullAccess = btnFullAccess;
    this.btnRemoveAdd = btnRemoveAdd;
    this.imgCart2 = imgCart2;
    this.imgCart7 = imgCart7;
    this.tvDetails2 = tvDetails2;
    this.tvDetails7 = tvDetails7;
    this.tvTitle2 = tvTitle2;
    this.tvTitle7 = tvTitle7;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInAppPurchaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInAppPurchaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters, with attach set to false;
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_in_app_purchase_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInAppPurchaseListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so the id left at a break is the one that failed; with
    // btnFullAccess and btnRemoveAdd present but imgCart2 absent, the exception reports imgCart2
    // and the remaining five lookups never run.
    missingId: {
      id = R.id.btnFullAccess;
      FancyButton btnFullAccess = rootView.findViewById(id);
      if (btnFullAccess == null) {
        break missingId;
      }

      id = R.id.btnRemoveAdd;
      FancyButton btnRemoveAdd = rootView.findViewById(id);
      if (btnRemoveAdd == null) {
        break missingId;
      }

      id = R.id.imgCart2;
      ImageView imgCart2 = rootView.findViewById(id);
      if (imgCart2 == null) {
        break missingId;
      }

      id = R.id.imgCart7;
      ImageView imgCart7 = rootView.findViewById(id);
      if (imgCart7 == null) {
        break missingId;
      }

      id = R.id.tvDetails2;
      TextView tvDetails2 = rootView.findViewById(id);
      if (tvDetails2 == null) {
        break missingId;
      }

      id = R.id.tvDetails7;
      TextView tvDetails7 = rootView.findViewById(id);
      if (tvDetails7 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle7;
      TextView tvTitle7 = rootView.findViewById(id);
      if (tvTitle7 == null) {
        break missingId;
      }

      // Casting requires the root view to be a ScrollView; a different root type throws
      // ClassCastException here rather than a missing-id error.
      return new ActivityInAppPurchaseListBinding((ScrollView) rootView, btnFullAccess,
          btnRemoveAdd, imgCart2, imgCart7, tvDetails2, tvDetails7, tvTitle2, tvTitle7);
    }
    // Reached only through a break, because the successful path returns inside the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
