package util.signing;

import android.content.Context;

import java.io.File;

/** Directory helpers for the SDK's files. */
public final class DirUtils {
    private DirUtils() {}

    /** Creates the directory under the application's files directory, if it is not there. */
    public static boolean createDir(final Context context, final String dirName) {
        File dir = new File(context.getFilesDir(), dirName);
        return dir.isDirectory() || dir.mkdirs();
    }
}
