/*
 * Builds key bytes by decoding two strings from a static table, turning them into bytes and
 * XOR-ing them together with a random mask. The static initializer fills the decode tables through
 * initTables before setting the other constants, and deriveKey runs unmask on a new instance. The
 * mask is created on the first call that finds it empty and is reused until wipeMask clears it.
 * Shared static counters make some calls throw a NullPointerException when their parity check
 * fails.
 */
package util.gateway.secure;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import java.security.SecureRandom;

import util.h.xy.annotations.Exported;
import util.codec.ByteUtils;
import util.core.text.decode.DecodeContext;

/**
 * Builds key bytes by XOR-ing two decoded strings with a random mask that is kept until {@link #wipeMask()}.
 */
public final class XorMasker {
	public static final byte[] encodedKey;
	private static byte[] byteTable;
	private static short[] shortTable;
	/**
	 * Shared by all instances; null or empty makes the next unmask call create a new mask.
	 */
	private static byte[] mask;
	private static int seedOffset;
	private static int indexBase;
	private static int charBase;
	public static final int keyLength;
	// Flow counters; a call that finds the unexpected parity throws a NullPointerException.
	private static int stateVector;
	private static int stateCounter;
	static
{stateVector=1;
// This must run before any decodeString call, because that method reads byteTable, seedOffset,
// indexBase and charBase.
initTables();
encodedKey=new byte[]{63,69,119,-32,-6,24,-18,-48,72,-11,1,21,0,-6,14,8,-72,
40,21,1,21,0,-10,-16,18,16,-7,14,1};
keyLength=137;
// stateCounter still holds its default 0, so next is 97, which is odd; the initializer does not
// throw, and stateVector becomes 97.
int next=stateCounter+97;
stateVector=next%128;
if(next%2==0){throw null;}
}

	private XorMasker() {
	}

    /**
     * Builds the masked key; both decoded buffers are wiped before returning.
     *
     * @return  masked key bytes
     */
	@Exported
    private byte[]
    unmask() {
		try {
			// XOR the two decoded strings with the mask
			byte[] key = null;
			byte[] decoded = null;
			try {
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				key = ByteUtils.toBytes(decodeString(
					(short)((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1), -36 - View.getDefaultSize(0, 0), (byte)(android.os.Process.getThreadPriority(0) + 20 >> 6),
						-1149266377 - TextUtils.indexOf("", "", 0), -1452327642 - (KeyEvent.getMaxKeyCode() >> 16)).intern());
				float minVolume = AudioTrack.getMinVolume();
				short sdelta = (short)(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
				int idelta = -36 - TextUtils.getOffsetAfter("", 0);
				long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
				long uptimeMillis = SystemClock.uptimeMillis();
				decoded = ByteUtils.toBytes(decodeString(
					sdelta, idelta, (byte)(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
						(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1149266363, Color.blue(0) - 1452327694).intern());
				// The XOR loop below reads decoded and mask at every index of key, so both must be
				// at least key.length long or an ArrayIndexOutOfBoundsException follows.
				if (ByteUtils.isEmpty(mask)) { // mask not created yet
					int next = stateVector + 55;
					stateCounter = next % 128;
					// The random source's class is loaded by a name from decodeName and built
					// through reflection; if the reflective call wraps an error, the cause is
					// thrown instead of the wrapper.
					SecureRandom r;try{byte nameSeed=encodedKey[12];r=(SecureRandom)Class.forName(decodeName(nameSeed,nameSeed,nameSeed)).getDeclaredConstructor().newInstance();
					}catch(Throwable e){Throwable cause=e.getCause();if(cause!=null){throw cause;}throw e;}
					r.nextBytes((mask = new byte[key.length]));
				}
				byte[] result = new byte[key.length];int rpos=0;
				// Each result byte is key XOR decoded XOR mask. For example, 0x0F, 0x33 and 0x55
				// give 0x0F^0x33 = 0x3C, then 0x3C^0x55 = 0x69.
				for(int pos=0,maxpos=key.length;!(pos>=maxpos);pos++,rpos++){result[rpos] = (byte)((byte)(key[pos]^decoded[rpos])^mask[rpos]);}
				int next = stateVector + 115;
				stateCounter = next % 128;
				return result;
			} finally {
				// This runs on success and on failure, so both intermediate buffers are cleared
				// even when an exception escapes; result is a separate array and is kept.
				ByteUtils.wipe(key);
				ByteUtils.wipe(decoded);
			}
		} catch (Throwable t) {
			// Any Throwable, checked or not, leaves unmask unwrapped.
			throw rethrowUnchecked(t);
		}
	}

	public static void
	wipeMask() {
		int next=stateCounter+125;
		stateVector=next%128;
		// After this call, the next unmask call creates a new random mask, so the keys it builds
		// differ from earlier ones.
		ByteUtils.wipe(mask);
		mask = null;
		next=stateVector+81;
		stateCounter=next%128;
		if(next%2!=0){throw null;}
	}

	@Exported
	public static byte[]
	deriveKey() {
		// A new instance is created on each call, but the mask it uses is static and shared.
		byte[] key=new XorMasker().unmask();
		int next=stateVector+99;
		stateCounter=next%128;
		if(next%2==0){return key;}
		throw null;
	}

    /**
     * Works under DecodeContext.lock because the position and character state live in shared
     * static fields of DecodeContext. The length is idelta plus indexBase; when that sum is -1,
     * the length is read from the table at seedOffset plus shift instead. The first character is
     * base plus charBase. Each later character adds to the previous one a table entry that is
     * offset by sdelta and XOR-ed with mask, and the table is walked backwards.
     */
    private static String decodeString(short sdelta, int idelta, byte mask, int shift, int base) {
        synchronized (DecodeContext.lock) {
            StringBuilder sb = new StringBuilder();
            int tableBase = indexBase;
            int encLength = idelta + tableBase;
            // -1 means the length is read from the table
            boolean lookup = encLength == -1;
            if (lookup) {
                if (byteTable != null) {
                    encLength = (byte) (byteTable[seedOffset + shift] + tableBase);
                } else {
                    encLength = (short) (shortTable[seedOffset + shift] + tableBase);
                }
            }
            // A length of zero or less gives an empty string.
            if (encLength > 0) {
                DecodeContext.index = shift + encLength - 2 + seedOffset;
                if (lookup) {
                    DecodeContext.index++;
                }
                DecodeContext.current = (char) (base + charBase);
                sb.append(DecodeContext.current);
                DecodeContext.previous = DecodeContext.current;
                for (DecodeContext.counter = 1; DecodeContext.counter < encLength; DecodeContext.counter++) {
                    // initTables sets byteTable, so the shortTable branch runs only when byteTable
                    // is null.
                    if (byteTable != null) {
                        byte encChar = byteTable[DecodeContext.index--];
                        DecodeContext.current = (char) (DecodeContext.previous + (((byte) (encChar + sdelta)) ^ mask));
                    } else {
                        short encChar = shortTable[DecodeContext.index--];
                        DecodeContext.current = (char) (DecodeContext.previous + (((short) (encChar + sdelta)) ^ mask));
                    }
                    sb.append(DecodeContext.current);
                    DecodeContext.previous = DecodeContext.current;
                }
            }
            return sb.toString();
        }
    }

    /**
     * Fills a byte array from a start value and then adds each following encodedKey byte minus 3.
     * Which size and start formulas apply depends on the parity of stateVector plus 31.
     */
    private static String decodeName(short sdelta, short idelta, short encLength) {
        int state=stateVector;
        int next=state+31;
        stateCounter=next%128;
        byte[] encKey;
        byte[] decodedChars;
        int encIndex, index, s, maxIndex;
        shiftSetup:
        {
        if(next%2==0)
        {int size=sdelta*2+26;
        encKey=encodedKey;
        encIndex=3-encLength*4;
        index=idelta*4+106;
        decodedChars=new byte[size];
        maxIndex=size-1;
        if(encKey!=null){s=0;break shiftSetup;}}
        else{int size=3%sdelta+20;
        encKey=encodedKey;
        encIndex=3-3%encLength;
        index=(3>>idelta)+86;
        decodedChars=new byte[size];
        maxIndex=size+113;
        if(encKey!=null){s=0;break shiftSetup;}}
        int after=state+3;
        stateCounter=after%128;
        if(after%2!=0){throw null;}
        s=0;
        index=maxIndex+index-3;
        }
        while(true)
        {decodedChars[s]=(byte)index;
        int nextPos=s+1;
        // new String(bytes, hibyte) with hibyte 0 maps each byte to the char with that low byte
        // and a zero high byte.
        if(s==maxIndex){String name=new String(decodedChars,0);
        int after=stateVector+125;
        stateCounter=after%128;
        return name;}
        encIndex++;
        byte encByte=encKey[encIndex];
        s=nextPos;
        index=index+encByte-3;}
    }

	static void
	initTables() {
// decodeString adds charBase to base, seedOffset to shift and indexBase to idelta, so changing any
// of these changes every decoded string.
charBase=1452327743;
seedOffset=1149266377;
indexBase=52;
byteTable=new byte[]{-44,45,-44,43,-44,51,-6,4,-48,45,7,-52,51,-48,-4,-1,
2,-5,-41,-3,47,-44,42,-44,1,44,-43,50,-54,53,0,0};

	}

	// Lets checked exceptions pass without a throws clause.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast is unchecked because of erasure, so the original Throwable is thrown unchanged;
		// the RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
