/*
 * One multiple-choice question as Gson maps it: question text, four choice strings, the answer
 * string, a degree, an id and a write date. Each SerializedName key must equal the JSON key
 * exactly; a key that differs leaves its field null, or 0 for degree and id.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MultichoicItem implements Serializable{

	@SerializedName("Answer")
	private String answer;

	@SerializedName("ThirdChoice")
	private String thirdChoice;

	@SerializedName("FourthChoice")
	private String fourthChoice;

	/**
	 * Degree is an int, so a JSON number with a fraction part makes the Gson parse fail rather
	 * than round.
	 */
	@SerializedName("Degree")
	private int degree;

	@SerializedName("Questions")
	private String questions;

	/**
	 * Typed Object, so Gson stores whatever JSON value arrives: a string becomes a String, a
	 * number a Double, an object a map, and null stays null. Callers must check the type before
	 * casting.
	 */
	@SerializedName("WriteDate")
	private Object writeDate;

	@SerializedName("Id")
	private int id;

	@SerializedName("SecoundChoice")
	private String secoundChoice;

	@SerializedName("FirstChoice")
	private String firstChoice;

	public void setAnswer(String answer){
		this.answer = answer;
	}

	public String getAnswer(){
		return answer;
	}

	public void setThirdChoice(String thirdChoice){
		this.thirdChoice = thirdChoice;
	}

	public String getThirdChoice(){
		return thirdChoice;
	}

	public void setFourthChoice(String fourthChoice){
		this.fourthChoice = fourthChoice;
	}

	public String getFourthChoice(){
		return fourthChoice;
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

	public void setWriteDate(Object writeDate){
		this.writeDate = writeDate;
	}

	public Object getWriteDate(){
		return writeDate;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setSecoundChoice(String secoundChoice){
		this.secoundChoice = secoundChoice;
	}

	public String getSecoundChoice(){
		return secoundChoice;
	}

	public void setFirstChoice(String firstChoice){
		this.firstChoice = firstChoice;
	}

	public String getFirstChoice(){
		return firstChoice;
	}

	/**
	 * Lists every field wrapped in quotes, with writeDate printed through its own toString.
	 */
	@Override
 	public String toString(){
		return 
			"MultichoicItem{" + 
			"answer = '" + answer + '\'' + 
			",thirdChoice = '" + thirdChoice + '\'' + 
			",fourthChoice = '" + fourthChoice + '\'' + 
			",degree = '" + degree + '\'' + 
			",questions = '" + questions + '\'' + 
			",writeDate = '" + writeDate + '\'' + 
			",id = '" + id + '\'' + 
			",secoundChoice = '" + secoundChoice + '\'' + 
			",firstChoice = '" + firstChoice + '\'' + 
			"}";
		}
}
