/*
 * Connects a Dart "select" call on a method channel to the Android contact picker and returns the
 * picked contact's name and phone number. Attaching to the engine creates the channel and sets
 * this object as its call handler, while the activity callbacks keep the current activity and
 * register this object for activity results. A select call stores its Result in pendingResult and
 * starts a pick on phone entries; onActivityResult later answers that stored Result once and
 * clears it, so only one pick is in progress at a time.
 */
package contactpicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class ContactPickerPlugin() : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler,
        PluginRegistry.ActivityResultListener {

    companion object {
        /**
         * Request code that tags the picker launch, so onActivityResult can tell its own result
         * apart from results meant for other listeners on the same activity.
         */
        const val PICK_CONTACT = 2015
    }

    /** Channel to the Dart side, non null while attached to the engine. */
    private var _channel: MethodChannel? = null
    private var _context: Context? = null


    /**
     * Null between detaching from an activity and the next attach; a select call made then is
     * answered with null.
     */
    private var activity: Activity? = null
    private var activityHashCode: Int? = null
    /**
     * Non-null while a pick is in progress; every path of onActivityResult that handles the pick
     * code sets it back to null, so the next select is accepted.
     */
    private var pendingResult: MethodChannel.Result? = null


    private fun detachChannel() {
        _channel!!.apply { setMethodCallHandler(null) }
        _channel = null
    }

    fun attachToEngine(messenger: BinaryMessenger, context: Context) {
        val channel = MethodChannel(
                messenger, "example.contacts/contact_picker"
        )
        _channel = channel
        _context = context
        channel.setMethodCallHandler(this)
    }

    /**
     * Returning false for other request codes leaves those results to other listeners; returning
     * true marks this result as handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {

        System.out.print("SUKA")

        if (requestCode != PICK_CONTACT) {
            return false
        }

        val contactUri = intent?.data

        if (resultCode != Activity.RESULT_OK || contactUri == null || activity == null) {
            // picker cancelled or returned no contact
            pendingResult?.success(null)
            pendingResult = null
            return true
        }

        // The URI points at the picked phone data row, and a null projection returns all of that
        // row's columns, including the two read below.
        val cursor = activity!!.contentResolver.query(contactUri, null, null, null, null);
        if (cursor == null) {
            pendingResult?.success(null)
            pendingResult = null
            return true;
        } else {
            // An empty cursor is closed and answered with null, the same as a cancelled pick.
            if (!cursor.moveToFirst()) {
                cursor.close()
                pendingResult?.success(null)
                pendingResult = null
                return true
            }
            val number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            val name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
            cursor.close()
            // These keys are what the Dart side reads, and either value may be null.
            var map = HashMap<String, String?>()
            map.put("fullName", name?.toString())
            map.put("phoneNumber", number?.toString())
            pendingResult!!.success(map)
            pendingResult = null

        }

        return true


    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        activityHashCode = (activity?.hashCode() ?: 0)

        // Without this registration the picker's result would not reach onActivityResult.
        binding.addActivityResultListener(this)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {

        attachToEngine(binding.binaryMessenger, binding.applicationContext)

    }

    override fun onDetachedFromActivity() {
        activity = null
        activityHashCode = null
    }

    /**
     * The activity is dropped during a configuration change, and
     * onReattachedToActivityForConfigChanges stores the new one and registers the listener again.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
        activityHashCode = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        detachChannel()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

        if (call.method == "select") {

            // A second select is rejected instead of replacing the stored Result, because
            // replacing it would leave the first caller without an answer.
            if (pendingResult != null) {
                result.error("in_action", "There is an instance of picker already open", null)
                return
            }

            if (activity != null) {
                pendingResult = result
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                // The call is not answered here; onActivityResult answers it after the picker
                // returns.
                activity?.startActivityForResult(intent, PICK_CONTACT)
            } else {
                // Without an activity no picker can open, so the call is answered as if cancelled.
                result.success(null)
            }

        } else {
            result.notImplemented()
        }

    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
        activityHashCode = (activity?.hashCode() ?: 0)
        binding.addActivityResultListener(this)
    }
}
