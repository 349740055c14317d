/*
 * Marker type for values that Hmac.init accepts as keys.
 */
package util.crypto;

interface Message { }
