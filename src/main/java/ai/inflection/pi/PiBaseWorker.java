package ai.inflection.pi;

/**
 * Declares two interfaces only; concrete subclasses supply their methods.
 */
public abstract class PiBaseWorker implements X5.d_2.c_2, a6.a_2 {
}
