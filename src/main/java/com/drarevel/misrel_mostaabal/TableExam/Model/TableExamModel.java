/*
 * Wraps one server reply for the exam table: a text message, a status code and a single nested
 * Exametable, each filled by Gson from the named JSON key.
 */
package com.drarevel.misrel_mostaabal.TableExam.Model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TableExamModel{

	@SerializedName("Message")
	private String message;

	@SerializedName("exametable")
	private Exametable exametable;

	/**
	 * A primitive int, so it stays 0 when the reply has no RequestStatus key.
	 */
	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setExametable(Exametable exametable){
		this.exametable = exametable;
	}

	public Exametable getExametable(){
		return exametable;
	}

	public void setRequestStatus(int requestStatus){
		this.requestStatus = requestStatus;
	}

	public int getRequestStatus(){
		return requestStatus;
	}

	/**
	 * The nested record prints through Exametable.toString, or as null when absent.
	 */
	@Override
 	public String toString(){
		return 
			"TableExamModel{" + 
			"message = '" + message + '\'' + 
			",exametable = '" + exametable + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
