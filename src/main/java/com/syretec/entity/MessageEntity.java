/*
 * Carries a received notification between screens as a Parcelable. writeToParcel writes its ten
 * string fields in one fixed order, and CREATOR reads them back in that order straight into the
 * constructor, whose parameters follow the same order. All three orders must stay in step, or
 * values land in the wrong fields. Getters expose most fields, some of them under several names.
 */
package com.syretec.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A received notification; passed to the detail screen in a Bundle.
 */
public class MessageEntity implements Parcelable {

	/**
	 * The field order here matches the constructor parameters and the parcel order.
	 */
	private String msgid;
	private String msgtype;
	private String from;
	private String fromname;
	private String head_url;
	private String text;
	private String media_image_url;
	private String media_voice_url;
	/**
	 * is_read travels through the parcel, but no getter returns it.
	 */
	private String is_read;
	private String sendtime;

	/**
	 * Rebuilds an object by reading ten strings in the order writeToParcel wrote them. Java
	 * evaluates arguments left to right, so the first readString fills msgid and the tenth fills
	 * sendtime.
	 */
	public static final Parcelable.Creator<MessageEntity> CREATOR = new Parcelable.Creator<MessageEntity>() {
		@Override
		public MessageEntity createFromParcel(Parcel in) {
			return new MessageEntity(in.readString(), in.readString(),
					in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString());
		}

		@Override
		public MessageEntity[] newArray(int size) {
			// Returns an array of the requested size, filled with nulls.
			return new MessageEntity[size];
		}
	};

	public MessageEntity(String msgid, String msgtype, String from,
			String fromname, String head_url, String text,
			String media_image_url, String media_voice_url, String is_read,
			String sendtime) {
		this.msgid = msgid;
		this.msgtype = msgtype;
		this.from = from;
		this.fromname = fromname;
		this.head_url = head_url;
		this.text = text;
		this.media_image_url = media_image_url;
		this.media_voice_url = media_voice_url;
		this.is_read = is_read;
		this.sendtime = sendtime;
	}

	public String getMsgId() {
		return msgid;
	}

	public String getMsgType() {
		return msgtype;
	}

	public String getSenderId() {
		return from;
	}

	public String getSenderName() {
		return fromname;
	}

	/**
	 * getSenderName and getFromName both return fromname; getHeadUrl, getAvatar and getAvatarUrl
	 * all return head_url.
	 */
	public String getFromName() {
		return fromname;
	}

	public String getHeadUrl() {
		return head_url;
	}

	public String getAvatar() {
		return head_url;
	}

	public String getAvatarUrl() {
		return head_url;
	}

	public String getContent() {
		return text;
	}

	/** Comma-separated image urls. */
	public String getImageUrls() {
		return media_image_url;
	}

	/** Comma-separated image urls. */
	public String getImages() {
		return media_image_url;
	}

	public String getVoiceUrl() {
		return media_voice_url;
	}

	public String getTime() {
		return sendtime;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes msgid, msgtype, from, fromname, head_url, text, media_image_url, media_voice_url,
		// is_read, sendtime in that order. A new field must go in at the same place here, in
		// createFromParcel and in the constructor.
		dest.writeString(msgid);
		dest.writeString(msgtype);
		dest.writeString(from);
		dest.writeString(fromname);
		dest.writeString(head_url);
		dest.writeString(text);
		dest.writeString(media_image_url);
		dest.writeString(media_voice_url);
		dest.writeString(is_read);
		dest.writeString(sendtime);
	}
}
