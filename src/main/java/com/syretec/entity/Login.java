/*
 * Holds, as a Serializable object, the fields of an older saved login: access and cert ids, user
 * type and id, name, school, mobile, head url, and class and teacher details. The class has only
 * getters and the default constructor, so its own code never sets a field; values arrive only from
 * outside, as by deserialization.
 */
package com.syretec.entity;

import java.io.Serializable;

/**
 * The login saved by older versions; MyApplication turns it into a LoginNew.
 */
public class Login implements Serializable {

	/**
	 * No serialVersionUID is declared, so Java computes one from the class shape. Changing its
	 * fields or methods can make earlier saved objects fail to deserialize.
	 */
	private String access_id;
	private String cert_id;
	private String user_type;
	private String user_id;
	private String name;
	private String school_id;
	private String school_name;
	private String mobile;
	private String head_url;
	private String class_id;
	private String class_name;
	private String teacher_rank;
	private String teacher_depart;

	public String getAccess_id() {
		return access_id;
	}

	public String getCert_id() {
		return cert_id;
	}

	public String getUser_type() {
		return user_type;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getName() {
		return name;
	}

	public String getSchool_id() {
		return school_id;
	}

	public String getSchool_name() {
		return school_name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getHead_url() {
		return head_url;
	}

	public String getClass_id() {
		return class_id;
	}

	public String getClass_name() {
		return class_name;
	}

	public String getTeacher_rank() {
		return teacher_rank;
	}

	public String getTeacher_depart() {
		return teacher_depart;
	}
}
