/*
 * Marker interface combining Marker and Encodable, adding no members.
 */
package util.core.encoding.primitives;

public interface EncodableValue extends Marker, Encodable {
}
