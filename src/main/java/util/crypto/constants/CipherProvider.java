/*
 * Supplies the CipherService in use and falls back to a RandomBytes instance while the provider
 * field is null.
 */
package util.crypto.constants;

import util.device2.RandomBytes;
import util.core.device.source.CipherService;

/**
 * 服务支持提供商
 */
public final class CipherProvider {

    private static CipherService provider;

    private static CipherService defaultProvider = new RandomBytes();

    /**
     * 返回已设置的服务，未设置时返回默认服务
     */
    public static CipherService getProvider() {
        return provider != null ? provider : defaultProvider;
    }

}
