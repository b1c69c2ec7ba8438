/*
 * Static helpers for reading maps with defaults and keeping integer counters in them.
 */
package app.tracking2;

import java.util.Map;

public final class MapUtils {
	
	/**
	 * Uses containsKey, so a key mapped to null yields null, not the default.
	 */
	public static<T,U> U getOrDefault(Map<T,U> map, T key, U defaultValue) {
		if(map.containsKey(key)) {
			return map.get(key);
		}
		return defaultValue;
	}
	
	public static<T> void increment(Map<T,Integer> map, T key) {
		addCount(map, key, 1);
	}

	/**
	 * A missing key counts from 0: addCount(m, "a", 3) twice leaves 6.
	 */
	public static<T> void addCount(Map<T,Integer> map, T key, int count) {
		map.put(key, getOrPut(map, key, 0) + count);
	}
	
	public static<T,U> U getOrPut(Map<T,U> map, T key, U defaultValue) {
		if(map.containsKey(key)) {
			return map.get(key);
		}
		map.put(key, defaultValue);
		return defaultValue;
	}

}
