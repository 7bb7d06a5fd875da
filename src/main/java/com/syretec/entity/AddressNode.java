/*
 * An address-book row holds a type code, a department id and name, and the list of members under
 * it. All four are set once in the constructor and only read afterwards.
 */
package com.syretec.entity;

import java.util.ArrayList;

/**
 * An address-book row: "1"/"3" section header, "2" department with its teachers, "4" class.
 */
public class AddressNode {

	private String type;
	private String departId;
	private String departName;
	/**
	 * getChildList returns this same list without copying it, so a caller that changes the list
	 * changes the row.
	 */
	private ArrayList<ClassMember> childList;

	public AddressNode(String type, String departId, String departName,
			ArrayList<ClassMember> childList) {
		this.type = type;
		this.departId = departId;
		this.departName = departName;
		this.childList = childList;
	}

	public String getType() {
		return type;
	}

	public String getDepartId() {
		return departId;
	}

	public String getDepartName() {
		return departName;
	}

	public ArrayList<ClassMember> getChildList() {
		return childList;
	}
}
