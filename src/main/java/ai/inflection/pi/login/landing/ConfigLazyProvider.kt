/*
 * Returns the view model's experiment config, fetched from its provider on every invocation.
 */
package ai.inflection.pi.login.landing

import experiments.ExperimentConfig

class ConfigLazyProvider(
  private val viewModel: LoginLandingViewModel
) : () -> ExperimentConfig {
  override fun invoke(): ExperimentConfig = viewModel.experimentConfigProvider.get()
}
