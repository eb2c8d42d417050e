/*
 * Binds one row of a counted modification: a check box, a title, an old and a new price inside
 * their own container, and a quantity block with minus and plus images around a count text. The
 * inflate overloads create the views from item_modification_multiply and pass the root to bind.
 * bind resolves all nine children by id before the private constructor runs, so no field is ever
 * left null. This class only holds references; the counting and the click handling are left to
 * whoever uses the fields.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;

/**
 * Binding for item_modification_multiply: a check box, the title, the prices and the minus/count/plus block of a counted modification.
 */
public final class ItemModificationMultiplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The container around the minus image, the count text and the plus image, so the whole quantity
   * control can be reached through one view.
   */
  @NonNull
  public final LinearLayout blockQuantity;

  @NonNull
  public final TextView incrDecrViewCountTv;

  @NonNull
  public final ImageView incrDecrViewMinusIv;

  @NonNull
  public final ImageView incrDecrViewPlusIv;

  @NonNull
  public final CheckBox itemModificationCheckbox;

  @NonNull
  public final TextView itemModificationNewPrice;

  @NonNull
  public final TextView itemModificationOldPrice;

  @NonNull
  public final TextView itemModificationTitle;

  /**
   * The LinearLayout that wraps the old and new price texts, separate from the root.
   */
  @NonNull
  public final LinearLayout priceId;

  private ItemModificationMultiplyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout blockQuantity, @NonNull TextView incrDecrViewCountTv, @NonNull ImageView incrDecrViewMinusIv, @NonNull ImageView incrDecrViewPlusIv, @NonNull CheckBox itemModificationCheckbox, @NonNull TextView itemModificationNewPrice, @NonNull TextView itemModificationOldPrice, @NonNull TextView itemModificationTitle, @NonNull LinearLayout priceId) {
    this.rootView = rootView;
    this.blockQuantity = blockQuantity;
    this.incrDecrViewCountTv = incrDecrViewCountTv;
    this.incrDecrViewMinusIv = incrDecrViewMinusIv;
    this.incrDecrViewPlusIv = incrDecrViewPlusIv;
    this.itemModificationCheckbox = itemModificationCheckbox;
    this.itemModificationNewPrice = itemModificationNewPrice;
    this.itemModificationOldPrice = itemModificationOldPrice;
    this.itemModificationTitle = itemModificationTitle;
    this.priceId = priceId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModificationMultiplyBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload yields a detached row whose layout_* attributes are ignored, since no parent
    // was given to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModificationMultiplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false gives the root proper layout params without
    // adding it yet. This matters for list rows, where the list itself adds the view; a true flag
    // with a null parent fails on addView.
    View root = inflater.inflate(R.layout.item_modification_multiply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModificationMultiplyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field-name order, not layout order, and stop at the first miss. For example,
    // if both the check box and the title are absent, the exception names
    // item_modification_checkbox, because it is checked first and the later ids are never reached.
    missingId: {
      id = R.id.block_quantity;
      LinearLayout blockQuantity = ViewBindings.findChildViewById(rootView, id);
      if (blockQuantity == null) {
        break missingId;
      }

      id = R.id.incr_decr_view_count_tv;
      TextView incrDecrViewCountTv = ViewBindings.findChildViewById(rootView, id);
      if (incrDecrViewCountTv == null) {
        break missingId;
      }

      id = R.id.incr_decr_view_minus_iv;
      ImageView incrDecrViewMinusIv = ViewBindings.findChildViewById(rootView, id);
      if (incrDecrViewMinusIv == null) {
        break missingId;
      }

      id = R.id.incr_decr_view_plus_iv;
      ImageView incrDecrViewPlusIv = ViewBindings.findChildViewById(rootView, id);
      if (incrDecrViewPlusIv == null) {
        break missingId;
      }

      id = R.id.item_modification_checkbox;
      CheckBox itemModificationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemModificationCheckbox == null) {
        break missingId;
      }

      id = R.id.item_modification_new_price;
      TextView itemModificationNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemModificationNewPrice == null) {
        break missingId;
      }

      id = R.id.item_modification_old_price;
      TextView itemModificationOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemModificationOldPrice == null) {
        break missingId;
      }

      id = R.id.item_modification_title;
      TextView itemModificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemModificationTitle == null) {
        break missingId;
      }

      id = R.id.price_id;
      LinearLayout priceId = ViewBindings.findChildViewById(rootView, id);
      if (priceId == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is the one type assumption not checked above; a layout
      // with a different root type throws a ClassCastException here.
      return new ItemModificationMultiplyBinding((LinearLayout) rootView, blockQuantity, incrDecrViewCountTv, incrDecrViewMinusIv, incrDecrViewPlusIv, itemModificationCheckbox, itemModificationNewPrice, itemModificationOldPrice, itemModificationTitle, priceId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
