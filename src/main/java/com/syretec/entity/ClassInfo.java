/*
 * A class id and its name, set in the constructor and read through two getters.
 */
package com.syretec.entity;

/**
 * A class of the school.
 */
public class ClassInfo {

	private String id;
	private String name;

	public ClassInfo(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
