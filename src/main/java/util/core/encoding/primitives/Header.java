package util.core.encoding.primitives;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/** An ASN.1 OBJECT IDENTIFIER, such as "1.2.840.113549"; arcs are added with {@link #branch}. */
public class Header extends EncodablePrimitive {

    private final String identifier;

    public Header(String identifier) {
        if (identifier == null) {
            throw new NullPointerException("'identifier' cannot be null");
        }
        if (!isValid(identifier)) {
            throw new IllegalArgumentException("string " + identifier + " not an OID");
        }
        this.identifier = identifier;
    }

    /** Returns the identifier of the arc {@code branchId} below this one. */
    public Header branch(String branchId) {
        return new Header(identifier + "." + branchId);
    }

    /** Returns the identifier of the arc {@code childId} below this one. */
    public Header child(String childId) {
        return branch(childId);
    }

    @Override
    public Header toImmutable() {
        return this;
    }

    public String getId() {
        return identifier;
    }

    private static boolean isValid(String identifier) {
        String[] arcs = identifier.split("\\.", -1);
        if (arcs.length < 2 || arcs[0].length() != 1 || arcs[0].charAt(0) > '2') {
            return false;
        }
        for (String arc : arcs) {
            if (arc.isEmpty() || (arc.length() > 1 && arc.charAt(0) == '0')) {
                return false;
            }
            for (int i = 0; i < arc.length(); i++) {
                if (arc.charAt(i) < '0' || arc.charAt(i) > '9') {
                    return false;
                }
            }
        }
        return true;
    }

    static Header fromContents(byte[] contents) throws IOException {
        if (contents.length == 0 || (contents[contents.length - 1] & 0x80) != 0) {
            throw new IOException("malformed object identifier");
        }
        StringBuilder text = new StringBuilder();
        BigInteger value = BigInteger.ZERO;
        boolean first = true;
        for (byte b : contents) {
            value = value.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
            if ((b & 0x80) == 0) {
                if (first) {
                    int top = value.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : value.intValue() / 40;
                    text.append(top).append('.').append(value.subtract(BigInteger.valueOf(top * 40L)));
                    first = false;
                } else {
                    text.append('.').append(value);
                }
                value = BigInteger.ZERO;
            }
        }
        return new Header(text.toString());
    }

    private byte[] contents() {
        String[] arcs = identifier.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeArc(out, new BigInteger(arcs[1]).add(BigInteger.valueOf(Integer.parseInt(arcs[0]) * 40L)));
        for (int i = 2; i < arcs.length; i++) {
            writeArc(out, new BigInteger(arcs[i]));
        }
        return out.toByteArray();
    }

    private static void writeArc(ByteArrayOutputStream out, BigInteger arc) {
        int groups = Math.max(1, (arc.bitLength() + 6) / 7);
        for (int i = groups - 1; i >= 0; i--) {
            int group = arc.shiftRight(i * 7).intValue() & 0x7f;
            out.write(i == 0 ? group : group | 0x80);
        }
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return identifier;
    }

    @Override
    void writeContents(PrimitiveWriter output, boolean writeTag) throws IOException {
        output.writeTagged(writeTag, 6, contents());
    }

    @Override
    int encodedLength(boolean writeTag) {
        return PrimitiveWriter.lengthOf(writeTag, contents().length);
    }

    @Override
    boolean isConstructed() {
        return false;
    }

    @Override
    boolean matchesValue(EncodablePrimitive other) {
        return other instanceof Header && identifier.equals(((Header) other).identifier);
    }
}
