/*
 * Holds byte arrays and handler references for one frame, with some accessors copying arrays in or
 * out so the caller and the object do not share them. Every accessor first advances one of two
 * static counters, shared by all instances, by adding a constant modulo 128. The parity of that
 * new value picks the branch that runs, including whether the call returns or throws. Because the
 * counters are static, the outcome of any call depends on every earlier accessor call on any
 * instance. The forms (a^b)+((a&b)<<1), (a&b)+(a|b) and ((a|b)<<1)-(a^b) each equal a+b.
 */
package util.buffer;

import util.codec.ByteUtils;

public class FrameBuffer2 {
    /**
     * Replaced only through setSecretKey, which hands the old array to ByteUtils.wipe before
     * storing a fresh copy.
     */
    private byte[] secretKey;
    private byte[] template;
    private Handler2[] handlers;
    private byte[] trailer;
    private Handler2 secondaryHandler;
    /**
     * Stored and returned by reference, so callers that keep the array see later changes made
     * through it.
     */
    private byte[] payload;
    private byte[] header;
    private Handler2 primaryHandler;
    private ByteHolder[] filters;
    // Shared counters; their parity picks the branch taken in every accessor.
    private static int cursor;
    /**
     * Starts at 1 while cursor starts at 0; both stay in 0..127 because each update adds a
     * positive constant and reduces modulo 128.
     */
    private static int phase = 1;

    public byte[] getSecretKey(){
        int cs=this.cursor;
        // Equals cursor+63; from the initial cursor 0 this gives 63, an odd value.
        int next = (cs^63)+((cs & 63)<<1);
        this.phase = next % 128;
        boolean boolean4 = (next % 2 == 0)? true : false;
        // A null or empty key falls through to the empty-array path below.
        if (this.secretKey != null) {
            cs = this.phase;
            // Equals phase+119; tracing on from 63 gives 182 mod 128 = 54 for cursor, then 54+79 =
            // 133 mod 128 = 5 for phase, which is odd, so a full copy from offset 0 is returned.
            next = ((cs|119)<<1)-(cs^119);
            this.cursor = next % 128;
            boolean4 = (next % 2 == 0)? true : false;
            if (this.secretKey.length > 0) {
                cs = this.cursor;
                next = (cs^79)+((cs & 79)<<1);
                this.phase = next % 128;
                boolean4 = (next % 2 == 0)? true : false;
                byte[] copy;
                if (!boolean4) {
                    copy = new byte[secretKey.length];
                    System.arraycopy(secretKey, 0, copy, 0, secretKey.length);
                } else {
                    copy = new byte[secretKey.length];
                    System.arraycopy(secretKey, 1, copy, 0, secretKey.length);
                }
                cs = this.cursor;
                next = (cs&19)+(cs|19);
                this.phase = next % 128;
                boolean4 = (next % 2 == 0)? true : false;
                return copy;
            }
        }
        byte copy[] = new byte[0];
        cs = this.cursor;
        // Returns the empty array when cursor+53 is odd, that is when cursor is even; otherwise
        // throw null raises NullPointerException.
        next = ((cs|53)<<1)-(cs^53);
        this.phase = next % 128;
        boolean4 = (next % 2 == 0)? true : false;
        if (!boolean4) {
            return copy;
        }
        throw null;
    }

    public void setTrailer(byte[] byte1) {
        // With cursor 0 this is 49, which is odd, so j is true and the whole input is copied from
        // offset 0.
        int next = this.cursor + 50 - 1;
        this.phase = next % 128;
        boolean j = ((next % 2) == 0)? false : true;
        if(j){
            byte copy[] = new byte[byte1.length];
            System.arraycopy(byte1, 0, copy, 0, byte1.length);
            this.trailer = copy;
        }
        else{
            byte copy[] = new byte[byte1.length];
            System.arraycopy(byte1, 1, copy, 0, byte1.length);
            this.trailer = copy;
        }
        // Updates cursor from the phase just written, so the next accessor sees both counters
        // moved.
        next = this.phase + 88 - 1;
        this.cursor = next % 128;
        j = (next % 2 == 0)? true : false;
    }

    public void setPayload(byte[] byte17) {
        int cs=this.cursor;
        int next = ((cs|103)<<1)-(cs^103);
        this.phase = next % 128;
        boolean boolean3 = (next % 2 == 0)? true : false;
        // Keeps the caller's array itself, not a copy.
        this.payload=byte17;
        cs = this.phase;
        next = (cs&79)+(cs|79);
        this.cursor = next % 128;
        boolean3 = (next % 2 == 0)? true : false;
    }

    public void setPrimaryHandler(Handler2 handler) {
        int cs=this.cursor;
        int next = ((cs|63)<<1)-(cs^63);
        this.phase = next % 128;
        boolean j = ((next % 2) == 0)? true : false;
        primaryHandler=handler;
        // Returns when cursor+63 is odd, i.e. cursor is even; the handler is already stored even
        // when the throw path runs.
        if (!j) {
            return;
        }
        throw null;
    }

    public void setHeader(byte[] byte1) {
        int next = this.cursor + 41;
        this.phase = next % 128;
        boolean j = ((next % 2) == 0)? true : false;
        // Both branches copy the full array from offset 0, so header is always a private copy; a
        // null argument fails on byte1.length.
        if(j){
            byte copy[] = new byte[byte1.length];
            System.arraycopy(byte1, 0, copy, 0, byte1.length);
            this.header = copy;
        }
        else{
            byte copy[] = new byte[byte1.length];
            System.arraycopy(byte1, 0, copy, 0, byte1.length);
            this.header = copy;
        }
        int cs = this.phase;
        next = (cs&39)+(cs|39);
        this.cursor = next % 128;
        j = ((next % 2) == 0)? true : false;
    }

    public void setSecretKey(byte[] byte1) {
        int cs=this.cursor;
        int next = ((cs|57)<<1)-(cs^57);
        this.phase = next % 128;
        boolean j = (next % 2 == 0)? true : false;
        if(j){
            // The old key goes to ByteUtils.wipe before the reference is replaced, so nothing else
            // should still rely on the previous array.
            ByteUtils.wipe(secretKey);
            byte copy[] = new byte[byte1.length];
            System.arraycopy(byte1, 0, copy, 0, byte1.length);
            this.secretKey=copy;
        }
        else{
            ByteUtils.wipe(secretKey);
            byte copy[] = new byte[byte1.length];
            System.arraycopy(byte1, 0, copy, 0, byte1.length);
            this.secretKey=copy;
        }
        cs = this.cursor;
        // phase becomes cursor+35, using a cursor this method never changed; when that sum is
        // even, the division by zero throws ArithmeticException after the new key is already
        // stored.
        next = (cs&35)+(cs|35);
        this.phase = next % 128;
        boolean boolean4 = (next % 2 == 0)? true : false;
        if (boolean4) {
            int trap = 37 / 0;
        }
    }

    public void setSecondaryHandler(Handler2 handler) {
        int next = this.cursor + 24 - 1;
        int ph = next % 128;
        this.phase = ph;
        boolean j = ((next % 2) == 0)? true : false;
        secondaryHandler = handler;
        // cursor ends at phase+117, and the call returns normally only when that sum is even.
        next = ph + 117;
        this.cursor = next % 128;
        boolean j24 = ((next % 2) == 0)? true : false;
        if (j24) {
            return;
        }
        throw null;
    }

    public void setFilters(ByteHolder[] ef) {
        int cs=this.cursor;
        int next = (cs&29)+(cs|29);
        this.phase = next % 128;
        boolean boolean3 = ((next % 2) == 0)? true : false;
        // A shallow copy: the array is new but its ByteHolder elements are shared with the caller.
        ByteHolder[] copy = new ByteHolder[ef.length];
        System.arraycopy(ef, 0, copy, 0, ef.length);
        this.filters = copy;
        // Returns when phase+27 is even, which means phase (cursor+29) is odd.
        next = this.phase + 27;
        this.cursor = next % 128;
        boolean3 = ((next % 2) == 0)? true : false;
        if (boolean3) {
            return;
        }
        throw null;
    }

    public byte[] getPayload() {
        int cs=this.cursor;
        int next = ((cs|61)<<1)-(cs^61);
        this.phase = next % 128;
        boolean boolean3 = ((next % 2) == 0)? true : false;
        byte[] payload=this.payload;
        // Based on the original cursor, so this overwrites the phase set above; phase becomes
        // cursor+93, and an even sum triggers ArithmeticException.
        next = cs + 93;
        this.phase = next % 128;
        boolean3 = ((next % 2) == 0)? true : false;
        if (boolean3) {
            int trap = 6 / 0;
            return payload;
        }
        return payload;
    }

    public Handler2 getPrimaryHandler() {
        int cs=this.phase;
        // cursor+71 and cursor+47 differ by 24, so they share parity: an odd phase passes both
        // checks and returns the handler, while an even phase throws at the first check.
        int next = (cs&71)+(cs|71);
        this.cursor = next % 128;
        boolean boolean4 = ((next % 2) == 0)? true : false;
        Handler2 h=primaryHandler;
        if (!boolean4) {
            int trap = 26 / 0;
        }
        next = cs + 47;
        this.cursor = next % 128;
        boolean4 = ((next % 2) == 0)? true : false;
        if (boolean4) {
            return h;
        }
        int trap = 15 / 0;
        return h;
    }

    public Handler2 getSecondaryHandler() {
        int cs=this.phase;
        // Returns the handler when phase+63 is even, that is when phase is odd.
        int next = ((cs|63)<<1)-(cs^63);
        this.cursor = next % 128;
        boolean boolean4 = ((next % 2) == 0)? true : false;
        if (boolean4) {
            return secondaryHandler;
        }
        throw null;
    }

    public byte[] getHeader() {
        int cs=this.phase;
        int next = (cs&121)+(cs|121);
        this.cursor = next % 128;
        boolean boolean4 = ((next % 2) == 0)? true : false;
        // A null header fails here; when phase is odd, phase+121 is even and the full array is
        // copied from offset 0.
        byte copy[]=new byte[header.length];
        if(boolean4){
            System.arraycopy(header, 0, copy, 0, header.length);
        }
        else{
            System.arraycopy(header, 1, copy, 0, header.length);
        }
        next = this.phase + 8 - 1;
        this.cursor = next % 128;
        boolean4 = ((next % 2) == 0)? true : false;
        return copy;
    }

    public byte[] getTrailer() {
        int cs=this.phase;
        // An odd phase makes phase+47 even and selects the full copy into offset 0.
        int next = (cs&47)+(cs|47);
        this.cursor = next % 128;
        boolean boolean4 = ((next % 2) == 0)? true : false;
        byte copy[]=new byte[trailer.length];
        if(boolean4){
            System.arraycopy(trailer, 0, copy, 0, trailer.length);
        }
        else{
            System.arraycopy(trailer, 0, copy, 1, trailer.length);
        }
        return copy;
    }

    public byte[] getTemplate() {
        int cs=this.phase;
        int next = ((cs|19)<<1)-(cs^19);
        this.cursor = next % 128;
        boolean boolean4 = ((next % 2) == 0)? true : false;
        // Clones before the parity check, so a null template fails here whatever the counters
        // hold.
        byte[] tmp=(byte[])template.clone();
        // cursor+39 equals phase+58 modulo 128, which keeps the parity of the original phase; an
        // odd phase returns the clone.
        next = this.cursor + 39;
        this.phase = next % 128;
        boolean4 = ((next % 2) == 0)? true : false;
        if (!boolean4) {
            return tmp;
        }
        int trap = 8 / 0;
        return tmp;
    }

    public Handler2[] getHandlers() {
        int cs=this.cursor;
        int next = (cs^5)+((cs&5)<<1);
        this.phase = next % 128;
        boolean boolean4 = ((next % 2) == 0)? true : false;
        // Hands back the stored array itself, so callers can change the handlers this object
        // holds.
        Handler2[] copy=this.handlers;
        next = cs + 68 - 1;
        this.phase = next % 128;
        boolean4 = ((next % 2) == 0)? true : false;
        return copy;
    }

    public ByteHolder[] getFilters() {
        int cs=this.cursor;
        int next = (cs^21)+((cs&21)<<1);
        this.phase = next % 128;
        boolean boolean4 = ((next % 2) == 0)? true : false;
        // Shallow copy as in setFilters; a null filters array fails on filters.length.
        ByteHolder[] copy=new ByteHolder[filters.length];
        System.arraycopy(filters, 0, copy, 0, filters.length);
        next = this.phase + 47;
        this.cursor = next % 128;
        boolean4 = ((next % 2) == 0)? true : false;
        // Returns when phase+47, i.e. cursor+68, is even, which is when the cursor read at entry
        // was even.
        if (boolean4) {
            return copy;
        }
        int trap = 38 / 0;
        return copy;
    }

    public void setHandlers(Handler2[] handlersres) {
        int cs=this.phase;
        int next = (cs^33)+((cs&33)<<1);
        this.cursor = next % 128;
        boolean boolean4 = ((next % 2) == 0)? true : false;
        this.handlers=handlersres;
        // Returns when phase+97 is even; the array is stored before the check either way.
        next = cs + 98 - 1;
        this.cursor = next % 128;
        boolean4 = ((next % 2) == 0)? true : false;
        if (boolean4) {
            return;
        }
        throw null;
    }

    public void setTemplate(byte[] byte1) {
        int cs=this.phase;
        int next = cs + 30 - 1;
        this.cursor = next % 128;
        boolean boolean4 = ((next % 2) == 0)? true : false;
        // Proceeds only when phase is odd, making cursor phase+29 even; an even phase reaches
        // throw null.
        if (boolean4) {
            if (byte1 != null) {
                // phase+27 has the same parity as phase+29, so this check passes whenever the
                // outer one did, and a non-empty array is cloned.
                next = (cs&27)+(cs|27);
                this.cursor = next % 128;
                boolean4 = ((next % 2) == 0)? true : false;
                if (boolean4) {
                    if (byte1.length != 0) {
                        this.template=(byte[])byte1.clone();
                        next = this.phase + 5;
                        this.cursor = next % 128;
                        boolean4 = ((next % 2) == 0)? true : false;
                        return;
                    }
                } else {
                    int length = byte1.length;
                    int trap = 99 / 0;
                    if (length != 0) {
                        this.template=(byte[])byte1.clone();
                        next = this.phase + 5;
                        this.cursor = next % 128;
                        boolean4 = ((next % 2) == 0)? true : false;
                        return;
                    }
                }
            }
            // A null or zero-length argument leaves template as a new empty array rather than
            // null, so getTemplate can clone it.
            this.template = (new byte[0]);
            next = ((cs|1)<<1)-(cs^1);
            this.cursor = next % 128;
            boolean4 = ((next % 2) == 0)? true : false;
            next = this.phase + 5;
            this.cursor = next % 128;
            boolean4 = ((next % 2) == 0)? true : false;
            return;
        }
        throw null;
    }
}
