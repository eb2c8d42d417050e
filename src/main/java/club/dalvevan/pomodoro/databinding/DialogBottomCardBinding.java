/*
 * Inflates or binds dialog_bottom_card and holds its NestedScrollView root plus nine views found
 * by id beneath it. Callers either use inflate, which inflates without attaching and passes the
 * root to bind, or call bind on an existing view. bind resolves every view before it builds the
 * binding, so a binding exists only when all nine are present.
 */
package club.dalvevan.pomodoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pomodoro.R;
import club.dalvevan.pomodoro.usecases.library.customviews.incrdecrview.IncrDecrView;

/**
 * Binding for dialog_bottom_card: the product card sheet with the image, the title, price and description blocks, the modification blocks, the quantity and the add button.
 */
public final class DialogBottomCardBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; the other fields are views inside it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final IncrDecrView blockQuantity;

  @NonNull
  public final FrameLayout dialogCardBottomsheetContainer;

  @NonNull
  public final TextView dialogCardBottomsheetContainerBtnTv;

  @NonNull
  public final ImageView dialogCardBottomsheetIv;

  @NonNull
  public final LinearLayout dialogCardBottomsheetModificationLl;

  /**
   * The title, price and description blocks are ComposeView hosts, so their content is Compose UI
   * rather than plain text views.
   */
  @NonNull
  public final ComposeView itemCatalogContentBlockDescription;

  @NonNull
  public final ComposeView itemCatalogContentBlockPrice;

  @NonNull
  public final ComposeView itemCatalogContentBlockTitle;

  @NonNull
  public final FrameLayout productMainContainer;

  /**
   * Private; instances come only from bind, after every view was found.
   */
  private DialogBottomCardBinding(@NonNull NestedScrollView rootView, @NonNull IncrDecrView blockQuantity, @NonNull FrameLayout dialogCardBottomsheetContainer, @NonNull TextView dialogCardBottomsheetContainerBtnTv, @NonNull ImageView dialogCardBottomsheetIv, @NonNull LinearLayout dialogCardBottomsheetModificationLl, @NonNull ComposeView itemCatalogContentBlockDescription, @NonNull ComposeView itemCatalogContentBlockPrice, @NonNull ComposeView itemCatalogContentBlockTitle, @NonNull FrameLayout productMainContainer) {
    this.rootView = rootView;
    this.blockQuantity = blockQuantity;
    this.dialogCardBottomsheetContainer = dialogCardBottomsheetContainer;
    this.dialogCardBottomsheetContainerBtnTv = dialogCardBottomsheetContainerBtnTv;
    this.dialogCardBottomsheetIv = dialogCardBottomsheetIv;
    this.dialogCardBottomsheetModificationLl = dialogCardBottomsheetModificationLl;
    this.itemCatalogContentBlockDescription = itemCatalogContentBlockDescription;
    this.itemCatalogContentBlockPrice = itemCatalogContentBlockPrice;
    this.itemCatalogContentBlockTitle = itemCatalogContentBlockTitle;
    this.productMainContainer = productMainContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated view itself comes back. With attachToParent it is
    // then added to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_bottom_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing view. id is reassigned before each
    // lookup, so after a break it names exactly the view that was missing. For example, if
    // block_quantity is found but dialog_card_bottomsheet_container is not, the exception names
    // the container's id and no later view is searched.
    missingId: {
      id = R.id.block_quantity;
      IncrDecrView blockQuantity = ViewBindings.findChildViewById(rootView, id);
      if (blockQuantity == null) {
        break missingId;
      }

      id = R.id.dialog_card_bottomsheet_container;
      FrameLayout dialogCardBottomsheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardBottomsheetContainer == null) {
        break missingId;
      }

      id = R.id.dialog_card_bottomsheet_container_btn_tv;
      TextView dialogCardBottomsheetContainerBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardBottomsheetContainerBtnTv == null) {
        break missingId;
      }

      id = R.id.dialog_card_bottomsheet_iv;
      ImageView dialogCardBottomsheetIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardBottomsheetIv == null) {
        break missingId;
      }

      id = R.id.dialog_card_bottomsheet_modification_ll;
      LinearLayout dialogCardBottomsheetModificationLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardBottomsheetModificationLl == null) {
        break missingId;
      }

      id = R.id.item_catalog_content_block_description;
      ComposeView itemCatalogContentBlockDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemCatalogContentBlockDescription == null) {
        break missingId;
      }

      id = R.id.item_catalog_content_block_price;
      ComposeView itemCatalogContentBlockPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemCatalogContentBlockPrice == null) {
        break missingId;
      }

      id = R.id.item_catalog_content_block_title;
      ComposeView itemCatalogContentBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCatalogContentBlockTitle == null) {
        break missingId;
      }

      id = R.id.product_main_container;
      FrameLayout productMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (productMainContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root is cast to NestedScrollView, which
      // fails if the layout's root is another type.
      return new DialogBottomCardBinding((NestedScrollView) rootView, blockQuantity, dialogCardBottomsheetContainer, dialogCardBottomsheetContainerBtnTv, dialogCardBottomsheetIv, dialogCardBottomsheetModificationLl, itemCatalogContentBlockDescription, itemCatalogContentBlockPrice, itemCatalogContentBlockTitle, productMainContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
