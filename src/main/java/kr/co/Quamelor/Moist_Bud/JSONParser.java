/*
 * Only urls[0] is read, decoded as UTF-8, and each line is put back with a newline after it, so
 * any non-empty body comes back ending in a newline.
 */
package kr.co.Quamelor.Moist_Bud;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

// Fetches the URL off the UI thread: the body's text, or null when it can't be read.
public class JSONParser extends AsyncTask<String, Void, String> {
	
	@Override
	protected String doInBackground(String... urls) {
		StringBuilder sb = new StringBuilder();
		// try-with-resources closes the reader, and with it the stream, even when a read fails
		// partway.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(urls[0]).openStream(), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) sb.append(line).append("\n");
		} catch (IOException e) {
			Log.e("JSON Parser", "Error reading data " + e.toString());
			// Null rather than the partial text, so a body cut off mid-read is never returned.
			return null;
		}
		return sb.toString();
	}
}
