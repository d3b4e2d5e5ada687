/*
 * Saves strings and JSON text as files in the app's internal files directory and reads them back.
 * When the local copy is absent, empty or, for the JSON readers, unparseable, the readers fall
 * back to a same-named asset. Everything depends on the static context set by setContext; until it
 * is set, saves do nothing and the getters return null. onSuccessed classifies text with
 * JsonTypeUtils, parses it and overwrites the named file. Text that is not JSON or fails to parse
 * only ensures that the file exists.
 */
package cn.com.jalmevan.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一些内部数据的存取
 * 
 */
public class InternalConfigUtils {

	/**
	 * Only getFilesDir and getResources are used from this context.
	 */
	private static Context context;

	public static void setContext(Context context) {
		InternalConfigUtils.context = context;
	}

	public static void onSuccessed(String writeContent, String fileName) {
		JsonTypeUtils.JSON_TYPE type = JsonTypeUtils.getJsonType(writeContent);
		switch (type) {
		case JSON_ARRAY:
			JSONArray jsonArray;
			try {
				jsonArray = new JSONArray(writeContent);
				// An IOException while writing is only printed, so onSuccessed never reports
				// failure to its caller.
				try {
					InternalConfigUtils.saveJsonArrayToLocal(jsonArray,
							fileName);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
				saveFailure(fileName);
			}

			break;
		case JSON_OBJECT:
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(writeContent);
				if (jsonObject != null) {
					try {
						InternalConfigUtils.saveJsonObjectToLocal(jsonObject,
								fileName);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				saveFailure(fileName);
			}

			break;
		case JSON_ERROR:
			saveFailure(fileName);
			break;
		}
	}

	/**
	 * Passes null, so the file is created if missing but never written: an existing file keeps its
	 * content and a new one stays empty.
	 */
	private static void saveFailure(String fileName) {
		try {
			InternalConfigUtils.saveJsonObjectToLocal(null, fileName);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public static void saveJsonObjectToLocal(JSONObject jsonObject,
			String fileName) throws IOException {
		if (context != null) {
			File dataFile = new File(context.getFilesDir().getPath().toString()
					+ File.separator + fileName);
			// createNewFile runs even when nothing will be written, which is how a null argument
			// still leaves an empty file.
			if (!dataFile.exists()) {
				dataFile.createNewFile();
			}
			if (jsonObject != null) {
				FileOutputStream fos;
				// Passing false opens the file in overwrite mode, so each save replaces the whole
				// file; the text is encoded as UTF-8.
				fos = new FileOutputStream(dataFile, false);
				fos.write(("" + jsonObject.toString()).getBytes("UTF-8"));
				fos.close();
			}
		}
	}

	public static void saveStringToLocal(String s, String fileName)
			throws IOException {
		if (context != null) {
			File dataFile = new File(context.getFilesDir().getPath().toString()
					+ File.separator + fileName);
			if (!dataFile.exists()) {
				dataFile.createNewFile();
			}
			if (s != null) {
				FileOutputStream fos;
				fos = new FileOutputStream(dataFile, false);
				fos.write(("" + s).getBytes("UTF-8"));
				fos.close();
			}
		}
	}

	public static void saveJsonArrayToLocal(JSONArray jsonArray, String fileName)
			throws IOException {
		if (context != null) {
			File dataFile = new File(context.getFilesDir().getPath().toString()
					+ File.separator + fileName);
			if (!dataFile.exists()) {
				dataFile.createNewFile();
			}
			if (jsonArray != null) {
				FileOutputStream fos;
				fos = new FileOutputStream(dataFile, false);
				fos.write(("" + jsonArray.toString()).getBytes("UTF-8"));
				fos.close();
			}
		}
	}

	public static JSONObject getJsonObjectByFile(String fileName)
			throws IOException {
		if (context == null || TextUtils.isEmpty(fileName)) {
			return null;
		}
		JSONObject jsonObject = null;
		String content = getStringByFile(fileName);
		// Content is null or empty only when the fallback asset itself is empty, and then the
		// method returns null without parsing.
		if (content != null && !"".equals(content)) {
			try {
				jsonObject = new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
				String[] files = context.getResources().getAssets().list("");
				for (int i = 0; i < files.length; i++) {
					String s = files[i];
				}
				// 本地内容无法解析时改用assets中的同名文件
				String localContent = FileUtils.readTextInputStream(context
						.getResources().getAssets().open(fileName));
				// If the asset copy also fails to parse, the method returns null.
				try {
					jsonObject = new JSONObject(localContent);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		return jsonObject;
	}

	public static JSONArray getJsonArrayByFile(String fileName)
			throws IOException {
		if (context == null || TextUtils.isEmpty(fileName)) {
			return null;
		}
		JSONArray array = null;
		String content = getStringByFile(fileName);
		if (content != null && !"".equals(content)) {
			try {
				array = new JSONArray(content);
			} catch (JSONException e) {
				e.printStackTrace();
				// 本地内容无法解析时改用assets中的同名文件
				String localContent = FileUtils.readTextInputStream(context
						.getResources().getAssets().open(fileName));
				try {
					// If the asset copy also fails to parse, the method returns null.
					array = new JSONArray(localContent);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		return array;
	}

	public static String getStringByFile(String fileName) throws IOException {
		if (context == null || TextUtils.isEmpty(fileName)) {
			return null;
		}
		String localContent = null;
		File localFile = new File(context.getFilesDir().getAbsolutePath()
				.toString() + File.separator + fileName);
		if (localFile != null && localFile.isFile()) {
			localContent = FileUtils.readTextFile(localFile);
		}
		// An empty local file counts as absent, so a file left empty by saveFailure is shadowed by
		// the asset; AssetManager.open throws IOException when no such asset exists, and that
		// exception propagates.
		if (localContent == null || "".equals(localContent)) {
			localContent = FileUtils.readTextInputStream(context.getResources()
					.getAssets().open(fileName));
		}
		return localContent;
	}

}
