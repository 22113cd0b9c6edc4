/*
 * Declares one method that receives a MainActivity to inject into.
 */
package ai.inflection.pi;

public interface MainActivityInjector2 {
  void injectMainActivity(MainActivity mainActivity);
}
