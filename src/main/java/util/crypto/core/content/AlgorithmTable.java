/*
 * Holds static lookup tables keyed by algorithm identifiers and sends key, parameter and cipher
 * creation to factory classes. The static initializer fills a name table and a value table with
 * strings built by decryptString, fills a set of allowed identifiers, and builds an unmodifiable
 * handler map. Most methods also update the shared counters i and scratch, and several check the
 * parity of a derived step to choose between returning a result and throwing. An
 * IllegalArgumentException from a factory is rethrown as OperationException with the same message
 * and cause, so callers handle one checked type.
 */
package util.crypto.core.content;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import util.crypto.core.algorithms.AllowedAlgorithms;
import util.crypto.core.base.AlgorithmOids;
import util.crypto.core.base.OperationException;
import util.crypto.core.engine.GeneratedParameters;
import util.crypto.core.engine.CipherParams;
import util.crypto.core.factory.CipherFactory;
import util.crypto.core.factory.KeyGenerators;
import util.crypto.core.factory.ParameterGenerators;
import util.core.encoding.primitives.Header;
import util.crypto.core.keys.Cipher;
import util.h.xy.dp.Oids;
import util.crypto.core.spec.DigestResult;
import util.crypto.internal.strings.DecodeState;

final class AlgorithmTable
{
	// Rolling counters; an unexpected parity makes the call fail
	private static int i =1;
	/**
	 * Partner of i: methods derive one counter from the other and reduce it mod 128, so both stay
	 * in 0..127.
	 */
	private static int scratch;
	/**
	 * Not a serialization id, since the class is not Serializable; it is the mutable XOR seed that
	 * decryptString applies to every character.
	 */
	private static long serialVersionUID;
	static
	{
		// This must run first, because the decryptString calls below read the seed; without it
		// they would see the default 0.
		initSeed();
		nameMap	= new HashMap<>();
		valueMap	= new HashMap<>();
		allowedOids	= new HashSet<>();

		// Here i is still 1, so buildHandlers computes step 56, which is even, and returns the map
		// instead of throwing.
		handlers = buildHandlers();

		// Each key is built from a constant plus the result of a platform call on fixed inputs;
		// intern makes equal strings share one instance.
		AlgorithmTable.nameMap.put(	AlgorithmOids.STANDALONE,
				decryptString("",
						Color.rgb(0, 0, 0) + 16825295).intern());
		AlgorithmTable.nameMap.put(	AlgorithmOids.GROUPED_LOW,
				decryptString("",
						4782 - TextUtils.indexOf("", '0', 0)).intern());
		// The sign of the converted value, as -1, 0 or 1, shifts the key used for the next entry.
		final double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		AlgorithmTable.nameMap.put(	AlgorithmOids.GROUPED_MID,
				decryptString("",
						4783 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1)).intern());
		AlgorithmTable.nameMap.put(	AlgorithmOids.GROUPED_HIGH,
				decryptString("",
						4782 - TextUtils.indexOf("", '0', 0, 0)).intern());

		AlgorithmTable.valueMap.put(	AlgorithmOids.STANDALONE,
				decryptString("",
						25841 - ExpandableListView.getPackedPositionType(0L)).intern());
		AlgorithmTable.valueMap.put(	AlgorithmOids.GROUPED_LOW,
				decryptString("",
						37831 - TextUtils.indexOf("", "")).intern());
		AlgorithmTable.valueMap.put(	AlgorithmOids.GROUPED_MID,
				decryptString("",
						View.resolveSizeAndState(0, 0, 0) + 37831).intern());
		final float friction = ViewConfiguration.getScrollFriction();
		AlgorithmTable.valueMap.put(	AlgorithmOids.GROUPED_HIGH,
				decryptString("",
						37832 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1)).intern());
		AlgorithmTable.valueMap.put(	AlgorithmOids.VALUE_ONLY,
				decryptString("",
						(ViewConfiguration.getTapTimeout() >> 16) + 7577).intern());

		AlgorithmTable.allowedOids.add(	AllowedAlgorithms.FIRST		);
		AlgorithmTable.allowedOids.add(	AllowedAlgorithms.SECOND		);
		AlgorithmTable.allowedOids.add(	AllowedAlgorithms.THIRD	);
		AlgorithmTable.allowedOids.add(	AllowedAlgorithms.FOURTH	);
		AlgorithmTable.allowedOids.add(	AllowedAlgorithms.FIFTH	);
		AlgorithmTable.allowedOids.add(	AllowedAlgorithms.SIXTH	);

		// i is still 1 at this point, so step is 20 and scratch ends class initialization at 20.
		final int step =i+19;scratch =step%128;
	}

	/**
	 * Raw maps keyed by AlgorithmOids constants; they are written only during static
	 * initialization, and protected on a final class leaves them package-visible.
	 */
	protected static final Map	nameMap;
	protected static final Map	valueMap;

	/**
	 * Holds the six AllowedAlgorithms identifiers; isAllowed tests membership using Header's
	 * equals and hashCode.
	 */
	private static final Set	allowedOids;

	private static final Map			handlers;

// Decodes a string with the shared key and the seed
private static String decryptString(final String input,final int taintedKey)
{	
	// A null input leaves source null, so the source.length read below throws
	// NullPointerException.
	final char[] source =(input!=null)?input.toCharArray():null;
	// DecodeState.key and DecodeState.index are shared static fields, so the lock keeps two
	// concurrent decodes from overwriting each other's index.
	synchronized (DecodeState.lock)
	{
		DecodeState.key=taintedKey;
		final char[] decoded=new char[source.length];
		DecodeState.index=0;
		while (DecodeState.index < source.length) {

			// Each char is XORed with key*index (int overflow wraps) and with the seed, and the
			// cast keeps the low 16 bits; at index 0 only the seed applies.
			decoded[DecodeState.index]=(char)(source[DecodeState.index] ^ (DecodeState.key*DecodeState.index) ^ serialVersionUID);DecodeState.index++;}

		return new String(decoded);
	}
}
	/**
	 * Sets the XOR seed; it must run before any decryptString call.
	 */
	static void initSeed()
	{
		serialVersionUID = 	927635381474125051L;
	}
	/**
	 * Maps five Oids.HANDLED_* identifiers to empty anonymous objects; an even step = i+55 returns
	 * the unmodifiable view, and an odd one throws NullPointerException.
	 */
	private static Map buildHandlers( )
	{
		Map composerMap = new HashMap();
		composerMap.put( 		Oids.HANDLED_FIRST	,	new Object() {});
		composerMap.put( 		Oids.HANDLED_SECOND	,	new Object() {});
		composerMap.put( 		Oids.HANDLED_THIRD	,	new Object() {});
		composerMap.put( 		Oids.HANDLED_FOURTH	, 	new Object() {});
		composerMap.put( 		Oids.HANDLED_FIFTH	,	new Object() {});
		final Map handlerView	=	Collections.unmodifiableMap( composerMap);
		final int step =i+55;scratch =step%128;
		if (step%2!=0)throw new NullPointerException();else return handlerView;
				
	}



	/**
	 * With step = scratch+105, an odd step returns the factory's result; an even step calls the
	 * factory, discards the result and throws NullPointerException. For example, scratch 20 gives
	 * 125, which is odd, so the result is returned and i becomes 125.
	 */
	static Object createCipher(final boolean encrypt, CipherParams params, final Cipher data)
			throws OperationException
	{
		int step =scratch+105;i =step%128;boolean check=(step%2==0);
		try
		{
			if (!check)
			{
				return CipherFactory.create(encrypt,params,data);
			}
			CipherFactory.create(encrypt,params,data);
		}
		catch(IllegalArgumentException e) {throw new OperationException(e.getMessage(),e);}
		throw new NullPointerException();
	}

	/**
	 * No parity check, so this always returns the membership result; i=125 gives scratch 34, then
	 * i becomes 49.
	 */
	boolean isAllowed(final Header oid)
	{
		int step=i+37;
		scratch= step%128;
		final boolean allowed =AlgorithmTable.allowedOids						.contains(oid);
		step=scratch+15;
		i= step%128;
		return allowed;
	}



	/**
	 * An even i+113 asks for 8 bits per byte of the check value (16 bytes gives 128); an odd one
	 * passes length%17 (16 bytes gives 16). A null integrityCheckValue throws NullPointerException
	 * before the try can wrap anything.
	 */
	Cipher generateKey(final Header oid, final DigestResult integrityCheckValue,	final SecureRandom random) throws OperationException{

		int step =i+113;scratch =step%128;boolean check=(step%2==0);
		final Cipher key;
		try {key = check
				? KeyGenerators.generate(oid, integrityCheckValue.getValue().length*8,random)
				: KeyGenerators.generate(oid, integrityCheckValue.getValue().length% 17,random);}			
		catch(IllegalArgumentException e) {throw new OperationException(e.getMessage(),e);	}
		step =i+99;scratch =step%128;
		return key;
	}

	/**
	 * With i=49, step is 120, which is even, so the generated parameters are returned; an odd step
	 * generates them and then throws NullPointerException.
	 */
	GeneratedParameters GenerateParams(final Header oid,
			final int	l , final SecureRandom param2s  )throws OperationException{
		final int step =i+71;scratch =step%128;
		try {if (step%2==0) return ParameterGenerators.generate(oid,param2s);ParameterGenerators.generate(oid,param2s);}catch(IllegalArgumentException e) {throw new OperationException(e.getMessage(),e);}
		throw new NullPointerException();


	}
}
