/*
 * Package-private interface holding three empty byte-array constants.
 */
package util.crypto.constants;

interface KeyConstants {

    byte[] emptyBytesA = {};

    byte[] emptyBytesB = {};

    byte[] emptyBytesC = {};

}
