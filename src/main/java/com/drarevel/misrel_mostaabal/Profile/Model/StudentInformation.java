/*
 * One Gson class serves as both the response envelope and the student record: the envelope's
 * Message and RequestStatus keys sit beside a StudentInformation key that is parsed into another
 * instance of this same class, which then carries the department, phase, subphase, class, name and
 * id. On the outer object the record fields stay null or 0 unless the JSON also puts them at the
 * top level. On the inner object the envelope fields likewise stay empty unless present there.
 */
package com.drarevel.misrel_mostaabal.Profile.Model;

import com.google.gson.annotations.SerializedName;

public class StudentInformation{

	@SerializedName("StudentInformation")
	private StudentInformation studentInformation;

	@SerializedName("Message")
	private String message;

	@SerializedName("RequestStatus")
	private int requestStatus;

	@SerializedName("Department")
	private String department;

	@SerializedName("Phase")
	private String phase;

	@SerializedName("SubPhase")
	private String subPhase;

	@SerializedName("Class")
	private String Class;

	@SerializedName("StudentName")
	private String studentName;

	/**
	 * Held as a double, so a whole id of 12 comes back from getStudentId as 12.0 and prints that
	 * way in toString.
	 */
	@SerializedName("StudentId")
	private double studentId;

	public void setStudentInformation(StudentInformation studentInformation){
		this.studentInformation = studentInformation;
	}

	public StudentInformation getStudentInformation(){
		return studentInformation;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setRequestStatus(int requestStatus){
		this.requestStatus = requestStatus;
	}

	public int getRequestStatus(){
		return requestStatus;
	}

	public void setDepartment(String department){
		this.department = department;
	}

	public String getDepartment(){
		return department;
	}

	public void setPhase(String phase){
		this.phase = phase;
	}

	public String getPhase(){
		return phase;
	}

	public void setSubPhase(String subPhase){
		this.subPhase = subPhase;
	}

	public String getSubPhase(){
		return subPhase;
	}

	public void setClass(String Class){
		this.Class = Class;
	}

	/**
	 * Named getStudentClass rather than getClass, since a no-argument getClass would clash with
	 * the final Object.getClass().
	 */
	public String getStudentClass(){
		return Class;
	}

	public void setStudentName(String studentName){
		this.studentName = studentName;
	}

	public String getStudentName(){
		return studentName;
	}

	public void setStudentId(double studentId){
		this.studentId = studentId;
	}

	public double getStudentId(){
		return studentId;
	}

	@Override
 	public String toString(){
		return 
			"StudentInformation{" + 
			"studentInformation = '" + studentInformation + '\'' + 
			",message = '" + message + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			",department = '" + department + '\'' + 
			",phase = '" + phase + '\'' + 
			",subPhase = '" + subPhase + '\'' + 
			",class = '" + Class + '\'' + 
			",studentName = '" + studentName + '\'' + 
			",studentId = '" + studentId + '\'' + 
			"}";
		}
}
