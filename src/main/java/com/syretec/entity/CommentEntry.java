package com.syretec.entity;

/**
 * One reply received by the user, shown in the reply list.
 */
public class CommentEntry {

	private String id;
	private String msgid;
	private String msgtype;
	private String fromuser;
	private String fromname;
	private String fromuser_type;
	private String fromuser_head;
	private String message;
	private String replytime;

	/**
	 * Nine strings in a fixed order. Since all of them are String, swapping two still compiles and
	 * mixes up the fields.
	 */
	public CommentEntry(String id, String msgid, String msgtype,
			String fromuser, String fromname, String fromuser_type,
			String fromuser_head, String message, String replytime) {
		this.id = id;
		this.msgid = msgid;
		this.msgtype = msgtype;
		this.fromuser = fromuser;
		this.fromname = fromname;
		this.fromuser_type = fromuser_type;
		this.fromuser_head = fromuser_head;
		this.message = message;
		this.replytime = replytime;
	}

	/** The id of the message replied to. */
	public String getMsgId() {
		return msgid;
	}

	/** The type of the message replied to. */
	public String getMsgType() {
		return msgtype;
	}

	/** The user type of the replier. */
	public String getUserType() {
		return fromuser_type;
	}

	public String getUserId() {
		return fromuser;
	}

	/**
	 * getUserName and getName both return fromname.
	 */
	public String getUserName() {
		return fromname;
	}

	public String getName() {
		return fromname;
	}

	public String getHeadUrl() {
		return fromuser_head;
	}

	public String getContent() {
		return message;
	}

	public String getTime() {
		return replytime;
	}
}
