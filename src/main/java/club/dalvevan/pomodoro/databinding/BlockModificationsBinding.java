/*
 * Wraps the inflated block_modifications layout, whose root view is itself the RecyclerView, so
 * getRoot and blockModificationsList return the same view. inflate runs the LayoutInflater and
 * then bind, which only casts the root.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import club.dalvevan.pomodoro.R;

/**
 * Binding for block_modifications, whose whole layout is the RecyclerView of one modification category.
 */
public final class BlockModificationsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView blockModificationsList;

  private BlockModificationsBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView blockModificationsList) {
    this.rootView = rootView;
    this.blockModificationsList = blockModificationsList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockModificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockModificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new view itself and parent only supplies
    // layout params. With attachToParent the view is added here instead, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.block_modifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockModificationsBinding bind(@NonNull View rootView) {
    // Checked at run time because Java callers are not held to @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView blockModificationsList = (RecyclerView) rootView;
    return new BlockModificationsBinding((RecyclerView) rootView, blockModificationsList);
  }
}
