/*
 * Holds one record that Gson builds from JSON. Gson matches each @SerializedName key exactly,
 * letter case included, and writes the private fields directly. The setters and getters only
 * expose those fields, and toString prints all six of them for logging.
 */
package com.drarevel.misrel_mostaabal.Visitor.Model.AboutUsModel;

import com.google.gson.annotations.SerializedName;

public class AboutUsDetailsModel{

	@SerializedName("ParagrapheAr")
	private String paragrapheAr;

	@SerializedName("Photo")
	private String photo;

	/**
	 * If the "Id" key is missing this stays 0, and any missing string key leaves its field null,
	 * so callers must handle both defaults.
	 */
	@SerializedName("Id")
	private int id;

	@SerializedName("Paragraphe")
	private String paragraphe;

	@SerializedName("Name")
	private String name;

	@SerializedName("NameAr")
	private String nameAr;

	public void setParagrapheAr(String paragrapheAr){
		this.paragrapheAr = paragrapheAr;
	}

	public String getParagrapheAr(){
		return paragrapheAr;
	}

	public void setPhoto(String photo){
		this.photo = photo;
	}

	public String getPhoto(){
		return photo;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setParagraphe(String paragraphe){
		this.paragraphe = paragraphe;
	}

	public String getParagraphe(){
		return paragraphe;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setNameAr(String nameAr){
		this.nameAr = nameAr;
	}

	public String getNameAr(){
		return nameAr;
	}

	/**
	 * Every value is wrapped in single quotes, the int id included, and a null string prints as
	 * 'null', so the output is for reading rather than parsing.
	 */
	@Override
 	public String toString(){
		return 
			"AboutUsDetailsModel{" + 
			"paragrapheAr = '" + paragrapheAr + '\'' + 
			",photo = '" + photo + '\'' + 
			",id = '" + id + '\'' + 
			",paragraphe = '" + paragraphe + '\'' + 
			",name = '" + name + '\'' + 
			",nameAr = '" + nameAr + '\'' + 
			"}";
		}
}
