/*
 * Read-only view of an entry: its name, its kind and the registry it belongs to.
 */
package util.cache;

import util.buffer.Handler2;

public interface Descriptor {

    public String getName();

    public Handler2.Kind getKind();

    public Registry getRegistry();
}
