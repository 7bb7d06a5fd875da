package com.syretec.entity;

/**
 * One target of a send: a type such as "allteacher" or "class_ids", and an id.
 */
public class ContactTarget {

	private String type;
	private String id;

	/**
	 * The type and the id are kept together as one pair, and neither is checked.
	 */
	public ContactTarget(String type, String id) {
		this.type = type;
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}
}
