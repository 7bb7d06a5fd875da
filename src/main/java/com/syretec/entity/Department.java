/*
 * A department id and its name, both set in the constructor, with no setters.
 */
package com.syretec.entity;

/**
 * A department of the school.
 */
public class Department {

	private String id;
	private String name;

	public Department(String id, String name) {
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
