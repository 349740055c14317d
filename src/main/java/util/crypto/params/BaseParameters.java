/*
 * Adds no members to Parameters; implementors need only size and value.
 */
package util.crypto.params;

public interface BaseParameters extends Parameters {
}
