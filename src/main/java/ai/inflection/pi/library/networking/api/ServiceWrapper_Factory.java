/*
 * Supplies ServiceWrapper objects. create only stores the two providers, and nothing is fetched
 * until get runs. Each get pulls a fresh value from both providers and hands them to newInstance,
 * so whether wrappers share an instance depends on those providers.
 */
package ai.inflection.pi.library.networking.api;

import android.content.Context;

import javax.inject.Provider;

public final class ServiceWrapper_Factory<T> implements Provider<ServiceWrapper<T>> {
  /**
   * Asked once per get call for the wrapped instance.
   */
  public final Provider<T> instanceProvider;

  /**
   * Asked once per get call for the Context given to each wrapper.
   */
  public final Provider<Context> contextProvider;

  public ServiceWrapper_Factory(Provider<T> instanceProvider, Provider<Context> contextProvider) {
    this.instanceProvider = instanceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServiceWrapper<T> get() {
    return newInstance(instanceProvider.get(), contextProvider.get());
  }

  public static <T> ServiceWrapper_Factory<T> create(Provider<T> instanceProvider,
      Provider<Context> contextProvider) {
    return new ServiceWrapper_Factory<>(instanceProvider, contextProvider);
  }

  /**
   * Builds a wrapper straight from values already in hand, bypassing the providers.
   */
  public static <T> ServiceWrapper<T> newInstance(T instance, Context context) {
    return new ServiceWrapper<>(instance, context);
  }
}
