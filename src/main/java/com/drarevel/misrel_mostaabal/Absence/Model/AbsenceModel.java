/*
 * Gson-mapped body of the absence request, holding a message, the list of absence items and a
 * numeric request status under the JSON keys named in each annotation. The absence screen reads
 * only the list; it checks neither the status nor the message.
 */
package com.drarevel.misrel_mostaabal.Absence.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbsenceModel{

	@SerializedName("Message")
	private String message;

	@SerializedName("Absences")
	private List<AbsencesItem> absences;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setAbsences(List<AbsencesItem> absences){
		this.absences = absences;
	}

	public List<AbsencesItem> getAbsences(){
		return absences;
	}

	public void setRequestStatus(int requestStatus){
		this.requestStatus = requestStatus;
	}

	public int getRequestStatus(){
		return requestStatus;
	}

	@Override
 	public String toString(){
		return 
			"AbsenceModel{" + 
			"message = '" + message + '\'' + 
			",absences = '" + absences + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
