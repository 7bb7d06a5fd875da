/*
 * One login identity, saved and restored with Java serialization. The full constructor fixes most
 * fields, and only is_curr_user and head_url have setters. Marking the current identity and
 * changing the avatar are therefore the only updates. The one-argument constructor builds a row
 * that holds only access_id and leaves every other field null.
 */
package com.syretec.entity;

import java.io.Serializable;

/**
 * One login identity of the user; the list of them is saved to a file by MyApplication.
 */
public class LoginNew implements Serializable {

	/**
	 * Fixed at 1 so that saved objects still read back after compatible changes to the class.
	 * Changing this number makes earlier saved objects unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The current-user flag is kept as a string and changed through setIs_curr_user.
	 */
	private String is_curr_user;
	private String access_id;
	/**
	 * cert_id, mobile, class_id and teacher_depart are stored and serialized, but no getter
	 * returns them.
	 */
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
	private String teacher_rank_desc;
	private String ebh_url;

	/**
	 * A placeholder row of the role list; access_id "-1" marks a title row.
	 */
	public LoginNew(String access_id) {
		// Only access_id is set, so every other getter returns null for such a row. Code that
		// reads a row built this way must not rely on those fields.
		this.access_id = access_id;
	}

	/**
	 * Takes all sixteen fields in declaration order. Every parameter is a String, so two swapped
	 * arguments still compile and end up in the wrong fields.
	 */
	public LoginNew(String is_curr_user, String access_id, String cert_id,
			String user_type, String user_id, String name, String school_id,
			String school_name, String mobile, String head_url,
			String class_id, String class_name, String teacher_rank,
			String teacher_depart, String teacher_rank_desc, String ebh_url) {
		this.is_curr_user = is_curr_user;
		this.access_id = access_id;
		this.cert_id = cert_id;
		this.user_type = user_type;
		this.user_id = user_id;
		this.name = name;
		this.school_id = school_id;
		this.school_name = school_name;
		this.mobile = mobile;
		this.head_url = head_url;
		this.class_id = class_id;
		this.class_name = class_name;
		this.teacher_rank = teacher_rank;
		this.teacher_depart = teacher_depart;
		this.teacher_rank_desc = teacher_rank_desc;
		this.ebh_url = ebh_url;
	}

	public String getIs_curr_user() {
		return is_curr_user;
	}

	public void setIs_curr_user(String is_curr_user) {
		this.is_curr_user = is_curr_user;
	}

	public String getAccess_id() {
		return access_id;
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

	public String getHead_url() {
		return head_url;
	}

	/**
	 * Changes only this object's field.
	 */
	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public String getClass_name() {
		return class_name;
	}

	public String getTeacher_rank() {
		return teacher_rank;
	}

	public String getTeacher_rank_desc() {
		return teacher_rank_desc;
	}

	public String getEbh_url() {
		return ebh_url;
	}
}
