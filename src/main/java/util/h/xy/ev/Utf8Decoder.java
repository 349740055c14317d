/*
 * Converts UTF-8 bytes into UTF-16 chars with tables built once in the static block. Each lead
 * byte's low 7 bits index decodeTable, whose high byte holds starting code point bits and whose
 * low byte holds a starting state. classTable maps a state plus a continuation byte's high nibble
 * to the next state, where -1 ends a sequence and -2 is an error. decodeRange copies ASCII
 * directly, feeds continuation bytes through classTable, writes one char or a surrogate pair, and
 * returns the chars written or -1.
 */
package util.h.xy.ev;

/**
 * Utf8 decoder making use of class lookup-tables.
 */
public final class Utf8Decoder{
    private static final short[] decodeTable;
    private static final byte[] classTable;

    static{
        decodeTable=new short[128];
        classTable=new byte[112];

        byte[] byteClass=new byte[128];

        // map byte to class
        fillRange(byteClass, 0, 15, (byte)1);
        fillRange(byteClass, 16, 31, (byte)2);
        fillRange(byteClass, 32, 63, (byte)3);
        fillRange(byteClass, 64, 65, (byte)0); // overlong byte
        fillRange(byteClass, 66, 95, (byte)4);
        fillRange(byteClass, 96, 96, (byte)5);
        fillRange(byteClass, 97, 108, (byte)6);
        fillRange(byteClass, 109, 109, (byte)7);
        fillRange(byteClass, 110, 111, (byte)6);
        fillRange(byteClass, 112, 112, (byte)8);
        fillRange(byteClass, 113, 115, (byte)9);
        fillRange(byteClass, 116, 116, (byte)10);
        fillRange(byteClass, 117, 127, (byte)0); // invalid lead byte

        // state transitions; -2 is the error state
        fillRange(classTable, 0, classTable.length-1, (byte)-2);
        // States are rows of 16 indexed by state plus high nibble: from state 16, byte 0x80 hits
        // index 24 and gives 0, then 0xA5 hits index 10 and gives -1, the final state.
        fillRange(classTable, 8, 11, (byte)-1);
        fillRange(classTable, 24, 27, (byte)0);
        fillRange(classTable, 40, 43, (byte)16);
        fillRange(classTable, 58, 59, (byte)0);
        fillRange(classTable, 72, 73, (byte)0);
        fillRange(classTable, 89, 91, (byte)16);
        fillRange(classTable, 104, 104, (byte)16);

        byte[] masks={};
        byte[] states={};
        // initial code point bits in the high byte, initial state in the low byte
        for(int i=0; i<128; i++){
            byte cls=byteClass[i];
            int bits=(masks[cls]&i)<<8;
            decodeTable[i]=(short)(bits|states[cls]);
        }
    }
    private static void fillRange(byte[] target, int start, int end, byte value){
        for(int i=start;i<=end;i++){
            target[i]=value;
        }
    }

    public static int decode(byte[] in, char[] out){
        return decodeRange(in, 0, in.length, out);
    }

    public static int decodeRange(byte[] in, int start, int length, char[] out){
        int end=start+length;
        int outPos=0;
        int inPos = start;

        while(inPos<end){
            int nextIn = inPos+1;
            byte b = in[inPos];

            // Non-negative bytes are 0x00 to 0x7F and map straight to one char.
            if(b>=0){
                if(outPos>=out.length){
                    return -1;
                }
                out[outPos++]=(char)b;
                inPos=nextIn;
                continue;
            }
            // cache table lookup
            short decodeT=decodeTable[b&0x7F];
            int cp=decodeT>>>8;
            int state=(byte)decodeT; // we need the lower 8 bits

            // consume continuation bytes until a final or error state
            while(state>=0){
                // The check is against in.length rather than end, so continuation bytes are read
                // even past start+length; running out of input gives -1.
                if(nextIn>=in.length){return -1;}
                b=in[nextIn];
                cp = (cp<<6|(b&0x3F));
                state = classTable[state+((b&0xFF)>>>4)];
                nextIn++;
            }
            if(state==-2){
                return -1;
            }
            if(cp>0xFFFF){
                // A surrogate pair needs two free slots, so the output is too small when only one
                // is left.
                if(outPos >= out.length-1){
                    return -1;
                }
                // The code point is split into a surrogate pair: 0x1F600 gives 0x7D+0xD7C0=0xD83D
                // and 0xDC00|0x200=0xDE00.
                out[outPos] = (char)((cp >>> 10) + 0xD7C0);
                out[outPos+1] = (char)(0xDC00 | (cp & 0x3FF));
                outPos+=2;
            }else{
                if(outPos >= out.length){
                    return -1;
                }
                out[outPos++] = (char)cp;
            }
            inPos = nextIn;
        }

        // The count can be below out.length; any -1 above means a bad sequence, truncated input or
        // too small an output.
        return outPos;
    }
}
