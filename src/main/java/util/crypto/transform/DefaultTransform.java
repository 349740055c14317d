/*
 * Gives CipherTransform its engine, a ModeEngine built around a new Primitive.
 */
package util.crypto.transform;

import util.crypto.core.cipher.Cipher;
import util.crypto.core.engine.CipherEngine;
import util.core.encoding.primitives.Header;
import util.crypto.core.keys.KeySpec;
import util.crypto.core.mode.ModeEngine;
import util.crypto.core.primitive.Primitive;

public final class DefaultTransform extends CipherTransform{
	public DefaultTransform(Cipher cipher, KeySpec keySpec) {
		super(cipher, keySpec);
	}
	@Override
	protected CipherEngine createEngine(Header header){
		// The header is ignored, so every cipher gets the same engine construction.
		return new ModeEngine(new Primitive());
	}
}
