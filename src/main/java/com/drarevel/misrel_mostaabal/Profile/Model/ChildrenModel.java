/*
 * Gson target for a response carrying a message, a request status and the list of students whose
 * names Children_Recycler shows. Each @SerializedName gives the exact JSON key; a key missing from
 * the JSON leaves its field null, or 0 for requestStatus.
 */
package com.drarevel.misrel_mostaabal.Profile.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChildrenModel{

	@SerializedName("Message")
	private String message;

	@SerializedName("Students")
	private List<StudentsItem> students;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setStudents(List<StudentsItem> students){
		this.students = students;
	}

	public List<StudentsItem> getStudents(){
		return students;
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
			"ChildrenModel{" + 
			"message = '" + message + '\'' + 
			",students = '" + students + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
