/*
 * Holds one written-question exam as Gson maps it from JSON: a title, subject id, exam time, two
 * date strings and a list of WhquestionBcoItem questions. Each SerializedName key must match the
 * JSON key exactly, including case, and a key absent from the JSON leaves the field at 0 or null.
 * Being Serializable, the whole object, list included, can travel through Java serialization such
 * as an Intent extra.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Model.Article_Exam_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArticleExamModel implements Serializable{

	@SerializedName("ExameTime")
	private int exameTime;

	@SerializedName("recevedate")
	private String recevedate;

	@SerializedName("Title")
	private String title;

	@SerializedName("WriteDate")
	private String writeDate;

	@SerializedName("whquestionBco")
	private List<WhquestionBcoItem> whquestionBco;

	@SerializedName("SubjectId")
	private String  SubjectId;

	public void setExameTime(int exameTime){
		this.exameTime = exameTime;
	}

	public int getExameTime(){
		return exameTime;
	}

	public void setRecevedate(String recevedate){
		this.recevedate = recevedate;
	}

	public String getRecevedate(){
		return recevedate;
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

	public void setWhquestionBco(List<WhquestionBcoItem> whquestionBco){
		this.whquestionBco = whquestionBco;
	}

	public String getSubjectId() {
		return SubjectId;
	}

	public void setSubjectId(String subjectId) {
		SubjectId = subjectId;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes made through it are seen by
	 * this model.
	 */
	public List<WhquestionBcoItem> getWhquestionBco(){
		return whquestionBco;
	}

	@Override
 	public String toString(){
		return 
			"ArticleExamModel{" + 
			"exameTime = '" + exameTime + '\'' + 
			",recevedate = '" + recevedate + '\'' + 
			",title = '" + title + '\'' + 
			",writeDate = '" + writeDate + '\'' + 
			",whquestionBco = '" + whquestionBco + '\'' +
			",SubjectId = '" + SubjectId + '\'' +
			"}";
		}
}
