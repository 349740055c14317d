/*
 * Content block whose transform is always a new DefaultTransform built from the given cipher and
 * key spec, so callers supply only bytes and key material.
 */
package util.crypto.core.content;

import util.crypto.core.keys.Cipher;
import util.crypto.core.spec.KeySpec;
import util.crypto.transform.DefaultTransform;

public final class KeyedBlockCipher extends BlockCipherBase
{
	public KeyedBlockCipher( final byte data[], final Cipher cipher,
			final KeySpec spec )
	{
		super( data, new DefaultTransform( cipher, spec ) );
	}
}
