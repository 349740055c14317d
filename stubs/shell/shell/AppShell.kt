// The start: stands for the Flutter engine's Dart side and for a person's touches. It runs the app under
// Robolectric (as host), starts the launcher activity and reads commands from standard input; `help` lists them.
package shell

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

fun main() {
    val result = JUnitCore().run(AppShell::class.java)
    result.failures.forEach { println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
class AppShell {
    private val stack = ArrayList<org.robolectric.android.controller.ActivityController<out Activity>>()
    private val current get() = stack.lastOrNull()?.get()
    private var announced: Intent? = null

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        device.Device.install(app)
        app.packageManager.getLaunchIntentForPackage(app.packageName)?.let { open(it) }
            ?: println("no launcher activity in the manifest")
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            if (line == "quit") break
            try {
                command(line)
                ShadowLooper.idleMainLooper()
                repeat(5) {
                    device.Device.runServices(RuntimeEnvironment.getApplication())
                    ShadowLooper.idleMainLooper()
                }
                report()
            } catch (e: Throwable) {
                println("error: $e")
            }
        }
    }

    private fun command(line: String) {
        val words = line.split(Regex("\\s+"))
        val rest = { i: Int -> words.drop(i).joinToString(" ") }
        when (words[0]) {
            "help" -> println(HELP)
            "call" -> callFromDart(words[1], words[2], words.getOrNull(3)?.let { fromJson(rest(3)) })
            "start" -> open(Intent(RuntimeEnvironment.getApplication(), Class.forName(words[1])).also { intent ->
                words.getOrNull(2)?.let { extras(intent, rest(2)) }
            })
            "follow" -> open(takeStarted(forResult = false) ?: error("no started activity"))
            "views" -> windows().reversed().forEach { dump(it, 0) }
            "type" -> textField(find(words[1])).text = rest(2)
            "click" -> click(find(words[1]))
            "link" -> link(find(words[1]) as TextView, words[2])
            "text" -> println((find(words[1], inAnyWindow = true) as TextView).text)
            "result" -> answer(words[1], words.getOrNull(2), words.getOrNull(3)?.let { rest(3) })
            "back" -> current?.onBackPressed()
            // The time passes for the app's clock and for its threads and servers alike.
            "wait" -> repeat(words[1].toInt() / 10) {
                ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS)
                Thread.sleep(10)
            }
            "camera" -> camera(words[1], java.io.File(words[2]))
            "grant" -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(words[1])
            "deny" -> deny()
            else -> if (!device.Device.command(RuntimeEnvironment.getApplication(), words)) println("unknown command; try help")
        }
    }

    private fun callFromDart(channel: String, method: String, arguments: Any?) {
        val engine = FlutterEngine.current ?: error("no Flutter engine is running")
        engine.dartExecutor.binaryMessenger.callFromDart(channel, MethodCall(method, arguments), printer("=>"))
    }

    private fun printer(prefix: String) = object : MethodChannel.Result {
        override fun success(result: Any?) = println("$prefix success ${toJson(result)}")
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
            println("$prefix error $errorCode $errorMessage ${toJson(errorDetails)}")
        override fun notImplemented() = println("$prefix notImplemented")
    }

    private fun open(intent: Intent) {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Robolectric.buildActivity(type, intent).setup())
        FlutterEngine.current?.dartExecutor?.binaryMessenger?.dartSide = { channel, call, callback ->
            println("<- $channel ${call.method} ${toJson(call.arguments)}")
            callback?.let { printer("<= reply to ${call.method}:").success(null) }
        }
        println("opened ${type.name}")
    }

    /** Answers the activity that the current one started for a result: result OK|CANCELED [uri] [json extras]. */
    private fun answer(code: String, uri: String?, json: String?) {
        val shadow = shadowOf(current)
        val started = takeStarted(forResult = true) ?: error("no activity was started for a result")
        val data = Intent().apply {
            if (uri != null && uri != "-") data = Uri.parse(uri)
            json?.let { extras(this, it) }
        }
        shadow.receiveResult(started, if (code == "OK") Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
    }

    /** Prints what the current activity started, and pops it when it finished, handing its result to the one below. */
    private fun report() {
        val top = current ?: return
        shadowOf(top).peekNextStartedActivity()?.takeIf { it !== announced }?.let {
            announced = it
            println("started ${it.component?.className ?: it.action} ${it.data ?: ""}")
        }
        if (top.isFinishing) {
            val shadow = shadowOf(top)
            println("finished ${top.javaClass.name} result=${shadow.resultCode} ${shadow.resultIntent?.extras ?: ""}")
            // As the host does, a finished screen goes through onPause, onStop and onDestroy.
            stack.removeAt(stack.size - 1).pause().stop().destroy()
            // The started-activity queue is one for all screens: the parent's request is found by the intent it started.
            current?.let { parent -> runCatching { shadowOf(parent).receiveResult(top.intent, shadow.resultCode, shadow.resultIntent) } }
            if (current?.isFinishing == true) report()
        }
    }

    /** A TextView, or the first text field inside a composite input. */
    private fun textField(view: View): TextView = view as? TextView
        ?: (0 until (view as ViewGroup).childCount).asSequence().map { view.getChildAt(it) }
            .mapNotNull { runCatching { textField(it) }.getOrNull() }.firstOrNull { it is android.widget.EditText }
        ?: error("no text field in ${view.javaClass.simpleName}")

    /** The camera stand-in shows the file to the open screen; after a capture the screen's work (and its server calls) runs for up to 20 s. */
    private fun camera(what: String, file: java.io.File) {
        val screen = current ?: error("no screen")
        if (what == "frame") return cameradevice.CameraDevice.frame(screen, file)
        cameradevice.CameraDevice.capture(screen, file)
        repeat(200) {
            if (cameradevice.CameraDevice.settled(screen)) return
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(30)
        }
    }

    /** Takes the newest started intent off both of the screen's queues: it is followed or answered once. */
    private fun takeStarted(forResult: Boolean): Intent? {
        val shadow = shadowOf(current)
        val intent = (if (forResult) shadow.peekNextStartedActivityForResult()?.intent else shadow.peekNextStartedActivity()) ?: return null
        if (shadow.peekNextStartedActivity()?.filterEquals(intent) == true) shadow.nextStartedActivity
        if (shadow.peekNextStartedActivityForResult()?.intent?.filterEquals(intent) == true) shadow.nextStartedActivityForResult
        return intent
    }

    /** The person refuses the permissions that the screen's open request asks for. */
    private fun deny() {
        val request = shadowOf(current).peekNextStartedActivityForResult()?.intent
            ?.takeIf { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS } ?: error("no permission request is open")
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        shadowOf(current).receiveResult(takeStarted(forResult = true), Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_DENIED }))
    }

    /** A tap: nothing happens on a disabled or hidden view; a list item is picked; a phone field's tap goes to its flag. */
    private fun click(view: View) {
        val target = (view as? com.ixrevan.sns.core.widget.SNSFlaggedInputLayout)?.flagView ?: view
        if (!target.isShown || !target.isEnabled) return println("not tappable (disabled or hidden): nothing happens")
        val list = target.parent as? AdapterView<*>
        if (list == null) target.performClick()
        else list.getPositionForView(target).let { list.performItemClick(target, it, list.getItemIdAtPosition(it)) }
    }

    /** A tap on the link to [href] in the text of [view]. */
    private fun link(view: TextView, href: String) =
        ((view.text as? Spanned)?.let { it.getSpans(0, it.length, URLSpan::class.java) }?.firstOrNull { it.url == href }
            ?: error("no link to $href")).onClick(view)

    /** The windows a person sees, the topmost first: an open dialog or sheet above the screen. */
    private fun windows(): List<View> =
        listOfNotNull(ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView, current?.window?.decorView)

    /** A view of the topmost window (or of any, to read it) by id, by the start of its label, or by its text. */
    private fun find(name: String, inAnyWindow: Boolean = false): View {
        val roots = windows().let { if (inAnyWindow) it else it.take(1) }
        return roots.firstNotNullOfOrNull { root ->
            val id = root.resources.getIdentifier(name, "id", root.context.packageName)
            (if (id != 0) root.findViewById<View>(id) else null) ?: labelled(root, name.replace('_', ' '))
        } ?: error("no view with id, label or text $name")
    }

    /** A form field without an id by the start of its label, or a tappable view by its text ("_" for a space). */
    private fun labelled(view: View, label: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is com.google.android.material.textfield.TextInputLayout && view.hint?.startsWith(label, true) == true -> view
        view is TextView && (view.isClickable || view.parent is AdapterView<*>) && view.text.contains(label, true) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { labelled(view.getChildAt(it), label) }
        else -> null
    }

    private fun dump(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0 && view.id ushr 24 != 0) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val state = if (!view.isEnabled) " (disabled)" else ""
        val label = (view as? com.google.android.material.textfield.TextInputLayout)
            ?.let { field -> " [${field.hint}]" + (field.error?.let { " error: $it" } ?: "") } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + " " + id + text + label + state)
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }

    private fun extras(intent: Intent, json: String) {
        val obj = JSONObject(json)
        obj.keys().forEach { key ->
            when (val v = obj.get(key)) {
                is Int -> intent.putExtra(key, v)
                is Boolean -> intent.putExtra(key, v)
                is Double -> intent.putExtra(key, v)
                else -> intent.putExtra(key, v.toString())
            }
        }
    }

    private fun fromJson(text: String): Any? = plain(JSONArray("[$text]").get(0))

    private fun plain(v: Any?): Any? = when (v) {
        is JSONObject -> v.keys().asSequence().associateWith { plain(v.get(it)) }
        is JSONArray -> (0 until v.length()).map { plain(v.get(it)) }
        JSONObject.NULL -> null
        else -> v
    }

    private fun toJson(v: Any?): String = when (v) {
        null -> "null"
        is Map<*, *> -> JSONObject(v.mapKeys { it.key.toString() }.mapValues { JSONObject.wrap(it.value) }).toString()
        is List<*> -> JSONArray(v).toString()
        is String -> JSONObject.quote(v)
        else -> v.toString()
    }

    companion object {
        const val HELP = """commands:
  call CHANNEL METHOD [JSON]   the Dart side calls METHOD on CHANNEL; the reply prints as =>, native calls back as <-
  start CLASS [JSON]           starts an activity of the app with those extras
  follow                       opens the activity that the current one started
  views                        lists the current screen's views (#id "text"), then an open dialog's
  type ID TEXT | click ID | text ID   ID: a view's id, else a field's label or a tappable text ("_" for a space);
                               the topmost window first (an open dialog); click on a phone field taps its flag
  link ID HREF                 taps the link to HREF in the text of view ID
  result OK|CANCELED [URI|-] [JSON]   answers the activity that the current one started for a result
  contact NUMBER NAME          adds a contact to the device's contacts and prints its URI (to answer a picker with)
  prompt success|fail|cancel|error CODE MSG|help CODE MSG   answers the biometric prompt
  push JSON                    the push server sends a data message (e.g. {"sender":"CPS","action":"provision",...})
  pos AMOUNT CCY YYMMDD [TYPE] a terminal reads the phone (TYPE: PURCHASE, CASH, CASHBACK, REFUND or hex);  poserror CODE MESSAGE  the terminal fails
  sdkfail ERROR...             the next SDK initialisations fail with these errors;  job  runs the scheduled jobs
  log on|off                   prints the app's log lines
  grant PERMISSION             the person allows the permission (for example android.permission.CAMERA)
  deny                         the person refuses the permission request the screen has open
  camera frame|capture FILE    the camera stand-in shows the image file to the open screen, or takes it as the photo
  wait MS                      lets MS pass, for the app's clock and its threads and servers alike
  back | quit (or the end of the input)"""
    }
}
