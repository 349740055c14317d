/*
 * Marks wipeable sensitive objects; adds no members to Wipeable itself.
 */
package util.crypto2;

public interface Sensitive extends Wipeable {

}
