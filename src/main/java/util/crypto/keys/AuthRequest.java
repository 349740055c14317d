package util.crypto.keys;

/** The primary key-access provider. */
public interface AuthRequest {
}
