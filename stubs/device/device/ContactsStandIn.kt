// Stand-in for the device's contacts provider: serves the phone rows (display name, number) it is given.
package device

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import org.robolectric.Robolectric

class ContactsStandIn : ContentProvider() {
    companion object {
        private val rows = ArrayList<Pair<String, String>>()

        /** Serves the contacts authority in this process. */
        fun install() {
            Robolectric.setupContentProvider(ContactsStandIn::class.java, ContactsContract.AUTHORITY)
        }

        /** Adds a phone row and returns its URI, as the system's picker would hand it back. */
        fun add(name: String, number: String): Uri {
            rows.add(name to number)
            return ContentUris.withAppendedId(Phone.CONTENT_URI, rows.size.toLong())
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER))
        val id = ContentUris.parseId(uri)
        rows.getOrNull(id.toInt() - 1)?.let { cursor.addRow(arrayOf(id, it.first, it.second)) }
        return cursor
    }

    override fun getType(uri: Uri): String = Phone.CONTENT_ITEM_TYPE
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
