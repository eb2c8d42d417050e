/*
 * Builds the navigation requests that leave the favorites screen. Two typed actions carry
 * arguments, one to the catalog screen and one to the product bottom dialog; every other static
 * method hands back the matching global action from MainNavigationDirections unchanged. Each typed
 * action keeps its arguments in a private map keyed by argument name and lets callers replace them
 * through chained setters. It turns them into a Bundle only when getArguments is called. A
 * NavController performs the move from the action id plus that Bundle, and equals and hashCode
 * compare both, so two requests with the same id and arguments count as equal.
 */
package club.dalvevan.pomodoro.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import club.dalvevan.pomodoro.MainNavigationDirections;
import club.dalvevan.pomodoro.R;
import club.dalvevan.pomodoro.models.BasketItem;
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject;
import club.dalvevan.pomodoro.models.ProductData;

import java.io.Serializable;
import java.util.HashMap;

public class FavoriteFragmentDirections {
  /**
   * The class only holds static factories and is never instantiated.
   */
  private FavoriteFragmentDirections() {
  }

  /**
   * A null establishment object fails here at once with IllegalArgumentException from the action's
   * constructor, not later when the Bundle is built.
   */
  @NonNull
  public static ActionFavoriteFragmentToCatalogFragment actionFavoriteFragmentToCatalogFragment(
      @NonNull EstablishmentDeliveryObject establishmentDeliveryObject,
      boolean checkUserLocation, int categoryId) {
    return new ActionFavoriteFragmentToCatalogFragment(establishmentDeliveryObject, checkUserLocation, categoryId);
  }

  /**
   * No null check is made on this path, so whatever product and basket item are given are stored;
   * a null one is later written to the Bundle as a null Parcelable entry.
   */
  @NonNull
  public static ActionFavoriteFragmentToProductBottomDialog actionFavoriteFragmentToProductBottomDialog(
      @NonNull ProductData product, @NonNull BasketItem basketItem, int position,
      boolean recommended) {
    return new ActionFavoriteFragmentToProductBottomDialog(product, basketItem, position, recommended);
  }

  /**
   * From here on each method forwards to the same-named method of MainNavigationDirections, so
   * global actions reachable from any screen can also be built through this class.
   */
  @NonNull
  public static NavDirections toMainFragment() {
    return MainNavigationDirections.toMainFragment();
  }

  @NonNull
  public static NavDirections toBonusCard() {
    return MainNavigationDirections.toBonusCard();
  }

  @NonNull
  public static NavDirections toFragmentProfile() {
    return MainNavigationDirections.toFragmentProfile();
  }

  @NonNull
  public static NavDirections toGeneralFragment() {
    return MainNavigationDirections.toGeneralFragment();
  }

  @NonNull
  public static NavDirections toOrdersFragment() {
    return MainNavigationDirections.toOrdersFragment();
  }

  @NonNull
  public static NavDirections toOrdersViewPagerFragment() {
    return MainNavigationDirections.toOrdersViewPagerFragment();
  }

  @NonNull
  public static NavDirections toOrdersViewPagerNavFragment() {
    return MainNavigationDirections.toOrdersViewPagerNavFragment();
  }

  @NonNull
  public static NavDirections toRestaurantsFragment() {
    return MainNavigationDirections.toRestaurantsFragment();
  }

  @NonNull
  public static NavDirections toRestaurantFragment() {
    return MainNavigationDirections.toRestaurantFragment();
  }

  @NonNull
  public static NavDirections toDeliveryFragment() {
    return MainNavigationDirections.toDeliveryFragment();
  }

  @NonNull
  public static NavDirections toPageNotFoundFragment() {
    return MainNavigationDirections.toPageNotFoundFragment();
  }

  @NonNull
  public static NavDirections toFragmentNoInternet() {
    return MainNavigationDirections.toFragmentNoInternet();
  }

  @NonNull
  public static NavDirections toFragmentTechWorks() {
    return MainNavigationDirections.toFragmentTechWorks();
  }

  @NonNull
  public static NavDirections toLoginActivity() {
    return MainNavigationDirections.toLoginActivity();
  }

  @NonNull
  public static NavDirections toPrivateNotificationDetailsFragment() {
    return MainNavigationDirections.toPrivateNotificationDetailsFragment();
  }

  /**
   * Returns the shared class's typed action rather than this file's
   * ActionFavoriteFragmentToProductBottomDialog, although both take the same four arguments.
   */
  @NonNull
  public static MainNavigationDirections.ToProductBottomDialog toProductBottomDialog(
      @NonNull ProductData product, @NonNull BasketItem basketItem, int position,
      boolean recommended) {
    return MainNavigationDirections.toProductBottomDialog(product, basketItem, position, recommended);
  }

  @NonNull
  public static NavDirections toBasketFragment() {
    return MainNavigationDirections.toBasketFragment();
  }

  @NonNull
  public static NavDirections actionOrdersFragmentToOrderDetailsFragment() {
    return MainNavigationDirections.actionOrdersFragmentToOrderDetailsFragment();
  }

  @NonNull
  public static NavDirections toDeliveryMapFragment() {
    return MainNavigationDirections.toDeliveryMapFragment();
  }

  @NonNull
  public static NavDirections toCatalogLoaderFragment() {
    return MainNavigationDirections.toCatalogLoaderFragment();
  }

  @NonNull
  public static NavDirections toRateDeliveryFragment() {
    return MainNavigationDirections.toRateDeliveryFragment();
  }

  /**
   * Action to the product bottom dialog. The constructor writes all four keys and nothing removes
   * them, so every containsKey check below is true and the getters can unbox position and
   * recommended without a null check.
   */
  public static class ActionFavoriteFragmentToProductBottomDialog implements NavDirections {
    /**
     * Raw map from argument name to value; the keys become the Bundle keys in getArguments, so
     * renaming one changes what the receiving screen finds in its arguments.
     */
    private final HashMap arguments = new HashMap();

    private ActionFavoriteFragmentToProductBottomDialog(@NonNull ProductData product,
        @NonNull BasketItem basketItem, int position, boolean recommended) {
      arguments.put("product", product);
      arguments.put("basketItem", basketItem);
      // position and recommended are autoboxed to Integer and Boolean here; the getters and
      // getArguments cast them back with (int) and (boolean).
      arguments.put("position", position);
      arguments.put("recommended", recommended);
    }

    @NonNull
    public ActionFavoriteFragmentToProductBottomDialog setProduct(@NonNull ProductData product) {
      arguments.put("product", product);
      return this;
    }

    @NonNull
    public ActionFavoriteFragmentToProductBottomDialog setBasketItem(
        @NonNull BasketItem basketItem) {
      arguments.put("basketItem", basketItem);
      return this;
    }

    @NonNull
    public ActionFavoriteFragmentToProductBottomDialog setPosition(int position) {
      arguments.put("position", position);
      return this;
    }

    @NonNull
    public ActionFavoriteFragmentToProductBottomDialog setRecommended(boolean recommended) {
      arguments.put("recommended", recommended);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on every call, so putting into or removing from the returned
      // Bundle does not change this action's map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("product")) {
        ProductData product = (ProductData) arguments.get("product");
        // The test is on the declared class, not the runtime object: if ProductData implements
        // Parcelable the value goes in with putParcelable. A null value also takes that branch,
        // since Class.cast(null) returns null. Otherwise Serializable is tried, and a type that is
        // neither makes every call throw UnsupportedOperationException.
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
        // Same declared-type dispatch as for the product: Parcelable or null first, then
        // Serializable, else an exception.
        if (Parcelable.class.isAssignableFrom(BasketItem.class) || basketItem == null) {
          __result.putParcelable("basketItem", (Parcelable) Parcelable.class.cast(basketItem));
        } else if (Serializable.class.isAssignableFrom(BasketItem.class)) {
          __result.putSerializable("basketItem", (Serializable) Serializable.class.cast(basketItem));
        } else {
          throw new UnsupportedOperationException(BasketItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("position")) {
        // Unboxing cast; it cannot hit a null because the constructor always stores an int under
        // this key.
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
      // Id of the action from the favorites screen to the product dialog in the navigation graph;
      // navigate uses it to find the destination and any options attached to the action.
      return R.id.action_favoriteFragment_to_productBottomDialog;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProductData getProduct() {
      // Returns the stored reference straight from the map, whatever was last given to the
      // constructor or setProduct.
      return (ProductData) arguments.get("product");
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionFavoriteFragmentToProductBottomDialog that = (ActionFavoriteFragmentToProductBottomDialog) object;
      // Key presence is compared before values, so an action missing a key never equals one
      // holding it; in this class every key is always present, so the value checks decide.
      if (arguments.containsKey("product") != that.arguments.containsKey("product")) {
        return false;
      }
      // Null-safe comparison: two null products count as equal, and otherwise ProductData.equals
      // decides.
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
      // Including the action id makes equality mean the same destination as well as the same
      // arguments.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Fields are mixed with the usual multiplier 31 in the order equals checks them, so equal
      // actions get equal hashes. Example: product and basket item null, position 2, recommended
      // true give 31, 961, 29793, 923584, then 28631104 plus the action id; larger values may wrap
      // around the int range.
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
      // Built from the getters, so the product and basket item appear through their own toString
      // methods.
      return "ActionFavoriteFragmentToProductBottomDialog(actionId=" + getActionId() + "){"
          + "product=" + getProduct()
          + ", basketItem=" + getBasketItem()
          + ", position=" + getPosition()
          + ", recommended=" + getRecommended()
          + "}";
    }
  }

  /**
   * Action to the catalog screen. The establishment object is its only reference argument, and
   * both the constructor and its setter reject null, so getEstablishmentDeliveryObject cannot
   * return null.
   */
  public static class ActionFavoriteFragmentToCatalogFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionFavoriteFragmentToCatalogFragment(
        @NonNull EstablishmentDeliveryObject establishmentDeliveryObject,
        boolean checkUserLocation, int categoryId) {
      // Checked at run time because @NonNull is only an annotation and does not stop a caller from
      // passing null.
      if (establishmentDeliveryObject == null) {
        throw new IllegalArgumentException("Argument \"establishmentDeliveryObject\" is marked as non-null but was passed a null value.");
      }
      arguments.put("establishmentDeliveryObject", establishmentDeliveryObject);
      arguments.put("checkUserLocation", checkUserLocation);
      arguments.put("categoryId", categoryId);
    }

    @NonNull
    public ActionFavoriteFragmentToCatalogFragment setEstablishmentDeliveryObject(
        @NonNull EstablishmentDeliveryObject establishmentDeliveryObject) {
      // Same guard as the constructor, so the non-null rule also holds after a later change.
      if (establishmentDeliveryObject == null) {
        throw new IllegalArgumentException("Argument \"establishmentDeliveryObject\" is marked as non-null but was passed a null value.");
      }
      arguments.put("establishmentDeliveryObject", establishmentDeliveryObject);
      return this;
    }

    @NonNull
    public ActionFavoriteFragmentToCatalogFragment setCheckUserLocation(
        boolean checkUserLocation) {
      arguments.put("checkUserLocation", checkUserLocation);
      return this;
    }

    @NonNull
    public ActionFavoriteFragmentToCatalogFragment setCategoryId(int categoryId) {
      arguments.put("categoryId", categoryId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("establishmentDeliveryObject")) {
        EstablishmentDeliveryObject establishmentDeliveryObject = (EstablishmentDeliveryObject) arguments.get("establishmentDeliveryObject");
        // Same declared-type dispatch as in the product action; null is refused earlier, so here
        // the choice rests on how EstablishmentDeliveryObject is declared.
        if (Parcelable.class.isAssignableFrom(EstablishmentDeliveryObject.class) || establishmentDeliveryObject == null) {
          __result.putParcelable("establishmentDeliveryObject", (Parcelable) Parcelable.class.cast(establishmentDeliveryObject));
        } else if (Serializable.class.isAssignableFrom(EstablishmentDeliveryObject.class)) {
          __result.putSerializable("establishmentDeliveryObject", (Serializable) Serializable.class.cast(establishmentDeliveryObject));
        } else {
          throw new UnsupportedOperationException(EstablishmentDeliveryObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("checkUserLocation")) {
        // Stored as a Boolean by the constructor, so this unboxing never meets a null.
        boolean checkUserLocation = (boolean) arguments.get("checkUserLocation");
        __result.putBoolean("checkUserLocation", checkUserLocation);
      }
      if (arguments.containsKey("categoryId")) {
        int categoryId = (int) arguments.get("categoryId");
        __result.putInt("categoryId", categoryId);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_favoriteFragment_to_catalogFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EstablishmentDeliveryObject getEstablishmentDeliveryObject() {
      return (EstablishmentDeliveryObject) arguments.get("establishmentDeliveryObject");
    }

    public boolean getCheckUserLocation() {
      // The key is always present, so the cast back to boolean cannot fail.
      return (boolean) arguments.get("checkUserLocation");
    }

    public int getCategoryId() {
      return (int) arguments.get("categoryId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFavoriteFragmentToCatalogFragment that = (ActionFavoriteFragmentToCatalogFragment) object;
      // Presence check first, then a null-safe equals on the establishment object, following the
      // same pattern as the product action.
      if (arguments.containsKey("establishmentDeliveryObject") != that.arguments.containsKey("establishmentDeliveryObject")) {
        return false;
      }
      if (getEstablishmentDeliveryObject() != null ? !getEstablishmentDeliveryObject().equals(that.getEstablishmentDeliveryObject()) : that.getEstablishmentDeliveryObject() != null) {
        return false;
      }
      if (arguments.containsKey("checkUserLocation") != that.arguments.containsKey("checkUserLocation")) {
        return false;
      }
      if (getCheckUserLocation() != that.getCheckUserLocation()) {
        return false;
      }
      if (arguments.containsKey("categoryId") != that.arguments.containsKey("categoryId")) {
        return false;
      }
      if (getCategoryId() != that.getCategoryId()) {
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
      // Example with establishment hash h, checkUserLocation false and categoryId 5: the steps
      // give 31+h, then 961+31h, then 29796+961h, then that times 31 plus the action id.
      result = 31 * result + (getEstablishmentDeliveryObject() != null ? getEstablishmentDeliveryObject().hashCode() : 0);
      result = 31 * result + (getCheckUserLocation() ? 1 : 0);
      result = 31 * result + getCategoryId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id and each argument through its getter; handy when logging which
      // navigation request was made.
      return "ActionFavoriteFragmentToCatalogFragment(actionId=" + getActionId() + "){"
          + "establishmentDeliveryObject=" + getEstablishmentDeliveryObject()
          + ", checkUserLocation=" + getCheckUserLocation()
          + ", categoryId=" + getCategoryId()
          + "}";
    }
  }
}
