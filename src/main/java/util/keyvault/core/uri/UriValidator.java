package util.keyvault.core.uri;

import java.net.URI;
import java.net.URISyntaxException;

/** Checks that a service address is absolute and names a host. */
public final class UriValidator {

    private UriValidator() {
    }

    public static void check(URI uri) throws URISyntaxException {
        if (uri.getScheme() == null || uri.getHost() == null) {
            throw new URISyntaxException(uri.toString(), "scheme and host are required");
        }
    }
}
