/*
 * A student record of id, name, mobile number, class id and head image url, all set once by the
 * constructor, with no setters.
 */
package com.syretec.entity;

/**
 * A student of a class.
 */
public class MemberInfo {

	private String id;
	private String name;
	private String mobile;
	private String class_id;
	private String head_url;

	public MemberInfo(String id, String name, String mobile, String class_id,
			String head_url) {
		this.id = id;
		this.name = name;
		this.mobile = mobile;
		this.class_id = class_id;
		this.head_url = head_url;
	}

	public String getId() {
		return id;
	}

	/**
	 * getUserId returns the same id as getId.
	 */
	public String getUserId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return mobile;
	}

	/** The class the student belongs to. */
	public String getClassId() {
		return class_id;
	}

	/**
	 * getAvatar returns head_url.
	 */
	public String getAvatar() {
		return head_url;
	}
}
