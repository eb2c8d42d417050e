/*
 * Injects a PageNotFoundFragment. injectMembers sets the base DaggerFragment's Android injector,
 * then the general configuration, then the view-model factory, reading each provider once per
 * call. The two static inject methods assign the fragment's fields directly and can be used one at
 * a time.
 */
package club.dalvevan.pomodoro.view;

import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig;
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PageNotFoundFragment_MembersInjector implements MembersInjector<PageNotFoundFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GeneralConfig> generalConfigProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PageNotFoundFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GeneralConfig> generalConfigProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.generalConfigProvider = generalConfigProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Only keeps the three providers; no value is resolved until injectMembers is called.
   */
  public static MembersInjector<PageNotFoundFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GeneralConfig> generalConfigProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PageNotFoundFragment_MembersInjector(androidInjectorProvider, generalConfigProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PageNotFoundFragment instance) {
    // The base class's injector is set before the fragment's own two fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectGeneralConfig(instance, generalConfigProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("club.dalvevan.pomodoro.view.PageNotFoundFragment.generalConfig")
  public static void injectGeneralConfig(PageNotFoundFragment instance,
      GeneralConfig generalConfig) {
    // Direct field assignment, so the fragment's generalConfig field must be visible from this
    // package.
    instance.generalConfig = generalConfig;
  }

  @InjectedFieldSignature("club.dalvevan.pomodoro.view.PageNotFoundFragment.viewModelFactory")
  public static void injectViewModelFactory(PageNotFoundFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
