package util.codec;

import android.text.TextUtils;
import android.view.KeyEvent;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.device.ByteCodec;
import util.core.text.cipher.CipherState;

@SuppressWarnings({"unused", "null", "ResultOfMethodCallIgnored"})
public class TlvParser {

    private static final String className;

    private static int seedCounter = 1;

    private static int seedIndex;

    private static char[] charTable;

    private static char charKey;

    static {
        initTables();
        className = TlvParser.class.getName();
        int step = seedCounter + 105;
        seedIndex = step % 128;
    }

    public static Map<ByteBuffer, SealedBlob> parseMap(byte[] data, byte[]... knownTags) {
        int step = seedIndex + 41;
        seedCounter = step % 128;
        Map<ByteBuffer, SealedBlob> result = parseMatching(data, step % 2 != 0 ? Boolean.TRUE : Boolean.FALSE, knownTags);
        step = seedCounter + 99;
        seedIndex = step % 128;
        if (step % 2 == 0) {
            return result;
        }
        throw new NullPointerException();
    }

    public static SealedBlob parseTruncated(byte[] packet, byte[] targetMarker, int scanStart) {
        int step = seedCounter + 51;
        seedIndex = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
        if (scanStart >= packet.length) {
            SealedBlob empty = new SealedBlob(new byte[0], new byte[0]);
            int next = seedCounter + 103;
            seedIndex = next % 128;
            if (next % 2 == 0) {
                return empty;
            }
            throw new NullPointerException();
        }

        ByteUtils.checkNotNull(targetMarker);
        ByteUtils.checkNotNull(packet);

        int total = packet.length;
        int markerLen = targetMarker.length;
        byte[] rolling = new byte[markerLen];
        int at = scanStart;

        while (at + 1 < total) {
            seedCounter = (seedIndex + 105) % 128;
            if (at + markerLen >= total) {
                break;
            }
            for (int k = 0; k < markerLen; k++) {
                seedIndex = (seedCounter + 55) % 128;
                rolling[k] = packet[at++];
            }
            byte blobLength = packet[at++];
            if (blobLength < 0 || blobLength > total - at) {
                break;
            }

            if (Arrays.equals(targetMarker, rolling)) {
                byte[] extracted = new byte[blobLength];
                System.arraycopy(packet, at, extracted, 0, blobLength);
                return new SealedBlob(targetMarker, extracted);
            }

            at += blobLength;
        }
        return new SealedBlob(new byte[0], new byte[0]);
    }

    public static Map<ByteBuffer, SealedBlob> parseMatching(byte[] content, Boolean strict, byte[]... keys) {
        if (strict) {
            ByteUtils.checkNotNull(content);
        }
        Map<ByteBuffer, SealedBlob> result = new HashMap<>(keys.length);
        int size = content.length;
        for (int ki = 0; ki < keys.length; ki++) {
            int step = seedIndex + 1;
            seedCounter = step % 128;
            byte[] tag;
            if (step % 2 == 0) {
                tag = keys[ki];
                ByteUtils.checkNotNull(tag);
            } else {
                tag = keys[ki];
                ByteUtils.checkNotNull(tag);
            }
            int s = 0;
            while (s < size) {
                int counter = seedCounter;
                seedIndex = (counter + 83) % 128;
                int tagLen;
                // a low nibble of 0x0f (other than the byte 0x0f itself) marks a two-byte tag
                if ((content[s] != 0x0f) && ((content[s] & 0x0f) == 0x0f)) {
                    seedIndex = (counter + 83) % 128;
                    tagLen = 2;
                } else {
                    seedCounter = (seedIndex + 55) % 128;
                    tagLen = 1;
                }
                if (s + tagLen >= size) {
                    break;
                }
                byte[] tagBuf = new byte[tagLen];
                System.arraycopy(content, s, tagBuf, 0, tagLen);
                s += tagLen;
                int len = ByteUtils.toInt(new byte[]{0, 0, 0, content[s++]});
                if (len < 0 || len > size - s) {
                    break;
                }

                if (Arrays.equals(tag, tagBuf)) {
                    byte[] val = new byte[len];
                    System.arraycopy(content, s, val, 0, len);
                    SealedBlob entry = new SealedBlob(tag, val);
                    result.put(ByteBuffer.wrap(tag), entry);
                    break;
                }
                s += len;
            }
        }
        return result;
    }

    public static SealedBlob findByTag(byte[] k, byte v) {
        int j = k.length;
        seedIndex = (seedCounter + 67) % 128;
        int i = 0;
        while (true) {
            int lenPos = i + 1;
            if (lenPos >= j) {
                seedCounter = (seedIndex + 43) % 128;
                return null;
            }
            int counter = seedCounter;
            int step = counter + 3;
            seedIndex = step % 128;
            byte t;
            byte l;
            int valuePos;
            if (step % 2 == 0) {
                t = k[i];
                valuePos = lenPos + 1;
                l = k[lenPos];
            } else {
                t = k[i];
                valuePos = i + 8 + 80;
                l = k[i + 8];
            }
            if (l < 0 || l > j - valuePos) {
                return null;
            }
            if (v == t) {
                byte[] buf = new byte[l];
                System.arraycopy(k, valuePos, buf, 0, l);
                return new SealedBlob(v, buf);
            }
            i = valuePos + l;
            seedIndex = (counter + 93) % 128;
        }
    }

    public static SealedBlob[] parseArray(byte[] buf, byte[]... keys) {
        seedIndex = (seedCounter + 55) % 128;
        SealedBlob[] x = parseEntries(buf, Boolean.TRUE, keys);
        int step = seedIndex + 45;
        seedCounter = step % 128;
        if (step % 2 != 0) {
            return x;
        }
        throw new ArithmeticException("/ by zero");
    }

    public static SealedBlob[] parseEntries(byte[] b, Boolean strict, byte[]... k) {
        int step = seedCounter + 15;
        seedIndex = step % 128;
        Map<ByteBuffer, SealedBlob> parts = parseMatching(b, strict, k);
        SealedBlob[] arr = new SealedBlob[parts.size()];
        parts.values().toArray(arr);
        if (step % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return arr;
    }

    public static byte[] replaceValue(byte[] container, byte[] tag, byte[] newVal) {
        seedCounter = (seedIndex + 35) % 128;
        ByteUtils.checkNotNull(tag);
        ByteUtils.checkNotNull(newVal);
        if (container == null) {
            return container;
        }
        int index = seedIndex;
        int step = index + 107;
        seedCounter = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        if (tag == null) {
            return container;
        }
        step = index + 79;
        seedCounter = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        if (newVal == null) {
            return container;
        }
        if (container.length != 0) {
            seedIndex = (seedCounter + 7) % 128;
            // The length is written as one short-form byte, so a value of 128 bytes or more is not replaced.
            if (tag.length != 0 && newVal.length != 0 && newVal.length < 128) {
                int tagIndex = indexOfTag(container, tag);
                if (tagIndex < 0 || tagIndex + tag.length >= container.length) {
                    return container;
                }
                byte dataLen = container[tag.length + tagIndex];
                int valueStart = tagIndex + tag.length + 1;
                if (dataLen < 0 || dataLen > container.length - valueStart) {
                    return container;
                }
                int newTotalLen = container.length + (newVal.length - dataLen);
                int tailLen = newTotalLen - (newVal.length + valueStart);

                byte[] out = new byte[newTotalLen];
                System.arraycopy(container, 0, out, 0, valueStart);
                System.arraycopy(newVal, 0, out, valueStart, newVal.length);
                int lenIndex = valueStart - 1;
                out[lenIndex] = (byte) newVal.length;
                System.arraycopy(container,
                        container[lenIndex] + valueStart,
                        out,
                        valueStart + newVal.length,
                        tailLen);
                return out;
            }
        }
        step = seedIndex + 41;
        seedCounter = step % 128;
        if (step % 2 != 0) {
            return container;
        }
        throw new NullPointerException();
    }

    // Scans sequentially for the marker bytes
    public static SealedBlob findEntry(byte[] content, byte[] marker) {
        seedCounter = (seedIndex + 95) % 128;
        ByteUtils.checkNotNull(marker);
        ByteUtils.checkNotNull(content);

        int total = content.length;
        int mlen = marker.length;
        byte[] rolling = new byte[mlen];
        int pos = 0;

        while (pos + 1 < total) {
            seedCounter = (seedIndex + 87) % 128;
            if (pos + mlen >= total) {
                break;
            }
            int r = 0;
            while (r < mlen) {
                int step = seedIndex + 39;
                seedCounter = step % 128;
                if (step % 2 != 0) {
                    rolling[r] = content[pos];
                    pos += 1;
                    r++;
                } else {
                    rolling[r] = content[pos];
                    pos += 29;
                    r += 2;
                }
            }
            byte segLen = content[pos++];
            if (segLen < 0 || segLen > total - pos) {
                break;
            }

            if (Arrays.equals(marker, rolling)) {
                byte[] payload = new byte[segLen];
                System.arraycopy(content, pos, payload, 0, segLen);
                return new SealedBlob(marker, payload);
            }
            pos += segLen;
        }
        return new SealedBlob(new byte[0], new byte[0]);
    }

    // Overwrites the value bytes after tag/len in place; throws if the stored length differs
    public static byte[] setValue(byte[] container, byte[] tag, byte[] newVal) {
        seedCounter = (seedIndex + 85) % 128;
        ByteUtils.checkNotNull(container);
        ByteUtils.checkNotNull(tag);
        if (container == null || tag == null) return container;
        int index = seedIndex;
        int step = index + 57;
        seedCounter = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        if (newVal == null || container.length == 0) return container;
        step = index + 85;
        seedCounter = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        if (tag.length == 0 || newVal.length == 0) return container;
        int idx = indexOfTag(container, tag);
        if (idx < 0 || idx + tag.length >= container.length) return container;
        if (container[tag.length + idx] != newVal.length) {
            throw new IllegalArgumentException(decodeString((byte) (69 - KeyEvent.normalizeMetaState(0)),
                    "",
                    TextUtils.getOffsetBefore("", 0) + 23).intern());
        }
        if (newVal.length > container.length - (idx + tag.length + 1)) return container;
        System.arraycopy(newVal, 0, container, idx + tag.length + 1, newVal.length);
        step = seedIndex + 35;
        seedCounter = step % 128;
        if (step % 2 != 0) {
            return container;
        }
        throw new NullPointerException();
    }

    public static SealedBlob[] parseTruncatedTags(byte[] raw, int size, byte targetTag) {
        byte[] buf;
        if (size < raw.length) {
            int step = seedIndex + 11;
            seedCounter = step % 128;
            if (step % 2 == 0) {
                buf = new byte[size];
                System.arraycopy(raw, 0, buf, 1, size);
            } else {
                buf = new byte[size];
                System.arraycopy(raw, 0, buf, 0, size);
            }
        } else {
            buf = raw;
        }
        SealedBlob[] res = parseByTag(buf, targetTag);
        seedIndex = (seedCounter + 91) % 128;
        return res;
    }

    public static List<byte[]> collectValues(byte[] data, byte[] tag) {
        List<byte[]> vals = new ArrayList<>();
        int off = 0;

        while (off < data.length) {
            byte[] tagBuf;

            if ((data[off] & 0x1f) == 0x1f) {
                int step = seedIndex + 1;
                seedCounter = step % 128;
                if (step % 2 == 0) {
                    tagBuf = new byte[4];
                    System.arraycopy(data, off, tagBuf, 1, 4);
                    off += 108;
                } else {
                    if (off + 2 > data.length) {
                        break;
                    }
                    tagBuf = new byte[2];
                    System.arraycopy(data, off, tagBuf, 0, 2);
                    off += 2;
                }
            } else {
                tagBuf = new byte[1];
                System.arraycopy(data, off, tagBuf, 0, 1);
                off++;
            }

            if (off >= data.length) {
                break;
            }
            int valLen = data[off];
            if ((data[off] & 0x80) == 0) {
                seedCounter = (seedIndex + 75) % 128;
                off++;
            } else {
                // long form: the low bits give the number of length bytes that follow
                int extra = Integer.parseInt(ByteCodec.toHex(new byte[]{(byte) (data[off] & 0x7f)}), 16);
                off += 1;
                if (extra < 1 || extra > 4 || extra > data.length - off || (extra == 4 && data[off] < 0)) {
                    break;
                }
                byte[] lenBuf = new byte[extra];
                System.arraycopy(data, off, lenBuf, 0, extra);
                off += extra;
                valLen = Integer.parseInt(ByteCodec.toHex(lenBuf), 16);
            }

            if (valLen < 0 || valLen > data.length - off) {
                break;
            }
            byte[] content = new byte[valLen];
            System.arraycopy(data, off, content, 0, valLen);
            off += valLen;

            if (Arrays.equals(tagBuf, tag)) {
                seedCounter = (seedIndex + 63) % 128;
                ByteCodec.toHex(tagBuf);
                ByteCodec.toHex(content);
                vals.add(content);
            } else if ((tagBuf[0] & 0x20) == 0x20) {
                ByteCodec.toHex(tagBuf);
                List<byte[]> nested = collectValues(content, tag);
                for (byte[] b : nested) {
                    seedIndex = (seedCounter + 61) % 128;
                    vals.add(b);
                }
            }
        }
        return vals;
    }

    public static SealedBlob[] parseByTags(byte[] bb, byte[] tags) {
        Arrays.toString(tags);
        ByteUtils.checkNotNull(bb);
        int i = 0, len = bb.length;
        List<SealedBlob> tlvs = new ArrayList<>();

        while (i < len) {
            if (i + 1 >= len) {
                break;
            }
            int step = seedIndex + 73;
            seedCounter = step % 128;
            byte type;
            byte vlen;
            int valueAt;
            int tIdx;
            if (step % 2 == 0) {
                type = bb[i];
                vlen = bb[i + 115];
                valueAt = i + 115 + 58;
                tIdx = 1;
            } else {
                type = bb[i];
                vlen = bb[i + 1];
                valueAt = i + 2;
                tIdx = 0;
            }
            if (vlen < 0 || vlen > len - valueAt) {
                break;
            }
            for (; tIdx < tags.length; tIdx++) {
                seedIndex = (seedCounter + 45) % 128;
                if (tags[tIdx] == type) {
                    byte[] v = new byte[vlen];
                    System.arraycopy(bb, valueAt, v, 0, vlen);
                    tlvs.add(new SealedBlob(tags[tIdx], v));
                    break;
                }
            }
            i = valueAt + vlen;
        }

        SealedBlob[] out = new SealedBlob[tlvs.size()];
        for (int j = 0; j < tlvs.size(); j++) {
            seedIndex = (seedCounter + 61) % 128;
            out[j] = tlvs.get(j);
            ByteUtils.checkNotNull(out[j].getPlainCopy());
            seedCounter = (seedIndex + 75) % 128;
        }
        tlvs.clear();
        int step = seedCounter + 29;
        seedIndex = step % 128;
        if (step % 2 == 0) {
            return out;
        }
        throw new NullPointerException();
    }

    public static SealedBlob[] parseByTag(byte[] data, byte targetType) {
        ByteUtils.checkNotNull(data);
        int length = data.length;
        int cursor = 0;
        List<SealedBlob> matches = new ArrayList<>();

        while (cursor + 1 < length) {
            seedIndex = (seedCounter + 99) % 128;
            byte t = data[cursor++];
            byte l = data[cursor++];
            if (l < 0 || l > length - cursor) {
                break;
            }

            if (targetType == t) {
                byte[] valueBytes = new byte[l];
                System.arraycopy(data, cursor, valueBytes, 0, l);
                matches.add(new SealedBlob(targetType, valueBytes));
                seedCounter = (seedIndex + 7) % 128;
            }
            cursor += l;
        }
        SealedBlob[] blobResults = new SealedBlob[matches.size()];
        for (int idx = 0; idx < matches.size(); idx++) {
            blobResults[idx] = matches.get(idx);
            ByteUtils.checkNotNull(blobResults[idx].getPlainCopy());
        }
        matches.clear();
        seedIndex = (seedCounter + 119) % 128;
        return (blobResults);
    }

    public static byte[] findValueRecursive(byte[] buffer, byte[] targetTag, Boolean recursive) {
        seedIndex = (seedCounter + 27) % 128;
        int i = 0;
        while (i < buffer.length) {
            int step = seedIndex + 47;
            seedCounter = step % 128;
            boolean twoByteTag = step % 2 == 0
                    ? (buffer[i] & 0x6b) == 0x6b
                    : (buffer[i] & 0x1f) == 0x1f;
            byte[] tagBuffer;
            if (twoByteTag) {
                if (i + 2 > buffer.length) {
                    break;
                }
                tagBuffer = new byte[2];
                System.arraycopy(buffer, i, tagBuffer, 0, 2);
                i += 2;
            } else {
                tagBuffer = new byte[1];
                System.arraycopy(buffer, i, tagBuffer, 0, 1);
                i++;
                seedCounter = (seedIndex + 65) % 128;
            }
            if (i >= buffer.length) {
                break;
            }
            int length = buffer[i];
            if ((buffer[i] & 0x80) == 0) {
                i++;
            } else {
                int lenNum = Integer.parseInt(ByteCodec.toHex(new byte[]{(byte) (buffer[i] & 0x7f)}), 16);
                i++;
                if (lenNum < 1 || lenNum > 4 || lenNum > buffer.length - i || (lenNum == 4 && buffer[i] < 0)) {
                    break;
                }
                byte[] lenBytes = new byte[lenNum];
                System.arraycopy(buffer, i, lenBytes, 0, lenNum);
                i += lenNum;
                length = Integer.parseInt(ByteCodec.toHex(lenBytes), 16);
            }
            if (length < 0 || length > buffer.length - i) {
                break;
            }
            byte[] value = new byte[length];
            System.arraycopy(buffer, i, value, 0, length);
            i += length;
            if (Arrays.equals(tagBuffer, targetTag)) {
                seedCounter = (seedIndex + 83) % 128;
                ByteCodec.toHex(tagBuffer);
                if (recursive) {
                    int next = seedIndex + 9;
                    seedCounter = next % 128;
                    ByteCodec.toHex(value);
                    if (next % 2 == 0) {
                        throw new ArithmeticException("/ by zero");
                    }
                }
                return value;
            }
            if ((tagBuffer[0] & 0x20) != 0x20) {
                continue;
            }
            ByteCodec.toHex(tagBuffer);
            byte[] x = findValueRecursive(value, targetTag, recursive);
            if (x != null) {
                int next = seedCounter + 21;
                seedIndex = next % 128;
                if (next % 2 != 0) {
                    throw new NullPointerException();
                }
                if (x.length > 0) {
                    return x;
                }
            }
        }

        return (new byte[0]);
    }

    public static int indexOfTag(byte[] data, byte[] tag) {
        if (data == null || tag == null || data.length == 0 || tag.length == 0) return -1;
        int olen;
        for (int i = 0; i < data.length; i += olen) {
            byte[] t;
            byte first = (byte) (data[i] & 0x1F);
            if (first == 0x1F) {
                if (i + 2 > data.length) return -1;
                int step = seedIndex + 33;
                seedCounter = step % 128;
                if (step % 2 == 0) {
                    t = new byte[2];
                    System.arraycopy(data, i, t, 0, 3);
                } else {
                    t = new byte[2];
                    System.arraycopy(data, i, t, 0, 2);
                }
            } else {
                t = new byte[1];
                System.arraycopy(data, i, t, 0, 1);
            }
            if (Arrays.equals(t, tag)) {
                seedIndex = (seedCounter + 77) % 128;
                return i;
            }
            if (first == 0x1F) i += 2;
            else i += 1;
            if (i >= data.length) return -1;
            olen = data[i];
            if ((data[i] & 0x80) == 0) {
                i += 1;
            }
            else {
                int lf = Integer.parseInt(ByteCodec.toHex(new byte[]{(byte) (data[i] & 0x7F)}), 16);
                i++;
                if (lf < 1 || lf > 4 || lf > data.length - i || (lf == 4 && data[i] < 0)) return -1;
                byte[] lb = new byte[lf];
                System.arraycopy(data, i, lb, 0, lf);
                i += lf;
                olen = Integer.parseInt(ByteCodec.toHex(lb), 16);
                seedCounter = (seedIndex + 15) % 128;
            }
            if (olen < 0 || olen > data.length - i) return -1;
            byte[] out = new byte[olen];
            System.arraycopy(data, i, out, 0, olen);
            if ((t[0] & 0x20) == 0x20) {
                int idx = indexOfTag(out, tag);
                if (idx != -1) {
                    seedCounter = (seedIndex + 39) % 128;
                    return idx + i;
                }
            }
        }
        return -1;
    }

    public static byte[] findValue(byte[] x, byte[] y) {
        seedCounter = (seedIndex + 57) % 128;
        return findValueRecursive(x, y, Boolean.TRUE);
    }


    private static String decodeString(byte shift, String input, int blockSize) {
        char[] inputChars = input != null ? input.toCharArray() : null;
        synchronized (CipherState.lock) {
            char[] table = charTable;
            char key = charKey;
            char[] output = new char[blockSize];

            int limitedSize = blockSize;
            if (blockSize % 2 != 0) {
                limitedSize--;
                output[limitedSize] = (char) (inputChars[limitedSize] - shift);
            }
            if (limitedSize > 1) {
                for (CipherState.pos = 0; CipherState.pos < limitedSize; ) {
                    CipherState.c1 = inputChars[CipherState.pos];
                    CipherState.c2 = inputChars[CipherState.pos + 1];
                    if (CipherState.c1 == CipherState.c2) {
                        output[CipherState.pos] = (char) (CipherState.c1 - shift);
                        output[CipherState.pos + 1] = (char) (CipherState.c2 - shift);
                        CipherState.pos += 2;

                        continue;
                    }
                    CipherState.row1 = CipherState.c1 / key;
                    CipherState.col1 = CipherState.c1 % key;
                    CipherState.row2 = CipherState.c2 / key;
                    CipherState.col2 = CipherState.c2 % key;
                    if (CipherState.col1 == CipherState.col2) {
                        CipherState.row1 = (CipherState.row1 + key - 1) % key;
                        CipherState.row2 = (CipherState.row2 + key - 1) % key;
                        int idx1 = CipherState.row1 * key + CipherState.col1;
                        int idx2 = CipherState.row2 * key + CipherState.col2;
                        output[CipherState.pos] = table[idx1];
                        output[CipherState.pos + 1] = table[idx2];
                    } else if (CipherState.row1 == CipherState.row2) {
                        CipherState.col1 = (CipherState.col1 + key - 1) % key;
                        CipherState.col2 = (CipherState.col2 + key - 1) % key;
                        int idx1 = CipherState.row1 * key + CipherState.col1;
                        int idx2 = CipherState.row2 * key + CipherState.col2;
                        output[CipherState.pos] = table[idx1];
                        output[CipherState.pos + 1] = table[idx2];
                    } else {
                        int idx1 = CipherState.row1 * key + CipherState.col2;
                        int idx2 = CipherState.row2 * key + CipherState.col1;
                        output[CipherState.pos] = table[idx1];
                        output[CipherState.pos + 1] = table[idx2];
                    }

                    CipherState.pos += 2;
                }
            }
            for (int j = 0; j < blockSize; j++) {
                output[j] ^= (char) 0x359A;
            }
            return new String(output);
        }
    }

    static void initTables() {

        charTable = new char[]{};

        charKey = '\u0004';
    }
}
