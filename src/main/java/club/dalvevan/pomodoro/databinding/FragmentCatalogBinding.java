/*
 * Gives typed access to the fragment_catalog view tree, with nested bindings for two included
 * layouts so their inner views are reachable too. inflate creates the tree from the layout
 * resource and delegates to bind. bind resolves six children under the LinearLayout root in a
 * fixed order and throws as soon as one is absent. All fields are final and set once from bind's
 * results.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for fragment_catalog: the toolbar (an included layout_toolbar), the product list with the empty block and the
 * progress bar over it (both included layouts), and the basket bar at the bottom.
 */
public final class FragmentCatalogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the view found at catalog_empty_block_layout, not the raw view
   * itself.
   */
  @NonNull
  public final LocalErrorBinding catalogEmptyBlockLayout;

  /**
   * Held as a plain ConstraintLayout with no binding of its own, so only the toolbar's root is
   * directly reachable.
   */
  @NonNull
  public final ConstraintLayout catalogToolbar;

  @NonNull
  public final LinearLayout fragmentCatalogBasketContainer;

  @NonNull
  public final TextView fragmentCatalogBasketSumTv;

  /**
   * A nested binding built from the view at fragment_catalog_progress, the same way as
   * catalogEmptyBlockLayout.
   */
  @NonNull
  public final LoadingProgressbarBinding fragmentCatalogProgress;

  @NonNull
  public final RecyclerView fragmentCatalogRv;

  private FragmentCatalogBinding(@NonNull LinearLayout rootView,
      @NonNull LocalErrorBinding catalogEmptyBlockLayout, @NonNull ConstraintLayout catalogToolbar,
      @NonNull LinearLayout fragmentCatalogBasketContainer,
      @NonNull TextView fragmentCatalogBasketSumTv,
      @NonNull LoadingProgressbarBinding fragmentCatalogProgress,
      @NonNull RecyclerView fragmentCatalogRv) {
    this.rootView = rootView;
    this.catalogEmptyBlockLayout = catalogEmptyBlockLayout;
    this.catalogToolbar = catalogToolbar;
    this.fragmentCatalogBasketContainer = fragmentCatalogBasketContainer;
    this.fragmentCatalogBasketSumTv = fragmentCatalogBasketSumTv;
    this.fragmentCatalogProgress = fragmentCatalogProgress;
    this.fragmentCatalogRv = fragmentCatalogRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. Attachment happens below only when
    // requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The two included layouts are found by their include ids and bound with their own bindings.
   */
  @NonNull
  public static FragmentCatalogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.catalog_empty_block_layout;
      // The view is found as a plain View and passed straight to LocalErrorBinding.bind. That
      // means the nested binding is built before the remaining ids are checked.
      View catalogEmptyBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (catalogEmptyBlockLayout == null) {
        break missingId;
      }
      LocalErrorBinding binding_catalogEmptyBlockLayout = LocalErrorBinding.bind(catalogEmptyBlockLayout);

      id = R.id.catalog_toolbar;
      ConstraintLayout catalogToolbar = ViewBindings.findChildViewById(rootView, id);
      if (catalogToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_catalog_basket_container;
      LinearLayout fragmentCatalogBasketContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCatalogBasketContainer == null) {
        break missingId;
      }

      id = R.id.fragment_catalog_basket_sum_tv;
      TextView fragmentCatalogBasketSumTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCatalogBasketSumTv == null) {
        break missingId;
      }

      id = R.id.fragment_catalog_progress;
      View fragmentCatalogProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCatalogProgress == null) {
        break missingId;
      }
      // Same pattern as the empty block: the view is located as a View, then wrapped by
      // LoadingProgressbarBinding.bind.
      LoadingProgressbarBinding binding_fragmentCatalogProgress = LoadingProgressbarBinding.bind(fragmentCatalogProgress);

      id = R.id.fragment_catalog_rv;
      RecyclerView fragmentCatalogRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCatalogRv == null) {
        break missingId;
      }

      // The two nested bindings are stored instead of the raw included views, and the root is cast
      // to LinearLayout.
      return new FragmentCatalogBinding((LinearLayout) rootView, binding_catalogEmptyBlockLayout,
          catalogToolbar, fragmentCatalogBasketContainer, fragmentCatalogBasketSumTv,
          binding_fragmentCatalogProgress, fragmentCatalogRv);
    }
    // This is reached only by a break, and id is the first view not found. For example, if only
    // fragment_catalog_rv is missing, the five earlier lookups succeed and the message names
    // fragment_catalog_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
