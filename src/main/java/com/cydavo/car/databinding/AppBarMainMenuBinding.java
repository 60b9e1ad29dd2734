/*
 * Binds the app_bar_main_menu layout, a CoordinatorLayout root with a toolbar, a title text view,
 * a drawer menu icon and an included content section. bind turns the content view into its own
 * ContentMainBinding, then looks up the other three by id. A missing view stops it with a
 * NullPointerException naming that id. ActivityMainMenuBinding calls this bind on its appbar view,
 * so these checks run as part of binding the main menu.
 */
package com.cydavo.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.cydavo.car.R;

public final class AppBarMainMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentMainBinding content;

  @NonNull
  public final AppCompatImageView drawerMenu;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private AppBarMainMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentMainBinding content, @NonNull AppCompatImageView drawerMenu,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.content = content;
    this.drawerMenu = drawerMenu;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      // Built before the remaining lookups, so anything ContentMainBinding.bind throws surfaces
      // ahead of the checks for drawerMenu, toolbar and tvTitle.
      ContentMainBinding binding_content = ContentMainBinding.bind(content);

      id = R.id.drawerMenu;
      AppCompatImageView drawerMenu = rootView.findViewById(id);
      if (drawerMenu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; another type throws ClassCastException.
      return new AppBarMainMenuBinding((CoordinatorLayout) rootView, binding_content, drawerMenu,
          toolbar, tvTitle);
    }
    // id names the last lookup attempted, for example tvTitle when content, drawerMenu and toolbar
    // were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
