/*
 * A feed entry keeps the server's fields as strings. Only the unread count can change after
 * construction, through markAsRead.
 */
package com.syretec.entity;

/**
 * One entry of the message feed.
 */
public class FeedMessage {

	private String msgid;
	private String title;
	private String content;
	private String thumb_url;
	/**
	 * The unread count is kept as text, such as "3"; markAsRead sets it to "0".
	 */
	private String un_read;
	private String time;
	private String type;
	private String extras;

	public FeedMessage(String msgid, String title, String content,
			String thumb_url, String un_read, String time, String type,
			String extras) {
		this.msgid = msgid;
		this.title = title;
		this.content = content;
		this.thumb_url = thumb_url;
		this.un_read = un_read;
		this.time = time;
		this.type = type;
		this.extras = extras;
	}

	public String getId() {
		return msgid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImageUrl() {
		return thumb_url;
	}

	public String getUnreadCount() {
		return un_read;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	/**
	 * Returns the same type field as getType; there is no separate url type field.
	 */
	public String getUrlType() {
		return type;
	}

	/** The extras JSON text. */
	public String getParams() {
		// The text is returned as stored; nothing here parses it.
		return extras;
	}

	/** Clears the unread count, which hides the badge. */
	public void markAsRead() {
		un_read = "0";
	}
}
