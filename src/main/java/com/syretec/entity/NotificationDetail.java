/*
 * A reply record holds the replier's id, name, type and head url, the addressee's id, name and
 * type, the text and the reply time. Getters expose the replier's side, some of it under two
 * names, but only the addressee's name; touser and touser_type have no getter.
 */
package com.syretec.entity;

/**
 * One reply under a notification.
 */
public class NotificationDetail {

	private String id;
	private String fromuser;
	private String fromname;
	private String fromuser_type;
	private String fromuser_head;
	private String touser;
	private String toname;
	private String touser_type;
	private String message;
	private String replytime;

	public NotificationDetail(String id, String fromuser, String fromname,
			String fromuser_type, String fromuser_head, String touser,
			String toname, String touser_type, String message,
			String replytime) {
		this.id = id;
		this.fromuser = fromuser;
		this.fromname = fromname;
		this.fromuser_type = fromuser_type;
		this.fromuser_head = fromuser_head;
		this.touser = touser;
		this.toname = toname;
		this.touser_type = touser_type;
		this.message = message;
		this.replytime = replytime;
	}

	public String getUserId() {
		return fromuser;
	}

	public String getUserName() {
		return fromname;
	}

	public String getName() {
		return fromname;
	}

	/**
	 * getType and getRole both return fromuser_type.
	 */
	public String getType() {
		return fromuser_type;
	}

	public String getRole() {
		return fromuser_type;
	}

	/**
	 * The name of the user this reply answers.
	 */
	public String getReplyName() {
		return toname;
	}

	public String getAvatar() {
		return fromuser_head;
	}

	public String getContent() {
		return message;
	}

	public String getTime() {
		return replytime;
	}
}
