/*
 * Mutable, unsynchronized holder for one Handle, null until setHandle is called.
 */
package util.activation;

import handle.Handle;

/**
 * Удобный держатель для {@link Handle}.
 */
public final class HandleHolder {
    private Handle handle;

    public Handle getHandle() {
        return handle;
    }

    public void setHandle(Handle handle) {
        this.handle = handle;
    }
}
