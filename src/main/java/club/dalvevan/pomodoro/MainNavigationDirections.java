/*
 * Static factories build the NavDirections for main_navigation's global actions. Most return an
 * ActionOnlyNavDirections that holds just a fixed R.id action and no arguments.
 * toProductBottomDialog instead returns a ToProductBottomDialog, which keeps its four arguments in
 * a map. Navigation reads getActionId and getArguments from the result; ToProductBottomDialog
 * turns its map into a fresh Bundle there, picking Parcelable or Serializable storage by class,
 * and bases equals, hashCode and toString on the same map and its fixed action id.
 */
package club.dalvevan.pomodoro;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import club.dalvevan.pomodoro.models.BasketItem;
import club.dalvevan.pomodoro.models.ProductData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The global actions of main_navigation. The screens' own Directions classes pass these through.
 */
public class MainNavigationDirections {
  /**
   * Only static factories are used; this class is never instantiated.
   */
  private MainNavigationDirections() {
  }

  /**
   * ActionOnlyNavDirections carries only the action id, and its arguments Bundle is empty, so the
   * destination gets no arguments from these factories.
   */
  @NonNull
  public static NavDirections toMainFragment() {
    return new ActionOnlyNavDirections(R.id.to_mainFragment);
  }

  @NonNull
  public static NavDirections toBonusCard() {
    return new ActionOnlyNavDirections(R.id.to_bonusCard);
  }

  @NonNull
  public static NavDirections toFragmentProfile() {
    return new ActionOnlyNavDirections(R.id.to_fragmentProfile);
  }

  @NonNull
  public static NavDirections toGeneralFragment() {
    return new ActionOnlyNavDirections(R.id.to_generalFragment);
  }

  @NonNull
  public static NavDirections toOrdersFragment() {
    return new ActionOnlyNavDirections(R.id.to_ordersFragment);
  }

  @NonNull
  public static NavDirections toOrdersViewPagerFragment() {
    return new ActionOnlyNavDirections(R.id.to_ordersViewPagerFragment);
  }

  @NonNull
  public static NavDirections toOrdersViewPagerNavFragment() {
    return new ActionOnlyNavDirections(R.id.to_ordersViewPagerNavFragment);
  }

  @NonNull
  public static NavDirections toRestaurantsFragment() {
    return new ActionOnlyNavDirections(R.id.to_restaurantsFragment);
  }

  @NonNull
  public static NavDirections toRestaurantFragment() {
    return new ActionOnlyNavDirections(R.id.to_restaurantFragment);
  }

  @NonNull
  public static NavDirections toDeliveryFragment() {
    return new ActionOnlyNavDirections(R.id.to_deliveryFragment);
  }

  @NonNull
  public static NavDirections toPageNotFoundFragment() {
    return new ActionOnlyNavDirections(R.id.to_pageNotFoundFragment);
  }

  @NonNull
  public static NavDirections toFragmentNoInternet() {
    return new ActionOnlyNavDirections(R.id.to_fragmentNoInternet);
  }

  @NonNull
  public static NavDirections toFragmentTechWorks() {
    return new ActionOnlyNavDirections(R.id.to_fragmentTechWorks);
  }

  @NonNull
  public static NavDirections toLoginActivity() {
    return new ActionOnlyNavDirections(R.id.to_loginActivity);
  }

  @NonNull
  public static NavDirections toPrivateNotificationDetailsFragment() {
    return new ActionOnlyNavDirections(R.id.to_privateNotificationDetailsFragment);
  }

  /**
   * The basket item may be null (a new product); nothing here rejects a null product either, and a
   * null is written as a null Parcelable.
   */
  @NonNull
  public static ToProductBottomDialog toProductBottomDialog(@NonNull ProductData product,
      @Nullable BasketItem basketItem, int position, boolean recommended) {
    // All four values go into the map at once, so every getter below finds its key.
    return new ToProductBottomDialog(product, basketItem, position, recommended);
  }

  @NonNull
  public static NavDirections toBasketFragment() {
    return new ActionOnlyNavDirections(R.id.to_basketFragment);
  }

  @NonNull
  public static NavDirections actionOrdersFragmentToOrderDetailsFragment() {
    return new ActionOnlyNavDirections(R.id.action_ordersFragment_to_orderDetailsFragment);
  }

  @NonNull
  public static NavDirections toDeliveryMapFragment() {
    return new ActionOnlyNavDirections(R.id.to_deliveryMapFragment);
  }

  @NonNull
  public static NavDirections toCatalogLoaderFragment() {
    return new ActionOnlyNavDirections(R.id.to_catalogLoaderFragment);
  }

  @NonNull
  public static NavDirections toRateDeliveryFragment() {
    return new ActionOnlyNavDirections(R.id.to_rateDeliveryFragment);
  }

  /**
   * Arguments for opening the product bottom dialog from any screen. The setters mutate and return
   * this instance.
   */
  public static class ToProductBottomDialog implements NavDirections {
    /**
     * Raw map from argument name to value. position and recommended are stored boxed as Integer
     * and Boolean, and the two objects are stored as given, null included. Nothing removes a key,
     * so after construction all four keys are present.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from MainNavigationDirections.toProductBottomDialog.
     */
    private ToProductBottomDialog(@NonNull ProductData product, @Nullable BasketItem basketItem,
        int position, boolean recommended) {
      arguments.put("product", product);
      arguments.put("basketItem", basketItem);
      arguments.put("position", position);
      arguments.put("recommended", recommended);
    }

    @NonNull
    public ToProductBottomDialog setProduct(@NonNull ProductData product) {
      // Overwrites the earlier value under the same key. Chaining works because each setter
      // returns this: toProductBottomDialog(p, null, 0, false).setPosition(3).setRecommended(true)
      // leaves position 3 and recommended true.
      arguments.put("product", product);
      return this;
    }

    @NonNull
    public ToProductBottomDialog setBasketItem(@Nullable BasketItem basketItem) {
      arguments.put("basketItem", basketItem);
      return this;
    }

    @NonNull
    public ToProductBottomDialog setPosition(int position) {
      arguments.put("position", position);
      return this;
    }

    @NonNull
    public ToProductBottomDialog setRecommended(boolean recommended) {
      arguments.put("recommended", recommended);
      return this;
    }

    /**
     * A new Bundle on each call; the map itself is never handed out.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle, so changing these directions later does not alter a Bundle already handed
      // to navigation.
      Bundle __result = new Bundle();
      if (arguments.containsKey("product")) {
        ProductData product = (ProductData) arguments.get("product");
        // The branch is picked by ProductData's class, not by the value, so every non-null product
        // takes the same path, and a null always goes through putParcelable. If ProductData were
        // neither Parcelable nor Serializable, the failure would surface here, when arguments are
        // built, and not when the directions are created.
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
        // The same choice as for product, made by BasketItem's class; a null basket item is stored
        // as a null Parcelable.
        if (Parcelable.class.isAssignableFrom(BasketItem.class) || basketItem == null) {
          __result.putParcelable("basketItem", (Parcelable) Parcelable.class.cast(basketItem));
        } else if (Serializable.class.isAssignableFrom(BasketItem.class)) {
          __result.putSerializable("basketItem", (Serializable) Serializable.class.cast(basketItem));
        } else {
          throw new UnsupportedOperationException(BasketItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("position")) {
        // The cast unboxes the stored Integer; the constructor always stored one, so this never
        // meets a null.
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
      // Fixed for every instance, so two of these directions can differ only by their arguments.
      return R.id.to_productBottomDialog;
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
      // Unboxing cast; the key was set in the constructor, so the value is present.
      return (int) arguments.get("position");
    }

    public boolean getRecommended() {
      return (boolean) arguments.get("recommended");
    }

    @Override
    public boolean equals(Object object) {
      // Identity short-cut. After it, only another instance of exactly this class can be equal.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToProductBottomDialog that = (ToProductBottomDialog) object;
      // Each argument is compared in two steps: first whether both maps hold the key, then the
      // value itself, null-safely for the two objects by calling equals on the non-null side.
      if (arguments.containsKey("product") != that.arguments.containsKey("product")) {
        return false;
      }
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
      // Combines the same fields as equals with the multiplier 31, counting a null as 0 and true
      // as 1, so equal instances hash alike. Example with a null product and basket item, position
      // 2 and recommended true: 1 → 31 → 961 → 29793 → 923584, then 923584 * 31 plus the action
      // id, with int overflow wrapping.
      int result = 1;
      result = 31 * result + (getProduct() != null ? getProduct().hashCode() : 0);
      result = 31 * result + (getBasketItem() != null ? getBasketItem().hashCode() : 0);
      result = 31 * result + getPosition();
      result = 31 * result + (getRecommended() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Built from the getters, so a null product or basket item prints as null; position and
      // recommended unbox values the constructor always stored.
      return "ToProductBottomDialog(actionId=" + getActionId() + "){"
          + "product=" + getProduct()
          + ", basketItem=" + getBasketItem()
          + ", position=" + getPosition()
          + ", recommended=" + getRecommended()
          + "}";
    }
  }
}
