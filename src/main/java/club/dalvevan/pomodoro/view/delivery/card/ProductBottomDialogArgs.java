/*
 * Turns the dialog's Bundle back into typed arguments. fromBundle validates product, fills
 * defaults for the other three keys and stores everything in a private map, which the getters cast
 * back. Instances are made only through fromBundle, so every key is present whenever a getter
 * runs.
 */
package club.dalvevan.pomodoro.view.delivery.card;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import club.dalvevan.pomodoro.models.BasketItem;
import club.dalvevan.pomodoro.models.ProductData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the product dialog, read from the Bundle built by the ToProductBottomDialog and
 * ActionFavoriteFragmentToProductBottomDialog directions. The keys are the same strings they put.
 */
public class ProductBottomDialogArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ProductBottomDialogArgs() {
  }

  /**
   * product is required and non-null. basketItem may be null or absent (a new item); position
   * defaults to 0 and recommended to false when absent.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static ProductBottomDialogArgs fromBundle(@NonNull Bundle bundle) {
    ProductBottomDialogArgs __result = new ProductBottomDialogArgs();
    // The class loader is set so the Bundle can rebuild the app's own Parcelable or Serializable
    // classes when they are read.
    bundle.setClassLoader(ProductBottomDialogArgs.class.getClassLoader());
    if (bundle.containsKey("product")) {
      ProductData product;
      // The check is on the declared type, as in the directions' getArguments. The value itself is
      // read with the untyped get and then cast.
      if (Parcelable.class.isAssignableFrom(ProductData.class) || Serializable.class.isAssignableFrom(ProductData.class)) {
        product = (ProductData) bundle.get("product");
      } else {
        throw new UnsupportedOperationException(ProductData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is refused, just as a missing key is refused below.
      if (product == null) {
        throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("product", product);
    } else {
      throw new IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("basketItem")) {
      BasketItem basketItem;
      if (Parcelable.class.isAssignableFrom(BasketItem.class) || Serializable.class.isAssignableFrom(BasketItem.class)) {
        basketItem = (BasketItem) bundle.get("basketItem");
      } else {
        throw new UnsupportedOperationException(BasketItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("basketItem", basketItem);
    } else {
      // A missing basketItem is stored as null, so getBasketItem returns null both for a missing
      // key and for a null written under it.
      __result.arguments.put("basketItem", null);
    }
    if (bundle.containsKey("position")) {
      int position;
      // getInt on a present key. A value of another type under that key reads as 0.
      position = bundle.getInt("position");
      __result.arguments.put("position", position);
    } else {
      __result.arguments.put("position", 0);
    }
    if (bundle.containsKey("recommended")) {
      boolean recommended;
      recommended = bundle.getBoolean("recommended");
      __result.arguments.put("recommended", recommended);
    } else {
      __result.arguments.put("recommended", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ProductData getProduct() {
    return (ProductData) arguments.get("product");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public BasketItem getBasketItem() {
    return (BasketItem) arguments.get("basketItem");
  }

  @SuppressWarnings("unchecked")
  public int getPosition() {
    // Unboxes the Integer that fromBundle always stores.
    return (int) arguments.get("position");
  }

  @SuppressWarnings("unchecked")
  public boolean getRecommended() {
    return (boolean) arguments.get("recommended");
  }
}
