/*
 * Keeps a job-search keyword history in a named store reached through SearchHistoryUtils, mapping
 * each save timestamp to its keyword. Saving removes earlier entries with the same keyword first,
 * so a keyword appears once, at its newest time. Reading and trimming both sort the timestamp
 * keys, reading from the end and deleting from the front.
 */
package cn.com.jalmevan.utils.zxt;

import android.content.Context;

import cn.com.jalmevan.utils.SearchHistoryUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ZxtSrhHisUtil {
	private final static int HISTORY_MAX = 20;
	private static final String Ayc_Job_Search_HisFIle = "Jalmevan_ayc_job_srh_his";
	/**
	 * This pattern gives fixed-width digit strings, so string order equals time order; two saves
	 * in one second share a key.
	 */
	private static SimpleDateFormat mFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss");

	// Entries are keyed by save time, so sorting the keys orders them by age
	public static void saveAycSearchJobHistory(Context context, String keyWords) {
		delHisByKey(context, keyWords);
		SearchHistoryUtils.put(Ayc_Job_Search_HisFIle, context, mFormat.format(new Date()) + "", keyWords);
	}

	public static void delHisByKey(Context context, String keyWords) {
		Map<String, String> map = (Map<String, String>) SearchHistoryUtils.getAll(Ayc_Job_Search_HisFIle,  context);
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (keyWords.equals(entry.getValue())) {
				SearchHistoryUtils.remove(Ayc_Job_Search_HisFIle, context, entry.getKey());
			}
		}
	}

	// Returns at most HISTORY_MAX entries, newest first
	public static List<String> getAycSearchJobHistory(Context context) {
		List<String> result = new ArrayList<String>();
		Map<String, String> map = (Map<String, String>) SearchHistoryUtils.getAll(Ayc_Job_Search_HisFIle, context);
		Object[] keys = map.keySet().toArray();
		Arrays.sort(keys);
		int leng = keys.length;
		int hisLeng = leng;
		if (leng > HISTORY_MAX) hisLeng = HISTORY_MAX;
		// With 25 keys, hisLeng is 20 and i runs 1 to 20, reading keys[24] down to keys[5]; an
		// empty store returns an empty list.
		for (int i = 1; i <= hisLeng; i++) {
			result.add(map.get(keys[leng - i]));
		}
		return result;
	}

	public static void clearAycSearchJobHistory(Context context) {
		SearchHistoryUtils.clear(Ayc_Job_Search_HisFIle, context);
	}

	public static void delMoreSearchHistory(Context context) {
		Map<String, String> map = (Map<String, String>) SearchHistoryUtils.getAll(Ayc_Job_Search_HisFIle, context);
		if (map.size() > HISTORY_MAX) {
			Object[] keys = map.keySet().toArray();
			Arrays.sort(keys);
			// With 25 entries, i runs from 4 down to 0, deleting the five oldest keys and leaving
			// the newest 20.
			for (int i = keys.length - HISTORY_MAX - 1; i > -1; i--) {
				SearchHistoryUtils.remove(Ayc_Job_Search_HisFIle, context, (String) keys[i]);
			}
		}
	}
}
