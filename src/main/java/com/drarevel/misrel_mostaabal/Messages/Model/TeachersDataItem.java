/*
 * Gson maps JSON "Name" and "Id" into these fields; absent keys leave null and 0.
 */
package com.drarevel.misrel_mostaabal.Messages.Model;

import com.google.gson.annotations.SerializedName;

public class TeachersDataItem{

	@SerializedName("Name")
	private String name;

	@SerializedName("Id")
	private int id;

	public String getName(){
		return name;
	}

	public int getId(){
		return id;
	}
}
