package util.crypto.keys;

/** The default primary key-access provider. */
final class DefaultAuthRequest implements AuthRequest {
}
