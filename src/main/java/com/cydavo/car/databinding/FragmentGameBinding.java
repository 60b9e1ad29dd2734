/*
 * Binds the fragment_game layout, a LinearLayout root with 27 required children. Among them are
 * three view types from com.cydavo.car.ui.custom, two CardViews, an EditText with a Button, a
 * ProgressBar, and a set of TextViews and containers. inflate builds the tree and hands its root
 * to bind. bind resolves each child by id in declaration order and wraps them all in a single
 * holder whose fields never change. If any child is missing, bind throws NullPointerException
 * naming the first absent id, so no holder is ever built with only part of its views.
 */
package com.cydavo.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.cydavo.car.R;
import com.cydavo.car.ui.custom.BubbleDrawView;
import com.cydavo.car.ui.custom.DrawView;
import com.cydavo.car.ui.custom.TextDrawView;

public final class FragmentGameBinding implements ViewBinding {
  /**
   * Holding the binding keeps this root and every child field reachable, so whoever keeps the
   * binding keeps the whole tree alive.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSaveBtcPrice;

  /**
   * BubbleDrawView, DrawView and TextDrawView are resolved with the same typed lookup as the
   * platform widgets, so each id must sit on an element of exactly that class or a subclass.
   */
  @NonNull
  public final BubbleDrawView bubbleDrawView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewRight;

  @NonNull
  public final DrawView drawView;

  /**
   * The binding attaches no listeners; etBtcPrice and btnSaveBtcPrice are only references, and any
   * link between them is set up by whoever uses the binding.
   */
  @NonNull
  public final EditText etBtcPrice;

  @NonNull
  public final FrameLayout frameCave;

  /**
   * Typed as plain View, like verticalDivider, so any element carrying this id is accepted and
   * only View methods are available through it.
   */
  @NonNull
  public final View horizontalDivider;

  /**
   * llActualPoints, llPointsToWin, llRecentBet and the matching tv fields use the same R.id
   * constants as FragmentCaveBinding; each binding searches only the tree given to its bind, so
   * the two never mix up their views.
   */
  @NonNull
  public final LinearLayoutCompat llActualPoints;

  @NonNull
  public final LinearLayoutCompat llCurrentPrice;

  @NonNull
  public final LinearLayout llDemoPrice;

  @NonNull
  public final LinearLayoutCompat llPointsToWin;

  @NonNull
  public final LinearLayoutCompat llPriceAtForecast;

  @NonNull
  public final LinearLayoutCompat llRecentBet;

  @NonNull
  public final LinearLayout lltitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextDrawView textDrawView;

  @NonNull
  public final TextView tvActualPoints;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvDummy;

  @NonNull
  public final TextView tvForecast;

  @NonNull
  public final TextView tvPointsToWin;

  @NonNull
  public final TextView tvPrediction;

  @NonNull
  public final TextView tvPriceAtForecast;

  @NonNull
  public final TextView tvRecentBet;

  @NonNull
  public final TextView tvTimeDisplay;

  @NonNull
  public final View verticalDivider;

  /**
   * Takes the root and the 27 children in the same order bind finds them; private, so only bind,
   * after all null checks, can create an instance.
   */
  private FragmentGameBinding(@NonNull LinearLayout rootView, @NonNull Button btnSaveBtcPrice,
      @NonNull BubbleDrawView bubbleDrawView, @NonNull CardView cardView,
      @NonNull CardView cardViewRight, @NonNull DrawView drawView, @NonNull EditText etBtcPrice,
      @NonNull FrameLayout frameCave, @NonNull View horizontalDivider,
      @NonNull LinearLayoutCompat llActualPoints, @NonNull LinearLayoutCompat llCurrentPrice,
      @NonNull LinearLayout llDemoPrice, @NonNull LinearLayoutCompat llPointsToWin,
      @NonNull LinearLayoutCompat llPriceAtForecast, @NonNull LinearLayoutCompat llRecentBet,
      @NonNull LinearLayout lltitle, @NonNull ProgressBar progress,
      @NonNull TextDrawView textDrawView, @NonNull TextView tvActualPoints,
      @NonNull TextView tvCurrentPrice, @NonNull TextView tvDummy, @NonNull TextView tvForecast,
      @NonNull TextView tvPointsToWin, @NonNull TextView tvPrediction,
      @NonNull TextView tvPriceAtForecast, @NonNull TextView tvRecentBet,
      @NonNull TextView tvTimeDisplay, @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.btnSaveBtcPrice = btnSaveBtcPrice;
    this.bubbleDrawView = bubbleDrawView;
    this.cardView = cardView;
    this.cardViewRight = cardViewRight;
    this.drawView = drawView;
    this.etBtcPrice = etBtcPrice;
    this.frameCave = frameCave;
    this.horizontalDivider = horizontalDivider;
    this.llActualPoints = llActualPoints;
    this.llCurrentPrice = llCurrentPrice;
    this.llDemoPrice = llDemoPrice;
    this.llPointsToWin = llPointsToWin;
    this.llPriceAtForecast = llPriceAtForecast;
    this.llRecentBet = llRecentBet;
    this.lltitle = lltitle;
    this.progress = progress;
    this.textDrawView = textDrawView;
    this.tvActualPoints = tvActualPoints;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvDummy = tvDummy;
    this.tvForecast = tvForecast;
    this.tvPointsToWin = tvPointsToWin;
    this.tvPrediction = tvPrediction;
    this.tvPriceAtForecast = tvPriceAtForecast;
    this.tvRecentBet = tvRecentBet;
    this.tvTimeDisplay = tvTimeDisplay;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root comes back detached and without layout params from a
    // parent, ready to be added or returned by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout params for the root; the inflater does not attach,
    // so it returns the layout's root for bind.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the 27 lookups, so at any break it still holds the failing
    // one. If the first six are found and frameCave is missing, the break happens with id equal to
    // R.id.frameCave, and none of the later twenty lookups run.
    missingId: {
      id = R.id.btnSaveBtcPrice;
      Button btnSaveBtcPrice = rootView.findViewById(id);
      if (btnSaveBtcPrice == null) {
        break missingId;
      }

      id = R.id.bubbleDrawView;
      // The generic findViewById is cast at this assignment, so an element with this id but of
      // another class fails with ClassCastException before the null check is reached.
      BubbleDrawView bubbleDrawView = rootView.findViewById(id);
      if (bubbleDrawView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewRight;
      CardView cardViewRight = rootView.findViewById(id);
      if (cardViewRight == null) {
        break missingId;
      }

      id = R.id.drawView;
      DrawView drawView = rootView.findViewById(id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.etBtcPrice;
      EditText etBtcPrice = rootView.findViewById(id);
      if (etBtcPrice == null) {
        break missingId;
      }

      id = R.id.frameCave;
      FrameLayout frameCave = rootView.findViewById(id);
      if (frameCave == null) {
        break missingId;
      }

      id = R.id.horizontalDivider;
      View horizontalDivider = rootView.findViewById(id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.llActualPoints;
      LinearLayoutCompat llActualPoints = rootView.findViewById(id);
      if (llActualPoints == null) {
        break missingId;
      }

      id = R.id.llCurrentPrice;
      LinearLayoutCompat llCurrentPrice = rootView.findViewById(id);
      if (llCurrentPrice == null) {
        break missingId;
      }

      id = R.id.llDemoPrice;
      LinearLayout llDemoPrice = rootView.findViewById(id);
      if (llDemoPrice == null) {
        break missingId;
      }

      id = R.id.llPointsToWin;
      LinearLayoutCompat llPointsToWin = rootView.findViewById(id);
      if (llPointsToWin == null) {
        break missingId;
      }

      id = R.id.llPriceAtForecast;
      LinearLayoutCompat llPriceAtForecast = rootView.findViewById(id);
      if (llPriceAtForecast == null) {
        break missingId;
      }

      id = R.id.llRecentBet;
      LinearLayoutCompat llRecentBet = rootView.findViewById(id);
      if (llRecentBet == null) {
        break missingId;
      }

      id = R.id.lltitle;
      LinearLayout lltitle = rootView.findViewById(id);
      if (lltitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textDrawView;
      TextDrawView textDrawView = rootView.findViewById(id);
      if (textDrawView == null) {
        break missingId;
      }

      id = R.id.tvActualPoints;
      TextView tvActualPoints = rootView.findViewById(id);
      if (tvActualPoints == null) {
        break missingId;
      }

      id = R.id.tvCurrentPrice;
      TextView tvCurrentPrice = rootView.findViewById(id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tvDummy;
      TextView tvDummy = rootView.findViewById(id);
      if (tvDummy == null) {
        break missingId;
      }

      id = R.id.tvForecast;
      TextView tvForecast = rootView.findViewById(id);
      if (tvForecast == null) {
        break missingId;
      }

      id = R.id.tvPointsToWin;
      TextView tvPointsToWin = rootView.findViewById(id);
      if (tvPointsToWin == null) {
        break missingId;
      }

      id = R.id.tvPrediction;
      TextView tvPrediction = rootView.findViewById(id);
      if (tvPrediction == null) {
        break missingId;
      }

      id = R.id.tvPriceAtForecast;
      TextView tvPriceAtForecast = rootView.findViewById(id);
      if (tvPriceAtForecast == null) {
        break missingId;
      }

      id = R.id.tvRecentBet;
      TextView tvRecentBet = rootView.findViewById(id);
      if (tvRecentBet == null) {
        break missingId;
      }

      id = R.id.tvTimeDisplay;
      TextView tvTimeDisplay = rootView.findViewById(id);
      if (tvTimeDisplay == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = rootView.findViewById(id);
      if (verticalDivider == null) {
        break missingId;
      }

      // All 27 lookups returned non-null to get here; the root must be a LinearLayout, or this
      // cast throws ClassCastException even though every child was found.
      return new FragmentGameBinding((LinearLayout) rootView, btnSaveBtcPrice, bubbleDrawView,
          cardView, cardViewRight, drawView, etBtcPrice, frameCave, horizontalDivider,
          llActualPoints, llCurrentPrice, llDemoPrice, llPointsToWin, llPriceAtForecast,
          llRecentBet, lltitle, progress, textDrawView, tvActualPoints, tvCurrentPrice, tvDummy,
          tvForecast, tvPointsToWin, tvPrediction, tvPriceAtForecast, tvRecentBet, tvTimeDisplay,
          verticalDivider);
    }
    // getResourceName turns the stored id into its package:type/entry name, which the message
    // appends after its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
