// Stand-in for the Baidu map/location SDK written for this project from its callers; not the SDK's code.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Searches the POIs of the class-path file pois.json (beside this class) and answers the
 * listener later on the main thread, as a search server would.
 */
public class PoiSearch {
	/** One POI of the data file with the words it is found by. */
	private static class Entry {
		PoiInfo info;
		String[] tags;
	}

	private static List<Entry> entries;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/**
	 * POIs whose name or tags match the keyword within the radius of the location, nearest
	 * first, one page of them; RESULT_NOT_FOUND when the page is empty.
	 */
	public void searchNearby(PoiNearbySearchOption option) {
		final LatLng centre = option.location;
		ArrayList<PoiInfo> found = new ArrayList<PoiInfo>();
		for (Entry entry : entries()) {
			if (matches(entry, option.keyword)
					&& DistanceUtil.getDistance(centre, entry.info.location) <= option.radius) {
				found.add(entry.info);
			}
		}
		Collections.sort(found, new Comparator<PoiInfo>() {
			@Override
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(DistanceUtil.getDistance(centre, a.location),
						DistanceUtil.getDistance(centre, b.location));
			}
		});
		int from = Math.min(option.pageNum * option.pageCapacity, found.size());
		int to = Math.min(from + option.pageCapacity, found.size());
		final PoiResult result = new PoiResult();
		result.pois = new ArrayList<PoiInfo>(found.subList(from, to));
		result.error = result.pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
				: SearchResult.ERRORNO.NO_ERROR;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
	}

	/** The POI of that uid, or RESULT_NOT_FOUND. */
	public void searchPoiDetail(PoiDetailSearchOption option) {
		final PoiDetailResult result = new PoiDetailResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		for (Entry entry : entries()) {
			if (entry.info.uid.equals(option.uid)) {
				result.error = SearchResult.ERRORNO.NO_ERROR;
				result.name = entry.info.name;
				result.address = entry.info.address;
				result.location = entry.info.location;
				break;
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiDetailResult(result);
				}
			}
		});
	}

	/** No answer reaches the listener after this. */
	public void destroy() {
		listener = null;
	}

	private static boolean matches(Entry entry, String keyword) {
		if (keyword == null || keyword.length() == 0) {
			return false;
		}
		if (entry.info.name.contains(keyword)) {
			return true;
		}
		for (String tag : entry.tags) {
			if (tag.contains(keyword) || keyword.contains(tag)) {
				return true;
			}
		}
		return false;
	}

	private static synchronized List<Entry> entries() {
		if (entries == null) {
			entries = load();
		}
		return entries;
	}

	private static List<Entry> load() {
		InputStream in = PoiSearch.class.getResourceAsStream("pois.json");
		if (in == null) {
			throw new IllegalStateException("com/baidu/mapapi/search/poi/pois.json is not on the class path");
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("pois");
			ArrayList<Entry> list = new ArrayList<Entry>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Entry entry = new Entry();
				entry.info = new PoiInfo();
				entry.info.uid = object.getString("uid");
				entry.info.name = object.getString("name");
				entry.info.address = object.getString("address");
				entry.info.location = new LatLng(object.getDouble("lat"), object.getDouble("lng"));
				entry.tags = object.getString("tags").split(" ");
				list.add(entry);
			}
			return list;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
