package util.crypto2;

/**
 * A crypto service whose secret state can be wiped.
 */
public interface SecretCipher extends Sensitive {
}
