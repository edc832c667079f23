/*
 * Holds a multiple-choice exam as Gson reads it from JSON: title, subject id, exam time, write
 * date, a deadline string and the list of MultichoicItem questions under the key multichoic. Keys
 * must match the JSON text exactly, and absent keys leave exameTime at 0 and the other fields
 * null. Being Serializable, it can be handed on whole, because its items are Serializable as well.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MultiChoiceModel implements Serializable{

	@SerializedName("SubjectId")
	private String SubjectId;

	@SerializedName("ExameTime")
	private int exameTime;

	@SerializedName("multichoic")
	private List<MultichoicItem> multichoic;

	@SerializedName("DeadlineForExamination")
	private String deadlineForExamination;

	@SerializedName("Title")
	private String title;

	@SerializedName("WriteDate")
	private String writeDate;

	public String getSubjectId() {
		return SubjectId;
	}

	public void setSubjectId(String subjectId) {
		SubjectId = subjectId;
	}

	public void setExameTime(int exameTime){
		this.exameTime = exameTime;
	}

	public int getExameTime(){
		return exameTime;
	}

	public void setMultichoic(List<MultichoicItem> multichoic){
		this.multichoic = multichoic;
	}

	public List<MultichoicItem> getMultichoic(){
		return multichoic;
	}

	public void setDeadlineForExamination(String deadlineForExamination){
		this.deadlineForExamination = deadlineForExamination;
	}

	public String getDeadlineForExamination(){
		return deadlineForExamination;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setWriteDate(String writeDate){
		this.writeDate = writeDate;
	}

	public String getWriteDate(){
		return writeDate;
	}

	/**
	 * The list prints through each MultichoicItem's own toString, and a null field shows as null
	 * inside the quotes.
	 */
	@Override
 	public String toString(){
		return 
			"MultiChoiceModel{" + 
			"exameTime = '" + exameTime + '\'' + 
			",multichoic = '" + multichoic + '\'' + 
			",deadlineForExamination = '" + deadlineForExamination + '\'' + 
			",title = '" + title + '\'' + 
			",writeDate = '" + writeDate + '\'' +
			",SubjectId = '" + SubjectId + '\'' +
			"}";
		}
}
