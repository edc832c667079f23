/*
 * Holds a right-or-wrong exam as Gson reads it: title, subject id, exam time, deadline and write
 * date strings, and the RightAndwrongExameBco question list. Keys must match the JSON exactly, and
 * absent ones leave exameTime at 0 and the rest null. The model and its items are Serializable, so
 * the whole exam can be passed on in one piece.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RightWrongModel implements Serializable{

	@SerializedName("ExameTime")
	private int exameTime;

	@SerializedName("DeadlineForExamination")
	private String deadlineForExamination;

	@SerializedName("RightAndwrongExameBco")
	private List<RightAndwrongExameBcoItem> rightAndwrongExameBco;

	@SerializedName("Title")
	private String title;

	/**
	 * The field name starts with a capital letter, so the setter's lowercase parameter is a
	 * separate name and the assignment needs no this.
	 */
	@SerializedName("WriteDate")
	private String WriteDate;

	@SerializedName("SubjectId")
	private String SubjectId;

	public String getWriteDate() {
		return WriteDate;
	}

	public void setWriteDate(String writeDate) {
		WriteDate = writeDate;
	}

	public void setExameTime(int exameTime){
		this.exameTime = exameTime;
	}

	public int getExameTime(){
		return exameTime;
	}

	public void setDeadlineForExamination(String deadlineForExamination){
		this.deadlineForExamination = deadlineForExamination;
	}

	public String getSubjectId() {
		return SubjectId;
	}

	public void setSubjectId(String subjectId) {
		SubjectId = subjectId;
	}

	public String getDeadlineForExamination(){
		return deadlineForExamination;
	}

	public void setRightAndwrongExameBco(List<RightAndwrongExameBcoItem> rightAndwrongExameBco){
		this.rightAndwrongExameBco = rightAndwrongExameBco;
	}

	/**
	 * Returns the stored list, not a copy.
	 */
	public List<RightAndwrongExameBcoItem> getRightAndwrongExameBco(){
		return rightAndwrongExameBco;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	@Override
 	public String toString(){
		return 
			"RightWrongModel{" + 
			"exameTime = '" + exameTime + '\'' + 
			",deadlineForExamination = '" + deadlineForExamination + '\'' + 
			",rightAndwrongExameBco = '" + rightAndwrongExameBco + '\'' + 
			",title = '" + title + '\'' + 
			",writeDate = '" + WriteDate + '\'' +
			",SubjectId = '" + SubjectId + '\'' +
			"}";
		}
}
