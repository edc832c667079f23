/*
 * Gson response wrapper that carries one Lesson under the key Lesson, a text message under Message
 * and a numeric status under RequestStatus.
 */
package com.drarevel.misrel_mostaabal.TimeTable.Model;

import com.google.gson.annotations.SerializedName;

public class TableModel {

    public Lesson getLesson() {
        return Lesson;
    }

    public void setLesson(Lesson lesson) {
        Lesson = lesson;
    }


    @SerializedName("Lesson")
    private Lesson Lesson;
    @SerializedName("Message")
	private String message;

	/**
	 * This stays 0 when RequestStatus is missing from the JSON.
	 */
	@SerializedName("RequestStatus")
	private int requestStatus;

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

	@Override
 	public String toString(){
		// The Lesson field is not part of this text, so logging this object does not show the
		// lesson.
		return 
			"TableModel{" +
			"message = '" + message + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
