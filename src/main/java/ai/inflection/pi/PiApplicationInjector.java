/*
 * Declares one method that receives a PiApplication to inject into.
 */
package ai.inflection.pi;

public interface PiApplicationInjector {
  void injectPiApplication(PiApplication piApplication);
}
