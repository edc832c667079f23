/*
 * Gson-mapped single absence holding a date string and a notes string. The absence table shows the
 * date cut before its first 'T' and shows the notes unchanged.
 */
package com.drarevel.misrel_mostaabal.Absence.Model;

import com.google.gson.annotations.SerializedName;

public class AbsencesItem{

	@SerializedName("AbsenceDate")
	private String absenceDate;

	@SerializedName("Notes")
	private String notes;

	public void setAbsenceDate(String absenceDate){
		this.absenceDate = absenceDate;
	}

	public String getAbsenceDate(){
		return absenceDate;
	}

	public void setNotes(String notes){
		this.notes = notes;
	}

	public String getNotes(){
		return notes;
	}

	@Override
 	public String toString(){
		return 
			"AbsencesItem{" + 
			"absenceDate = '" + absenceDate + '\'' + 
			",notes = '" + notes + '\'' + 
			"}";
		}
}
