package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for androidx.core's FileProvider (an AAR that can't be had here): the content Uri that names
 * a file under the given authority.
 */
public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        // The absolute path goes straight into the Uri, and no check is made that the file lies
        // under a configured root, unlike androidx, which throws for such a file.
        return new Uri.Builder().scheme("content").authority(authority).encodedPath(Uri.encode(file.getAbsolutePath(), "/")).build();
    }
}
