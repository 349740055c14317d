/*
 * Abstract base that passes raw bytes and a transform straight to ContentHolder and adds nothing
 * else.
 */
package util.crypto.core.content;

import util.crypto.core.base.ContentHolder;
import util.crypto.transform.CipherTransform;

public abstract class BlockCipherBase extends ContentHolder
{
	public BlockCipherBase( final byte[] input, final CipherTransform _transform )
	{
		super( input, _transform );
	}
}
