/*
 * One right-or-wrong question as Gson maps it from the RightAndwrongExameBco array: question text,
 * answer string, degree and id. Missing keys leave answer and questions null and degree and id at
 * 0. It is Serializable, so a list of these can travel inside RightWrongModel.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RightAndwrongExameBcoItem implements Serializable{

	/**
	 * The answer is kept as raw text; nothing here turns it into a boolean.
	 */
	@SerializedName("Answer")
	private String answer;

	@SerializedName("Degree")
	private int degree;

	@SerializedName("Questions")
	private String questions;

	@SerializedName("Id")
	private int id;

	public void setAnswer(String answer){
		this.answer = answer;
	}

	public String getAnswer(){
		return answer;
	}

	public void setDegree(int degree){
		this.degree = degree;
	}

	public int getDegree(){
		return degree;
	}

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

	@Override
 	public String toString(){
		return 
			"RightAndwrongExameBcoItem{" + 
			"answer = '" + answer + '\'' + 
			",degree = '" + degree + '\'' + 
			",questions = '" + questions + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
