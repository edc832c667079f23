/*
 * One written question from an exam's whquestionBco array, holding the question text and its
 * numeric id as Gson maps them.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Model.Article_Exam_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WhquestionBcoItem implements Serializable{

	@SerializedName("Questions")
	private String questions;

	@SerializedName("Id")
	private int id;

	public void setQuestions(String questions){
		this.questions = questions;
	}

	public String getQuestions(){
		return questions;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	/**
	 * The int id is wrapped in quotes too, so an id of 7 prints as id = '7'.
	 */
	@Override
 	public String toString(){
		return 
			"WhquestionBcoItem{" + 
			"questions = '" + questions + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
