/*
 * Keeps an ordered list of request parameters and offers lookup by key or by position, plus a
 * JSON-like text form. Keys may repeat, and key lookups return the first match. Typed getters cast
 * the stored object, so they must match how the value was added. A missing key or an out-of-range
 * position gives a default such as null, 0, false or a space. Byte arrays are also kept in avatar,
 * which AsyncRunner reads for uploads.
 */
package com.dradarix.network;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 自定义参数方法
 * 
 */
public class Parameters {

	/**
	 * mKeys and mValues are parallel lists: entry i of one belongs to entry i of the other, so
	 * every add must append to both.
	 */
	private ArrayList<String> mKeys;
	private ArrayList<Object> mValues;
	/**
	 * Each call to add(String, byte[]) on this instance replaces it.
	 */
	byte[] avatar;
	/**
	 * 构造方法
	 */
	public Parameters() {
		mKeys = new ArrayList<String>();
		mValues = new ArrayList<Object>();
	}

	/**
	 * 添加
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public Parameters add(String key, String value) {
		// Only this overload skips null or empty keys; the others accept any key. It returns this
		// so that calls can be chained.
		if (!TextUtils.isEmpty(key)) {
			mKeys.add(key);
			mValues.add(value);
		}
		return this;
	}

	/**
	 * The primitive overloads box the value, so reads must use the same type. An int stored here
	 * is read with getIntegerValue, and getLongValue on it throws ClassCastException.
	 */
	public void add(String key, int value) {
		mKeys.add(key);
		mValues.add(value);
	}

	public void add(String key, long value) {
		mKeys.add(key);
		mValues.add(value);
	}

	public void add(String key, double value) {
		mKeys.add(key);
		mValues.add(value);
	}

	public void add(String key, float value) {
		mKeys.add(key);
		mValues.add(value);
	}

	public void add(String key, Parameters value) {
		mKeys.add(key);
		mValues.add(value);
	}

	public void add(String key, char value) {
		mKeys.add(key);
		mValues.add(value);
	}

	public void add(String key, Object value) {
		mKeys.add(key);
		mValues.add(value);
	}

	public void add(String key, boolean value) {
		mKeys.add(key);
		mValues.add(value);
	}

	public void add(String key, byte[] value) {
		mKeys.add(key);
		try {
            // The bytes are also stored as an ASCII string, so getStringValue works for this key.
            mValues.add(new String(value,"ASCII"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        avatar=value;
	}

	/**
	 * 获取索引
	 * 
	 * @param key
	 * @return
	 */
	private int getLocation(String key) {
		// Both calls scan the list. For a repeated key the first entry wins, and -1 means the key
		// is absent.
		if (mKeys.contains(key)) {

			return mKeys.indexOf(key);
		} else {
			return -1;
		}
	}

	public String getKey(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return mKeys.get(location);
		}
		// An out-of-range position gives an empty string, not null.
		return "";
	}

	public String getStringValue(String key) {

		int index = getLocation(key);
		if (index >= 0 && index < mKeys.size()) {
			// This throws ClassCastException when the key holds a non-string, for example a value
			// added with add(String, int).
			return (String) mValues.get(index);
		}
		return null;
	}

	public int getIntegerValue(String key) {

		int index = getLocation(key);
		if (index >= 0 && index < mKeys.size()) {
			return (Integer) mValues.get(index);
		}
		// A missing key and a stored 0 both return 0, so the result cannot tell them apart.
		return 0;
	}

	public long getLongValue(String key) {
		int index = getLocation(key);
		if (index >= 0 && index < mKeys.size()) {
			return (Long) mValues.get(index);
		}
		return 0L;
	}

	public double getDoubleValue(String key) {
		int index = getLocation(key);
		if (index >= 0 && index < mKeys.size()) {
			return (Double) mValues.get(index);
		}
		return 0.0;
	}

	public float getFloatValue(String key) {
		int index = getLocation(key);
		if (index >= 0 && index < mKeys.size()) {
			return (Float) mValues.get(index);
		}
		return 0.0f;
	}

	public Parameters getParametersValue(String key) {
		int index = getLocation(key);
		if (index >= 0 && index < mKeys.size()) {
			return (Parameters) mValues.get(index);
		}
		return null;
	}

	public Object getObjectValue(String key) {
		int index = getLocation(key);
		if (index >= 0 && index < mKeys.size()) {
			return mValues.get(index);
		}
		return null;
	}

	public char getCharValue(String key) {
		int index = getLocation(key);
		if (index >= 0 && index < mKeys.size()) {
			return (Character) mValues.get(index);
		}
		return ' ';
	}

	public String getStringValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return (String) mValues.get(location);
		}
		return null;
	}

	/**
	 * Booleans can be read only by position; there is no key-based boolean getter.
	 */
	public boolean getBooleanValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return (Boolean) mValues.get(location);
		}
		return false;
	}

	public int getIntegerValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return (Integer) mValues.get(location);
		}
		return 0;
	}

	public long getLongValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return (Long) mValues.get(location);
		}
		return 0L;
	}

	public double getDoubleValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return (Double) mValues.get(location);
		}
		return 0.0;
	}

	public float getFloatValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return (Float) mValues.get(location);
		}
		return 0.0f;
	}

	public Parameters getParametersValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return (Parameters) mValues.get(location);
		}
		return null;
	}

	public Object getObjectValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return mValues.get(location);
		}
		return null;
	}

	public char getCharValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return (Character) mValues.get(location);
		}
		return ' ';
	}

	/**
	 * 获取集合参数大小
	 * @return
	 */
	public int size() {
		return mKeys.size();
	}

	/**
	 * 添加多个参数
	 * @param parameters
	 */
	public void addAll(Parameters parameters) {
		// Entries are copied in order through the Object overload, so empty keys are kept. The
		// other instance's avatar is not carried over.
		for (int i = 0; i < parameters.size(); i++) {
			add(parameters.getKey(i), parameters.getObjectValue(i));
		}
	}

	/**
	 * 清除参数集合
	 */
	public void clear() {
		// avatar is left as it was, so it still holds the last byte array added.
		mKeys.clear();
		mValues.clear();
	}
	
	@Override
	public String toString(){
		StringBuffer stringBuf = new StringBuffer();
		stringBuf.append("{");
		
		for (int i = 0; i < mKeys.size(); i++) {
			if (i == 0) {
				stringBuf.append("\"" + mKeys.get(i)
						+ "\":");
			} else {
				stringBuf.append(",\"" + mKeys.get(i)
						+ "\":");
			}

			// A nested Parameters value is written as an object, and every other value is quoted
			// from its toString. Keys a=1 and b={c=x} give {"a":"1","b":{"c":"x"}}. A null value
			// throws NullPointerException here.
			if (mValues.get(i).getClass() != Parameters.class) {
				stringBuf.append("\"" + mValues.get(i) + "\"");
			} else {
				stringBuf.append(mValues.get(i).toString());
			}
		}
		
		stringBuf.append("}");
		return stringBuf.toString();
	}
}
