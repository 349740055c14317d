/*
 * Declares a single no-argument boolean test, check.
 */
package util.codec2;

public interface Condition {
    boolean check();
}
