/*
 * Binds the fragment_cave layout, whose root is a ConstraintLayout, so callers reach its children
 * as typed fields instead of repeated lookups. inflate builds the tree and passes the root to
 * bind. bind resolves nine required children in a fixed order and throws NullPointerException
 * naming the first id it cannot find. One further child, view, is looked up without a check and
 * may be null, so it is the only field a caller has to test before use.
 */
package com.cydavo.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydavo.car.R;

public final class FragmentCaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottom;

  /**
   * Typed as plain View, so bind accepts whatever element carries this id; only View methods are
   * reachable through this field.
   */
  @NonNull
  public final View btnStartMelting;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayoutCompat llActualPoints;

  @NonNull
  public final LinearLayoutCompat llPointsToWin;

  @NonNull
  public final LinearLayoutCompat llRecentBet;

  @NonNull
  public final TextView tvActualPoints;

  @NonNull
  public final TextView tvPointsToWin;

  @NonNull
  public final TextView tvRecentBet;

  /**
   * May be null, because bind stores its lookup result as it is; callers must check it before use.
   */
  @Nullable
  public final View view;

  /**
   * Private, so only bind can build an instance, and it does so only after the nine required
   * lookups succeed.
   */
  private FragmentCaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottom, @NonNull View btnStartMelting,
      @NonNull ImageView imageView3, @NonNull LinearLayoutCompat llActualPoints,
      @NonNull LinearLayoutCompat llPointsToWin, @NonNull LinearLayoutCompat llRecentBet,
      @NonNull TextView tvActualPoints, @NonNull TextView tvPointsToWin,
      @NonNull TextView tvRecentBet, @Nullable View view) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnStartMelting = btnStartMelting;
    this.imageView3 = imageView3;
    this.llActualPoints = llActualPoints;
    this.llPointsToWin = llPointsToWin;
    this.llRecentBet = llRecentBet;
    this.tvActualPoints = tvActualPoints;
    this.tvPointsToWin = tvPointsToWin;
    this.tvRecentBet = tvRecentBet;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; if attachToParent is true, parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaveBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each required lookup, so a break leaves it holding the failing one; if
    // bottom and btnStartMelting are found but imageView3 is not, the message names imageView3 and
    // no later lookup runs.
    missingId: {
      // R.id constants such as llActualPoints are app-wide and also used by FragmentGameBinding;
      // bind searches only below the root it is given, so it never picks up a view of the same id
      // from another tree.
      id = R.id.bottom;
      ConstraintLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btnStartMelting;
      View btnStartMelting = rootView.findViewById(id);
      if (btnStartMelting == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.llActualPoints;
      LinearLayoutCompat llActualPoints = rootView.findViewById(id);
      if (llActualPoints == null) {
        break missingId;
      }

      id = R.id.llPointsToWin;
      LinearLayoutCompat llPointsToWin = rootView.findViewById(id);
      if (llPointsToWin == null) {
        break missingId;
      }

      id = R.id.llRecentBet;
      LinearLayoutCompat llRecentBet = rootView.findViewById(id);
      if (llRecentBet == null) {
        break missingId;
      }

      id = R.id.tvActualPoints;
      TextView tvActualPoints = rootView.findViewById(id);
      if (tvActualPoints == null) {
        break missingId;
      }

      id = R.id.tvPointsToWin;
      TextView tvPointsToWin = rootView.findViewById(id);
      if (tvPointsToWin == null) {
        break missingId;
      }

      id = R.id.tvRecentBet;
      TextView tvRecentBet = rootView.findViewById(id);
      if (tvRecentBet == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      View view = rootView.findViewById(R.id.view);

      // view is passed through even when null, and its id is never stored in id, so its absence
      // never reaches the throw below; the cast needs a ConstraintLayout root.
      return new FragmentCaveBinding((ConstraintLayout) rootView, bottom, btnStartMelting,
          imageView3, llActualPoints, llPointsToWin, llRecentBet, tvActualPoints, tvPointsToWin,
          tvRecentBet, view);
    }
    // Only reached by a break, so id is always one of the nine required ids here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
