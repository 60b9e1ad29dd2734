/*
 * Gives typed access to the views of the content_main layout. inflate creates the tree from that
 * layout and hands the root to bind, which looks up eight required children by id and wraps them,
 * together with the LinearLayout root, in one holder whose fields never change. Callers either
 * inflate a fresh tree or call bind on a tree that already exists, and both paths end in bind, so
 * the same checks apply. If a child is missing, bind throws NullPointerException naming the absent
 * id, so a layout edit that drops or renames one of these ids fails at the first bind.
 */
package com.cydavo.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.cydavo.car.R;

public final class ContentMainBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout, which getRoot hands out so a caller can attach
   * it or set it as content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayoutCompat btnBitcoinInfo;

  @NonNull
  public final MaterialButton btnHistory;

  @NonNull
  public final MaterialButton btnHome;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final MaterialButton btnStats;

  /**
   * Private, so instances only come from bind after every argument has been checked for null; the
   * fields are final, so the binding keeps these same views for as long as it is referenced.
   */
  private ContentMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout bottomBar,
      @NonNull LinearLayoutCompat btnBitcoinInfo, @NonNull MaterialButton btnHistory,
      @NonNull MaterialButton btnHome, @NonNull MaterialButton btnStart,
      @NonNull MaterialButton btnStats) {
    this.rootView = rootView;
    this.adView = adView;
    this.animationView = animationView;
    this.bottomBar = bottomBar;
    this.btnBitcoinInfo = btnBitcoinInfo;
    this.btnHistory = btnHistory;
    this.btnHome = btnHome;
    this.btnStart = btnStart;
    this.btnStats = btnStats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params taken from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can get layout params from it; attachment is a
    // separate step, so the inflater always returns the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out of
    // this block, id still names the view that was not found. For example, if adView exists but
    // animationView does not, id is R.id.animationView at the throw, even if later views are also
    // absent.
    missingId: {
      id = R.id.adView;
      FrameLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnBitcoinInfo;
      LinearLayoutCompat btnBitcoinInfo = rootView.findViewById(id);
      if (btnBitcoinInfo == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      MaterialButton btnHistory = rootView.findViewById(id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnHome;
      MaterialButton btnHome = rootView.findViewById(id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnStart;
      MaterialButton btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStats;
      MaterialButton btnStats = rootView.findViewById(id);
      if (btnStats == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ContentMainBinding((LinearLayout) rootView, adView, animationView, bottomBar,
          btnBitcoinInfo, btnHistory, btnHome, btnStart, btnStats);
    }
    // getResourceName turns the stored id into its package:type/entry name, so the message points
    // to the exact view name in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
