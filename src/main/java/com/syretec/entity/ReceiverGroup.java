/*
 * A recent send: the receiver label, person count and time as strings, plus the list of targets it
 * went to.
 */
package com.syretec.entity;

import java.util.ArrayList;

/**
 * A recent group of receivers, with the targets it was sent to.
 */
public class ReceiverGroup {

	private String toname;
	private String person_num;
	private String time;
	/**
	 * getTargets returns this list itself, not a copy, so changes made through it show here.
	 */
	private ArrayList<ContactTarget> toids;

	public ReceiverGroup(String toname, String person_num, String time,
			ArrayList<ContactTarget> toids) {
		this.toname = toname;
		this.person_num = person_num;
		this.time = time;
		this.toids = toids;
	}

	public String getName() {
		return toname;
	}

	public String getCount() {
		return person_num;
	}

	public String getTime() {
		return time;
	}

	public ArrayList<ContactTarget> getTargets() {
		return toids;
	}
}
