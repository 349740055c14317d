package util.core.crypto.api;

/** What a cipher is set up with. */
public interface CipherSource {

    char[] toCharArray();
}
