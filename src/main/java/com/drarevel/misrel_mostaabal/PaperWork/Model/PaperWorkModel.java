/*
 * Gson maps JSON "Notes" and "Attach" into two strings; absent keys leave them null.
 */
package com.drarevel.misrel_mostaabal.PaperWork.Model;

import com.google.gson.annotations.SerializedName;

public class PaperWorkModel{

	@SerializedName("Notes")
	private String notes;

	@SerializedName("Attach")
	private String attach;

	public String getNotes(){
		return notes;
	}

	public String getAttach(){
		return attach;
	}
}
