/*
 * A person record of id, name, mobile number, department id and head image url, all set once in
 * the constructor. depart_id is stored, but no getter returns it.
 */
package com.syretec.entity;

/**
 * A teacher, or a member of an address-book group.
 */
public class ClassMember {

	private String id;
	private String name;
	private String mobile;
	private String depart_id;
	private String head_url;

	public ClassMember(String id, String name, String mobile,
			String depart_id, String head_url) {
		this.id = id;
		this.name = name;
		this.mobile = mobile;
		this.depart_id = depart_id;
		this.head_url = head_url;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * getPhone returns the mobile field.
	 */
	public String getPhone() {
		return mobile;
	}

	/**
	 * getHead and getHead_url both return head_url.
	 */
	public String getHead() {
		return head_url;
	}

	public String getHead_url() {
		return head_url;
	}
}
