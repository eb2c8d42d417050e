/*
 * Dagger members injector that sets the view-model factory on an EstablishmentFragment.
 * injectMembers takes a value from the provider on each call and passes it to the static
 * injectViewModelFactory, which writes the fragment's field directly.
 */
package club.dalvevan.pomodoro.view.establishment;

import club.dalvevan.pomodoro.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EstablishmentFragment_MembersInjector implements MembersInjector<EstablishmentFragment> {

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public EstablishmentFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EstablishmentFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new EstablishmentFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EstablishmentFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EstablishmentFragment instance,
      ViewModelFactory viewModelFactory) {
    // A direct field write, so the fragment's viewModelFactory field must stay visible to this
    // package.
    instance.viewModelFactory = viewModelFactory;
  }
}
