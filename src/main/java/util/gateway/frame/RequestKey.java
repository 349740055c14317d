package util.gateway.frame;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * The app store of the gateway's card data: one entry per card and one index (JSON) of all cards.
 */
public final class RequestKey {

    private static final String INDEX = "index";

    private final SharedPreferences prefs;

    private RequestKey(Context context) {
        prefs = context.getSharedPreferences("gateway_cards", Context.MODE_PRIVATE);
    }

    public static RequestKey forContext(Context context) {
        return new RequestKey(context);
    }

    /** The same as {@link #forContext(Context)}. */
    public static RequestKey from(Context context) {
        return forContext(context);
    }

    public byte[] getData() {
        return get(INDEX);
    }

    public void setData(byte[] data) {
        put(INDEX, data);
    }

    public void put(String id, byte[] data) {
        prefs.edit().putString("card." + id, data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP)).commit();
    }

    public byte[] get(String id) {
        String value = prefs.getString("card." + id, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public void remove(String id) {
        prefs.edit().remove("card." + id).commit();
    }
}
