/*
 * Wraps three maps keyed by Integer in one Serializable object; one map has Integer values and the
 * other two have String values. The maps are held by reference, not copied, and serialization
 * succeeds only if the map objects given to the setters are themselves serializable.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 可序列化的Map
 */
public class SerializableMap implements Serializable{

	private Map<Integer, Integer> map;
	private Map<Integer, String> answer_map;
	private Map<Integer, String> map_starttime;

	public Map<Integer, Integer> getMap() {
		return map;
	}

	public void setMap(Map<Integer, Integer> map) {
		this.map = map;
	}

	public Map<Integer, String> getAnswer_map() {
		return answer_map;
	}

	public void setAnswer_map(Map<Integer, String> answer_map) {
		this.answer_map = answer_map;
	}

	public Map<Integer, String> getMap_starttime() {
		return map_starttime;
	}

	public void setMap_starttime(Map<Integer, String> map_starttime) {
		this.map_starttime = map_starttime;
	}
}
