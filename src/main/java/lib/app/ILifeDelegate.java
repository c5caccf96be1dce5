/*
 * Lets callers ask a screen whether it is destroyed, and its name.
 */
package lib.app;

public interface ILifeDelegate {
    boolean isDestroyed();
    String getName();
}
