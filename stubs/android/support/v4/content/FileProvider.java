// Stand-in for the support library's FileProvider (served only as an AAR, which Maven puts on no
// class path): the content URI of a file under the app's files folder.
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
	public static Uri getUriForFile(Context context, String authority, File file) {
		String root = context.getFilesDir().getAbsolutePath() + File.separator;
		String path = file.getAbsolutePath();
		if (!path.startsWith(root))
			throw new IllegalArgumentException("Not under the files folder: " + file);
		return new Uri.Builder().scheme("content").authority(authority)
				.appendPath("files").appendEncodedPath(path.substring(root.length())).build();
	}
}
