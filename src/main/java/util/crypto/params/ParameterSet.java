/*
 * Adds no members, so a ParameterSet works wherever BaseParameters or Parameters is expected.
 */
package util.crypto.params;

public interface ParameterSet extends BaseParameters{

}
