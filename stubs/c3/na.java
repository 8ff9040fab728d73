// Stand-in for the ads SDK (not served): plain, no network.
package c3;

/** Adapter creator the loader builder takes; nothing to create here. */
public class na {
}
