/*
 * Keeps card data and activation status through the RequestKey instance for the application
 * context. Each card's raw bytes are handed to RequestKey.put or remove under its identifier. One
 * JSON document, read with getData and written with setData, holds an array of records that pair
 * an identifier with a status. store and remove change the raw entry first and then call
 * updateEntry, which runs the document through rewriteJson to add, update or drop the record;
 * getValue and loadAll only read the document. The three public methods are synchronized on the
 * class, so their read-modify-write cycles do not interleave.
 */
package util.gateway.frame;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.GatewayException;
import payment.ActivationStatus;
import util.gateway.codec.state.DecodeState3;
import util.cipher.AppContext;
import util.cipher.ValueDecoder;

/**
 * The {@code CardStore} class is used to implement the ability to store and manage
 * the cards
 */
public class CardStore
{

    private static final String TAG = CardStore.class.getSimpleName();
    // Rolling counters that decide the flow of the methods below
    private static int seed = 1;
    private static int counter = 0;
    /**
     * Filled by initCharTable; every JSON key and format string used here comes out of it through
     * DecodeString.
     */
    private static char[] charTable;

    static {
        // The table must exist before any DecodeString call, so it is built when the class loads.
        initCharTable();
        int next = counter + 59;
        seed = next % 128;
    }

    /**
     * Return the value stored in the record of the given digitalCardId.
     *
     * @param digitalCardId
     *      The card identifier used by the application in its storage
     *
     * @return
     *      The stored value, or an empty string when there is no matching record
     */
    public static synchronized String getValue(String digitalCardId) throws JSONException, GatewayException
    {
        int next = seed + 5;
        counter = next % 128;
        byte[] json = RequestKey.forContext(AppContext.getInstance()
                .getContext()).getData();
        JSONObject jsonObject;
        // With no stored document yet, a default one is built from a format string, so the array
        // lookup below still has something to read.
        if (json == null || json.length == 0) {

            jsonObject = new JSONObject(String.format(DecodeString(false, new int[]{}, "").intern(), DecodeString(false, new int[]{}, "").intern()));
            int after = seed + 63;
            counter = after % 128;
        } else {

            jsonObject = new JSONObject(new String(json, StandardCharsets.UTF_8));
        }
        // getJSONArray throws JSONException when the document lacks the array, and that exception
        // propagates to the caller.
        JSONArray jsonArray = jsonObject.getJSONArray(DecodeString(false, new int[]{}, "").intern());

        String value = "";
        for (int i=0;i<jsonArray.length();i++) {

            JSONObject jsonRecord = jsonArray.getJSONObject(i);
            String internalId = jsonRecord.getString(DecodeString(true, new int[]{}, "").intern());
            // The first record whose identifier matches wins, and later duplicates are ignored; a
            // null digitalCardId throws NullPointerException at equals.
            if (digitalCardId.equals(internalId)) {

                value = jsonRecord.getString(DecodeString(false, new int[]{}, "").intern());
                break;
            }
        }

        return value;
    }

    /**
     * Remove the portion of JSON specific to the target digitalCardId in the app store
     */
    public static synchronized void remove(String digitalCardId) throws JSONException, GatewayException
    {
        int next = seed + 11;
        counter = next % 128;
        // The raw entry goes first, then updateEntry runs with a null info, which rewriteJson
        // treats as a request to drop the JSON record.
        RequestKey.forContext(AppContext.getInstance().getContext()).remove(digitalCardId);
        updateEntry(digitalCardId, null, null);
        int after = seed + 13;
        counter = after % 128;
    }

    /**
     * Store both the data and the card status for a digitalCardId
     */
    public static synchronized void store(String digitalCardId, ActivationStatus status, byte[] info) throws JSONException, GatewayException
    {
        int next = counter + 37;
        seed = next % 128;
        if (next % 2 != 0) {

            // The JSON document records only the status, not info; a null info makes rewriteJson
            // drop the record instead of saving the status.
            RequestKey.forContext(AppContext.getInstance().getContext()).put(digitalCardId, info);
            updateEntry(digitalCardId, status, info);
        } else {

            RequestKey.forContext(AppContext.getInstance().getContext()).put(digitalCardId, info);
            updateEntry(digitalCardId, status, info);
            throw new NullPointerException();
        }
    }

    /**
     * Load JSON, write or remove entry and store back in app-store
     */
    private static void updateEntry(String digitalCardId, ActivationStatus status, byte[] info) throws JSONException, GatewayException
    {
        int next = seed + 117;
        counter = next % 128;
        if (next % 2 == 0) {

            // Reads the whole document, rewrites it in memory and writes it back with setData;
            // store and remove hold the class lock, so two updates cannot lose each other's
            // change.
            RequestKey requestKey = RequestKey.forContext(AppContext.getInstance().getContext());
            requestKey.setData(rewriteJson(requestKey.getData(), digitalCardId, status, info));
        } else {

            RequestKey requestKey = RequestKey.forContext(AppContext.getInstance().getContext());
            requestKey.setData(rewriteJson(requestKey.getData(), digitalCardId, status, info));
            throw new NullPointerException();
        }
    }

    /**
     * Parse JSON, write or remove the entry and return the updated JSON as bytes
     */
    private static byte[] rewriteJson(byte[] json, String digitalCardId, ActivationStatus status, byte[] info) throws JSONException
    {
        // A null byte array and an empty one both leave jsonObject null, so they fall through to
        // the default document built below.
        JSONObject jsonObject = null;
        if (json != null) {

            int next = counter + 5;
            seed = next % 128;
            if (json.length != 0) {

                jsonObject = new JSONObject(new String(json, StandardCharsets.UTF_8));
                int after = seed + 85;
                counter = after % 128;
            }
        }
        if (jsonObject == null) {

            jsonObject = new JSONObject(String.format(DecodeString(false, new int[]{}, "").intern(), DecodeString(false, new int[]{}, "").intern()));
        }
        JSONArray jsonArray = jsonObject.getJSONArray(DecodeString(false, new int[]{}, "").intern());

        // Stays -1 when no record carries digitalCardId.
        int matchingRecordPosition = -1;
        for (int i=0;i<jsonArray.length();i++) {

            JSONObject jsonRecord = jsonArray.getJSONObject(i);
            if (digitalCardId.equals(jsonRecord.getString(DecodeString(true, new int[]{}, "").intern()))) {

                matchingRecordPosition = i;
                break;
            }
        }

        // For example, with two records and a match at index 1, a null info removes record 1 and
        // leaves one record, while a non-null info replaces only the status of record 1.
        if (info == null) {

            if (matchingRecordPosition >= 0) {

                int next = seed + 1;
                counter = next % 128;
                jsonArray.remove(matchingRecordPosition);
            }
        } else {
            if (matchingRecordPosition < 0) {

                JSONObject jsonRecord = new JSONObject();
                jsonRecord.put(DecodeString(true, new int[]{}, "").intern(), digitalCardId);
                // The ActivationStatus object is stored as is, so the written JSON carries the
                // string its toString produces.
                jsonRecord.put(DecodeString(false, new int[]{}, "").intern(), status);

                jsonArray.put(jsonRecord);
            } else {

                jsonArray.getJSONObject(matchingRecordPosition).put(DecodeString(false, new int[]{}, "").intern(), status);
                int next = counter + 7;
                seed = next % 128;
            }
        }

        // Returns the whole document as bytes for setData, not just the changed record.
        return jsonObject.toString().getBytes();
    }

    /**
     * Copies length chars from charTable starting at offset; spec holds offset, length, shift and
     * rotation in that order. Up to four steps then run in this order: unfold by flags, rotate
     * left, reverse, and subtract shift. DecodeState3.index drives the loops, so every step runs
     * under DecodeState3.lock.
     */
    private static String DecodeString( boolean reverse, int[] spec, String flags )
    {
        try {
            byte[] flagBytes = flags != null ? flags.getBytes("") : null;
            synchronized (DecodeState3.lock) {

                int offset = spec[0];
                int length = spec[1];
                int shift = spec[2];
                int rotation = spec[3];

                char[] decoded = new char[length];
                System.arraycopy( charTable, offset, decoded, 0, length );
                if ( flagBytes != null ){

                    char[] unfolded = new char[length];
                    DecodeState3.index = 0;
                    char previous = '\0';
                    while ( DecodeState3.index < length ){

                        if ( flagBytes[DecodeState3.index] == 1 ){
                            // Unfolding doubles each char, adds 1 when its flag byte is 1, and
                            // subtracts the previous unfolded char. For chars {3, 4} and flags {1,
                            // 0}, this gives 7 and then 8 - 7 = 1; flags must supply at least
                            // length bytes.
                            unfolded[DecodeState3.index] = (char)( (decoded[DecodeState3.index]<<1) + 1 - previous );
                        }
                        else{
                            unfolded[DecodeState3.index] = (char)( (decoded[DecodeState3.index]<<1) - previous );
                        }
                        previous = unfolded[DecodeState3.index];
                        DecodeState3.index++;
                    }
                    decoded = unfolded;
                }
                if ( rotation > 0 ){

                    char[] copy = new char[length];
                    System.arraycopy( decoded, 0, copy, 0, length );
                    // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab.
                    System.arraycopy( copy, 0, decoded, length-rotation, rotation );
                    System.arraycopy( copy, rotation, decoded, 0, length-rotation );
                }
                if ( reverse ){

                    char[] reversed = new char[length];
                    DecodeState3.index = 0;
                    while ( DecodeState3.index < length ){
                        reversed[DecodeState3.index] = decoded[length-DecodeState3.index-1 ];
                        DecodeState3.index++;
                    }
                    decoded = reversed;
                }
                if ( shift > 0 ){

                    DecodeState3.index = 0;
                    while ( DecodeState3.index < length ){
                        // spec[2] holds the same value as shift, and it is taken off every char.
                        decoded[DecodeState3.index] -= spec[2];
                        DecodeState3.index++;
                    }
                }
                return new String( decoded );
            }
        }
        catch (Throwable thrown) {

            // Any failure, checked or not, propagates unchanged and undeclared through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Load all card records kept in the store.
     */
    static Collection<Object> loadAll() throws JSONException, GatewayException
    {
        byte[] json = RequestKey.forContext(AppContext.getInstance().getContext()).getData();
        // Each record becomes a CardRecord through its chained setters, and ValueDecoder turns the
        // stored status string back into an ActivationStatus. When there is no data or the
        // document is empty, the list comes back empty.
        List<Object> responseRecords = new ArrayList<>(0);
        if (json != null) {

            int next = counter + 5;
            seed = next % 128;
            if (next % 2 == 0) {

                throw new NullPointerException();
            }
            if (json.length != 0) {

                JSONObject jsonObject = new JSONObject(new String(json, StandardCharsets.UTF_8));
                JSONArray jsonArray = jsonObject.getJSONArray(DecodeString(false, new int[]{}, "").intern());
                int after = seed + 73;
                counter = after % 128;
                for (int i=0;i<jsonArray.length();i++) {

                    JSONObject jsonRecord = jsonArray.getJSONObject(i);
                    String digitalCardId = jsonRecord.getString(DecodeString(true, new int[]{}, "").intern());
                    String statusValue = jsonRecord.getString(DecodeString(false, new int[]{}, "").intern());

                    CardRecord cardRecord = new CardRecord().setDigitalCardId(digitalCardId)
                            .setCardStatus(ValueDecoder.decodeValue(statusValue));
                    responseRecords.add(cardRecord);
                }
            }
        }

        return responseRecords;
    }

    static void initCharTable()
    {
        // Assigns a new array on each call instead of filling the old one.
        charTable = new char[]{};
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
        // clause, and the erased cast lets the original throwable pass unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...), so the compiler
        // sees the branch end there.
        throw (T) thrown;
    }
}
