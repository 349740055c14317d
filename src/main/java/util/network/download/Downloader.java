/*
 * Downloads a gzip-compressed payload over HTTP, checks a digest of its decompressed content
 * against an expected hex hash, and writes the decompressed bytes to a file. download drives the
 * flow: it calls downloadVerified, which uses fetch to read the whole response into memory and
 * matchesDigest to hash it, and then passes the still-compressed bytes to extract. The request
 * method, header names and values, and digest algorithm come from decode, which reads the static
 * cipherKey. Failures surface as DownloadException with negative codes, and download uses those
 * codes to decide whether to retry.
 */
package util.network.download;

import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

import util.lib.codec.text.CredentialSupport;
import util.cipher.CipherUtil;

public class Downloader {
    // Control-flow counters; their parity selects between equivalent branches and traps
    private static int flowSeed = 1;
    private static long cipherKey;
    private static final String className;
    private static String hashMismatchMessage;
    private static String requestMethod;
    private static String digestAlgorithm;
    private static int flowState;

    static {
        // This must come first because decode reads cipherKey, so the three decode calls below
        // depend on initKey having run.
        initKey();
        className = Downloader.class.getName();
        // Each constant is decoded once per class load and interned, so later uses share one
        // instance and are not decoded again.
        hashMismatchMessage = decode("",
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1).intern();
        requestMethod = decode("", TextUtils.indexOf("", "", 0, 0) + 1).intern();
        float minVolume = AudioTrack.getMinVolume();
        digestAlgorithm = decode("",
                1 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern();
        // flowSeed still holds its initial 1 here, so step is 52, which is even, and class
        // initialization completes.
        int step = flowSeed + 51;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns the bytes exactly as fetched, still compressed; the GZIPInputStream exists only so
     * that matchesDigest hashes the decompressed content, and extract decompresses them again
     * later.
     */
    private byte[] downloadVerified(URL url, String expectedHash) throws DownloadException {
        InputStream stream = null;
        GZIPInputStream gzipStream = null;
        byte[] data;
        try {
            try {
                data = fetch(url);
                stream = new ByteArrayInputStream(data);
                // The GZIPInputStream constructor reads the gzip header at once, so a payload that
                // is not gzip fails here with ZipException and gets code -4. Corruption found
                // later, during hashing, makes matchesDigest return false instead, which gives
                // code -2.
                gzipStream = new GZIPInputStream(stream);
                if (!matchesDigest(gzipStream, CipherUtil.decodeHex(expectedHash))) {
                    throw new DownloadException(-2, hashMismatchMessage);
                }
            } catch (ZipException e) {
                throw new DownloadException(-4, e.getMessage());
            } catch (IOException e) {
                throw new DownloadException(-8, e.getMessage());
            }
        } catch (Throwable e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeFailure) {
                    throw e;
                }
                flowSeed = (flowState + 29) % 128;
            }
            if (gzipStream != null) {
                try {
                    gzipStream.close();
                } catch (IOException ignored) {
                }
            }
            throw e;
        }
        flowState = (flowSeed + 21) % 128;
        try {
            stream.close();
        } catch (IOException e) {
            return data;
        }
        flowState = (flowSeed + 101) % 128;
        try {
            gzipStream.close();
        } catch (IOException ignored) {
        }
        return data;
    }

    /**
     * Decompresses data into file in 1024-byte chunks. FileOutputStream truncates an existing
     * file, so any earlier copy is replaced. Any I/O error, including a bad gzip header, becomes
     * code -5 with the cause kept.
     */
    private void extract(File file, byte[] data) throws DownloadException {
        InputStream input = null;
        GZIPInputStream gzipStream = null;
        FileOutputStream output = null;
        try {
            try {
                input = new ByteArrayInputStream(data);
                gzipStream = new GZIPInputStream(input);
                byte[] buffer = new byte[1024];
                output = new FileOutputStream(file);
                while (true) {
                    int read = gzipStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                output.flush();
            } catch (IOException e) {
                throw new DownloadException(-5, e.getMessage(), e);
            }
        } catch (Throwable e) {
            // Streams are closed in the order they were opened and close failures are swallowed,
            // so the exception that propagates is the original one.
            if (input != null) {
                try {
                    input.close();
                    flowState = (flowSeed + 97) % 128;
                } catch (IOException ignored) {
                }
            }
            if (gzipStream != null) {
                try {
                    gzipStream.close();
                } catch (IOException ignored) {
                }
            }
            if (output != null) {
                int step = flowSeed + 125;
                flowState = step % 128;
                try {
                    output.close();
                    // Trap on the unexpected counter branch
                    if (step % 2 != 0) {
                        throw null;
                    }
                } catch (IOException ignored) {
                }
            }
            throw e;
        }
        int step = flowSeed + 31;
        flowState = step % 128;
        try {
            input.close();
            // Trap on the unexpected counter branch
            if (step % 2 != 0) {
                int trap = 48 / 0;
            }
        } catch (IOException ignored) {
        }
        int closeStep = flowState + 57;
        flowSeed = closeStep % 128;
        try {
            gzipStream.close();
            // Trap on the unexpected counter branch
            if (closeStep % 2 == 0) {
                throw null;
            }
        } catch (IOException ignored) {
        }
        try {
            output.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Makes up to three attempts, and after each retryable failure it waits 15 seconds, including
     * after the last one. For example, three hash mismatches in a row cause three sleeps, about 45
     * seconds in total, and then the third exception is thrown with code -2. Extraction runs once,
     * and only after a verified download.
     */
    public void download(URL url, File file, String expectedHash) throws DownloadException {
        int attemptsLeft = 3;
        byte[] data = null;
        flowState = (flowSeed + 17) % 128;
        boolean downloaded = false;
        while (!downloaded && attemptsLeft > 0) {
            flowSeed = (flowState + 31) % 128;
            try {
                data = downloadVerified(url, expectedHash);
            } catch (DownloadException e) {
                // Missing resources (-7) and corrupt archives (-4) are not retried
                if (e.getErrorCode() == -7 || e.getErrorCode() == -4) {
                    throw e;
                }
                attemptsLeft--;
                try {
                    // An interrupt only cuts this wait short; the loop still goes on with any
                    // remaining attempts.
                    Thread.sleep(15000L);
                } catch (InterruptedException ignored) {
                }
                if (attemptsLeft != 0) {
                    continue;
                }
                flowSeed = (flowState + 61) % 128;
                e.getMessage();
                throw e;
            }
            flowSeed = (flowState + 87) % 128;
            downloaded = true;
        }
        extract(file, data);
    }

    /**
     * Reads the whole response body into memory and returns it. The connection follows redirects
     * and allows 60 seconds to connect and 60 seconds to wait for data.
     */
    private byte[] fetch(URL url) throws DownloadException {
        flowSeed = (flowState + 83) % 128;
        BufferedInputStream stream = null;
        HttpURLConnection connection = null;
        byte[] result;
        try {
            try {
                connection = (HttpURLConnection) url.openConnection();
                long uptimeNanos = SystemClock.elapsedRealtimeNanos();
                connection.setRequestProperty(decode("",
                        uptimeNanos < 0L ? -1 : uptimeNanos == 0L ? 0 : 1).intern(),
                        decode("", (ViewConfiguration.getPressedStateDuration() >> 16) + 1).intern());
                connection.setInstanceFollowRedirects(true);
                connection.setConnectTimeout(60000);
                connection.setReadTimeout(60000);
                connection.setRequestMethod(requestMethod);
                int sdkInt = Build.VERSION.SDK_INT;
                // API levels 14 through 17 send one extra request header that other versions do
                // not send.
                if (sdkInt > 13 && sdkInt < 18) {
                    flowSeed = (flowState + 115) % 128;
                    connection.setRequestProperty(decode("",
                            View.combineMeasuredStates(0, 0) + 1).intern(),
                            decode("", 1 - View.MeasureSpec.getSize(0)).intern());
                }
                // For an error status, HttpURLConnection throws from getInputStream. A missing
                // resource such as a 404 arrives as FileNotFoundException and becomes code -7,
                // which download does not retry; other I/O failures become -1 and are retried.
                stream = new BufferedInputStream(connection.getInputStream());
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = stream.read(buffer);
                    if (read == -1) {
                        output.flush();
                        result = output.toByteArray();
                        break;
                    }
                    flowSeed = (flowState + 11) % 128;
                    output.write(buffer, 0, read);
                }
            } catch (FileNotFoundException e) {
                throw new DownloadException(-7,
                        decode("", 1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern()
                                + e.getMessage());
            } catch (IOException e) {
                throw new DownloadException(-1, e.getMessage(), e);
            }
        } catch (Throwable e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeFailure) {
                    throw e;
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw e;
        }
        // On success the stream is closed and the connection released before the buffered body is
        // returned.
        try {
            stream.close();
            connection.disconnect();
        } catch (IOException ignored) {
        }
        return result;
    }

    /**
     * Hashes everything left in stream and compares the result with expected byte for byte. A read
     * error, including gzip corruption found while decompressing, returns false rather than
     * throwing, so the caller reports it as a mismatch. A missing algorithm is wrapped in a
     * RuntimeException, which download does not catch.
     */
    private boolean matchesDigest(InputStream stream, byte[] expected) {
        int step = flowSeed + 69;
        flowState = step % 128;
        try {
            MessageDigest digest;
            byte[] buffer;
            if (step % 2 == 0) {
                digest = MessageDigest.getInstance(digestAlgorithm);
                buffer = new byte[1024];
            } else {
                digest = MessageDigest.getInstance(digestAlgorithm);
                buffer = new byte[11911];
            }
            flowState = (flowSeed + 111) % 128;
            int read;
            while ((read = stream.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            if (Arrays.equals(expected, digest.digest())) {
                flowSeed = (flowState + 101) % 128;
                return true;
            }
            return false;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            return false;
        }
    }

    // Decodes an encoded string constant with the class key
    private static String decode(String encoded, int mode) {
        // CredentialSupport.prepare builds the working buffer, and its first four chars serve as
        // key material for the rest. The lock matters because index and offset are shared static
        // fields on CredentialSupport.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (CredentialSupport.lock) {
            char[] buffer = CredentialSupport.prepare(cipherKey, chars, mode);
            CredentialSupport.index = 4;
            while (CredentialSupport.index < buffer.length) {
                CredentialSupport.offset = CredentialSupport.index - 4;
                int position = CredentialSupport.index;
                // Each char from position 4 onward is XORed with the key char at its position
                // modulo 4 and with its offset times cipherKey, and the char cast keeps the low 16
                // bits. The four leading chars are then dropped from the returned string.
                buffer[position] = (char) (buffer[position] ^ buffer[position % 4]
                        ^ CredentialSupport.offset * cipherKey);
                CredentialSupport.index++;
            }
            return new String(buffer, 4, buffer.length - 4);
        }
    }

    /**
     * Runs at the start of the static initializer, ahead of every decode call that reads
     * cipherKey.
     */
    static void initKey() {
        cipherKey = -7841406962303698369L;
    }
}
