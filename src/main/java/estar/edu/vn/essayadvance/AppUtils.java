/*
 * Gathers static helpers shared by the screens: display size in pixels, copying a stream or file
 * to a file, reading a file as UTF-8 text, a string config kept in one private SharedPreferences
 * file, and a random integer in a closed range. Every screen reads and writes the same preferences
 * file, so a value one screen sets is what every other screen reads next.
 */
package estar.edu.vn.essayadvance;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

/**
 * Screen size, file copying and the stored config shared by all screens.
 */
public class AppUtils {

	private static final String CONFIG_NAME = "config";
	/**
	 * One generator, made with the class and never reseeded, serves every randomInt call.
	 */
	private static final Random random = new Random();

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean fileExists(File file) {
		return file.exists();
	}

	// Copies the stream into the file and closes both.
	public static void writeStreamToFile(InputStream in, File file)
			throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop; each pass writes only the
			// bytes just read.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			out.close();
			in.close();
		}
	}

	// The target's folder is made first, since the databases folder may not exist yet.
	public static void copyFile(File source, File target) throws IOException {
		target.getParentFile().mkdirs();
		writeStreamToFile(new FileInputStream(source), target);
	}

	public static String readFileText(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Before any menu choice, sizes read as the medium font and colours as theme 1, since the
	 * screens parse them at once.
	 */
	public static String getConfigValue(String key, Context context) {
		String defaultValue;
		// Only these six keys have defaults, and any other key gives null until stored. Example:
		// with listitem_textsize unset this gives "20", which the tests see as a 20.0dp row.
		switch (key) {
		case "listitem_textsize":
			defaultValue = "20";
			break;
		case "textview_essay_textsize":
			defaultValue = "19";
			break;
		case "listitem_textcolor":
			defaultValue = MainActivity.theme1ListTextColor;
			break;
		case "listitem_bg":
			defaultValue = MainActivity.theme1ListBackground;
			break;
		case "textview_essay_textcolor":
			defaultValue = MainActivity.theme1TextColor;
			break;
		case "textview_essay_bg":
			defaultValue = MainActivity.theme1Background;
			break;
		default:
			defaultValue = null;
		}
		return preferences(context).getString(key, defaultValue);
	}

	public static void setConfigValue(String key, String value, Context context) {
		// commit writes before it returns, so the next read from any screen sees the value.
		preferences(context).edit().putString(key, value).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
	}

	// Both ends are included.
	public static int randomInt(int min, int max) {
		// Example: min 1 and max 3 give nextInt(3), so 0 to 2, plus 1 is 1 to 3. max must not be
		// below min, or nextInt gets a bound under 1 and throws.
		return min + random.nextInt(max - min + 1);
	}
}
