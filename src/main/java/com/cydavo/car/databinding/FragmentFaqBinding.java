/*
 * Binds the fragment_faq layout: a ConstraintLayout root with a required ExpandableListView and a
 * required LinearLayout, both resolved by id in bind after inflate builds the tree. If either id
 * is absent, bind throws NullPointerException, and its message carries the resource name of the
 * first one missing.
 */
package com.cydavo.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydavo.car.R;

public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableListView expandedList;

  @NonNull
  public final LinearLayout lllFaq;

  private FragmentFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableListView expandedList, @NonNull LinearLayout lllFaq) {
    this.rootView = rootView;
    this.expandedList = expandedList;
    this.lllFaq = lllFaq;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so the inflater's result is
    // always the layout's root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expandedList;
      // A view with this id but of another class makes this assignment throw ClassCastException;
      // only a missing id leads to the NullPointerException path.
      ExpandableListView expandedList = rootView.findViewById(id);
      if (expandedList == null) {
        break missingId;
      }

      id = R.id.lllFaq;
      LinearLayout lllFaq = rootView.findViewById(id);
      if (lllFaq == null) {
        break missingId;
      }

      // If expandedList is found but lllFaq is not, id was already moved to R.id.lllFaq, so the
      // message names lllFaq.
      return new FragmentFaqBinding((ConstraintLayout) rootView, expandedList, lllFaq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
