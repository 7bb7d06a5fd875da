/*
 * Carries a sent notification as a Parcelable. writeToParcel writes eight strings in field order,
 * and CREATOR reads them back in the same order into the constructor, whose parameters match.
 * These three orders must agree. tonum is kept and parceled, but no getter returns it.
 */
package com.syretec.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sent notification; passed to the detail screen in a Bundle.
 */
public class MessageEntity2 implements Parcelable {

	private String msgid;
	private String msgtype;
	private String toname;
	private String tonum;
	private String text;
	private String media_image_url;
	private String media_voice_url;
	private String sendtime;

	public static final Parcelable.Creator<MessageEntity2> CREATOR = new Parcelable.Creator<MessageEntity2>() {
		@Override
		public MessageEntity2 createFromParcel(Parcel in) {
			// Java evaluates these arguments left to right, so the first read goes to msgid and
			// the eighth to sendtime.
			return new MessageEntity2(in.readString(), in.readString(),
					in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString(), in.readString());
		}

		@Override
		public MessageEntity2[] newArray(int size) {
			return new MessageEntity2[size];
		}
	};

	public MessageEntity2(String msgid, String msgtype, String toname,
			String tonum, String text, String media_image_url,
			String media_voice_url, String sendtime) {
		this.msgid = msgid;
		this.msgtype = msgtype;
		this.toname = toname;
		this.tonum = tonum;
		this.text = text;
		this.media_image_url = media_image_url;
		this.media_voice_url = media_voice_url;
		this.sendtime = sendtime;
	}

	/**
	 * getId and getMsgId both return msgid; getTime and getSendTime both return sendtime.
	 */
	public String getId() {
		return msgid;
	}

	public String getMsgId() {
		return msgid;
	}

	public String getMsgType() {
		return msgtype;
	}

	public String getToName() {
		return toname;
	}

	public String getContent() {
		return text;
	}

	/** Comma-separated image urls. */
	public String getImageUrls() {
		return media_image_url;
	}

	public String getVoiceUrl() {
		return media_voice_url;
	}

	public String getTime() {
		return sendtime;
	}

	public String getSendTime() {
		return sendtime;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes msgid, msgtype, toname, tonum, text, media_image_url, media_voice_url, sendtime,
		// the order in which createFromParcel reads them.
		dest.writeString(msgid);
		dest.writeString(msgtype);
		dest.writeString(toname);
		dest.writeString(tonum);
		dest.writeString(text);
		dest.writeString(media_image_url);
		dest.writeString(media_voice_url);
		dest.writeString(sendtime);
	}
}
