/*
 * Builds the navigation request that opens the product bottom dialog from the basket. The static
 * factory checks the four arguments and stores them in a map, and setters can change them
 * afterwards. NavController reads getActionId and getArguments to navigate. getArguments writes
 * the map into a Bundle under the same keys that ProductBottomDialogArgs.fromBundle reads, so the
 * two must stay in step. equals and hashCode cover every argument plus the action id.
 */
package club.dalvevan.pomodoro.view.delivery.basket;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import club.dalvevan.pomodoro.R;
import club.dalvevan.pomodoro.models.BasketItem;
import club.dalvevan.pomodoro.models.ProductData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation directions for the basket screen: the product card of a basket row or of a
 * recommended product.
 */
public class BasketFragmentDirections {
  /**
   * Private, because the class only holds the static factory.
   */
  private BasketFragmentDirections() {
  }

  /**
   * A recommended product has no basket item yet, so basketItem may be null; the product must not
   * be.
   */
  @NonNull
  public static ActionBasketFragmentToProductBottomDialog actionBasketFragmentToProductBottomDialog(
      @NonNull ProductData product, @Nullable BasketItem basketItem, int position,
      boolean recommended) {
    // position and recommended are primitives, so all four arguments are set on every instance.
    // The nested constructor does the null check on product.
    return new ActionBasketFragmentToProductBottomDialog(product, basketItem, position, recommended);
  }

  /**
   * Arguments for opening the product bottom dialog from the basket, under the keys the dialog
   * reads: product, basketItem, position and recommended.
   */
  public static class ActionBasketFragmentToProductBottomDialog implements NavDirections {
    /**
     * Maps argument names to values. The constructor puts every key and no method removes one, so
     * the containsKey checks below are true for any instance built through the factory.
     */
    private final HashMap arguments = new HashMap();

    private ActionBasketFragmentToProductBottomDialog(@NonNull ProductData product,
        @Nullable BasketItem basketItem, int position, boolean recommended) {
      // product is checked here and again in setProduct, so no instance holds a null product.
      if (product == null) {
        throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
      }
      arguments.put("product", product);
      arguments.put("basketItem", basketItem);
      // These are stored boxed as Integer and Boolean, and the getters unbox them.
      arguments.put("position", position);
      arguments.put("recommended", recommended);
    }

    @NonNull
    public ActionBasketFragmentToProductBottomDialog setProduct(@NonNull ProductData product) {
      if (product == null) {
        throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
      }
      arguments.put("product", product);
      return this;
    }

    @NonNull
    public ActionBasketFragmentToProductBottomDialog setBasketItem(
        @Nullable BasketItem basketItem) {
      // Unlike setProduct, this accepts null, for a product that has no basket item.
      arguments.put("basketItem", basketItem);
      return this;
    }

    @NonNull
    public ActionBasketFragmentToProductBottomDialog setPosition(int position) {
      arguments.put("position", position);
      return this;
    }

    @NonNull
    public ActionBasketFragmentToProductBottomDialog setRecommended(boolean recommended) {
      arguments.put("recommended", recommended);
      return this;
    }

    /**
     * A new Bundle on each call; a null basket item is written as a null Parcelable.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("product")) {
        ProductData product = (ProductData) arguments.get("product");
        // The type check is made on the declared class, so ProductData must implement Parcelable
        // or Serializable. A null value takes the Parcelable branch, since a Bundle can hold null
        // under a key.
        if (Parcelable.class.isAssignableFrom(ProductData.class) || product == null) {
          __result.putParcelable("product", (Parcelable) Parcelable.class.cast(product));
        } else if (Serializable.class.isAssignableFrom(ProductData.class)) {
          __result.putSerializable("product", (Serializable) Serializable.class.cast(product));
        } else {
          throw new UnsupportedOperationException(ProductData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("basketItem")) {
        BasketItem basketItem = (BasketItem) arguments.get("basketItem");
        if (Parcelable.class.isAssignableFrom(BasketItem.class) || basketItem == null) {
          // The key is written even for null, so fromBundle finds it, takes its containsKey branch
          // and reads back null.
          __result.putParcelable("basketItem", (Parcelable) Parcelable.class.cast(basketItem));
        } else if (Serializable.class.isAssignableFrom(BasketItem.class)) {
          __result.putSerializable("basketItem", (Serializable) Serializable.class.cast(basketItem));
        } else {
          throw new UnsupportedOperationException(BasketItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("position")) {
        // Cast from the boxed Integer put by the constructor or by setPosition.
        int position = (int) arguments.get("position");
        __result.putInt("position", position);
      }
      if (arguments.containsKey("recommended")) {
        boolean recommended = (boolean) arguments.get("recommended");
        __result.putBoolean("recommended", recommended);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Names the basket-to-product-dialog action in the navigation graph. It is the same for
      // every instance.
      return R.id.action_basketFragment_to_productBottomDialog;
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

    public int getPosition() {
      return (int) arguments.get("position");
    }

    public boolean getRecommended() {
      return (boolean) arguments.get("recommended");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionBasketFragmentToProductBottomDialog that = (ActionBasketFragmentToProductBottomDialog) object;
      if (arguments.containsKey("product") != that.arguments.containsKey("product")) {
        return false;
      }
      // Products are compared with equals, so two instances carrying equal but distinct
      // ProductData objects count as equal.
      if (getProduct() != null ? !getProduct().equals(that.getProduct()) : that.getProduct() != null) {
        return false;
      }
      if (arguments.containsKey("basketItem") != that.arguments.containsKey("basketItem")) {
        return false;
      }
      if (getBasketItem() != null ? !getBasketItem().equals(that.getBasketItem()) : that.getBasketItem() != null) {
        return false;
      }
      if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
        return false;
      }
      if (getPosition() != that.getPosition()) {
        return false;
      }
      if (arguments.containsKey("recommended") != that.arguments.containsKey("recommended")) {
        return false;
      }
      if (getRecommended() != that.getRecommended()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines the fields in the same order as equals, with multiplier 31. For example, take a
      // product hash of 7, a null basketItem, position 2 and recommended true, starting from 1.
      // This gives 31+7=38, then 38*31+0=1178, then 1178*31+2=36520, then 36520*31+1=1132121, and
      // finally that value times 31 plus the action id.
      result = 31 * result + (getProduct() != null ? getProduct().hashCode() : 0);
      result = 31 * result + (getBasketItem() != null ? getBasketItem().hashCode() : 0);
      result = 31 * result + getPosition();
      result = 31 * result + (getRecommended() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id and every argument, for logs.
      return "ActionBasketFragmentToProductBottomDialog(actionId=" + getActionId() + "){"
          + "product=" + getProduct()
          + ", basketItem=" + getBasketItem()
          + ", position=" + getPosition()
          + ", recommended=" + getRecommended()
          + "}";
    }
  }
}
