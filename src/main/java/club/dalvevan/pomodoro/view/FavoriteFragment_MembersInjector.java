/*
 * Fills the injectable fields of a FavoriteFragment from five providers. injectMembers sets the
 * DaggerFragment base class's Android injector first, then this fragment's own fields in turn: the
 * view-model factory, the favorite-products view model, the format helper and the dialog helper.
 * Each provider is read once per injection. The static inject methods assign the fragment's fields
 * directly, so those fields must be visible from this package, and each can be called on its own
 * to set a single field.
 */
package club.dalvevan.pomodoro.view;

import club.dalvevan.pomodoro.utils.ViewFormatHelper;
import club.dalvevan.pomodoro.viewmodel.FavoriteProductsViewModel;
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FavoriteFragment_MembersInjector implements MembersInjector<FavoriteFragment> {
  /**
   * Passed to DaggerFragment_MembersInjector so the base class receives its injector rather than
   * this fragment.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<FavoriteProductsViewModel> favoriteProductsViewModelProvider;

  private final Provider<ViewFormatHelper> formatHelperProvider;

  private final Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider;

  public FavoriteFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<FavoriteProductsViewModel> favoriteProductsViewModelProvider,
      Provider<ViewFormatHelper> formatHelperProvider,
      Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.favoriteProductsViewModelProvider = favoriteProductsViewModelProvider;
    this.formatHelperProvider = formatHelperProvider;
    this.templateBeautyDialogHelperProvider = templateBeautyDialogHelperProvider;
  }

  /**
   * Only stores the providers; nothing is obtained from them until injectMembers runs.
   */
  public static MembersInjector<FavoriteFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<FavoriteProductsViewModel> favoriteProductsViewModelProvider,
      Provider<ViewFormatHelper> formatHelperProvider,
      Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider) {
    return new FavoriteFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, favoriteProductsViewModelProvider, formatHelperProvider, templateBeautyDialogHelperProvider);
  }

  @Override
  public void injectMembers(FavoriteFragment instance) {
    // Calling get here, not in the constructor, means each injection asks the binding afresh,
    // which may give a new or a shared instance depending on its scope.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFavoriteProductsViewModel(instance, favoriteProductsViewModelProvider.get());
    injectFormatHelper(instance, formatHelperProvider.get());
    injectTemplateBeautyDialogHelper(instance, templateBeautyDialogHelperProvider.get());
  }

  /**
   * The annotation records the target field's full name; renaming that field in the fragment needs
   * a matching change here.
   */
  @InjectedFieldSignature("club.dalvevan.pomodoro.view.FavoriteFragment.viewModelFactory")
  public static void injectViewModelFactory(FavoriteFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("club.dalvevan.pomodoro.view.FavoriteFragment.favoriteProductsViewModel")
  public static void injectFavoriteProductsViewModel(FavoriteFragment instance,
      FavoriteProductsViewModel favoriteProductsViewModel) {
    instance.favoriteProductsViewModel = favoriteProductsViewModel;
  }

  @InjectedFieldSignature("club.dalvevan.pomodoro.view.FavoriteFragment.formatHelper")
  public static void injectFormatHelper(FavoriteFragment instance, ViewFormatHelper formatHelper) {
    instance.formatHelper = formatHelper;
  }

  @InjectedFieldSignature("club.dalvevan.pomodoro.view.FavoriteFragment.templateBeautyDialogHelper")
  public static void injectTemplateBeautyDialogHelper(FavoriteFragment instance,
      TemplateBeautyDialogHelper templateBeautyDialogHelper) {
    instance.templateBeautyDialogHelper = templateBeautyDialogHelper;
  }
}
