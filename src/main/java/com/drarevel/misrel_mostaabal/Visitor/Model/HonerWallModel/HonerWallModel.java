/*
 * Holds one nine-field record that Gson reads from JSON. The keys mix letter cases, so each field
 * fills only when the JSON uses exactly the spelling in its annotation. The setters and getters
 * only pass values through, and toString dumps every field for logging.
 */
package com.drarevel.misrel_mostaabal.Visitor.Model.HonerWallModel;

import com.google.gson.annotations.SerializedName;

public class HonerWallModel{

	/**
	 * This key and the next three start with a capital letter, while "rank", "statue",
	 * "description" and "id" are all lower case. A JSON key in the other case, such as "Rank",
	 * would leave the field at its default.
	 */
	@SerializedName("SubPhaseName")
	private String subPhaseName;

	@SerializedName("Stuname")
	private String stuname;

	@SerializedName("Englishname")
	private String englishname;

	@SerializedName("ClassName")
	private String className;

	/**
	 * This is a primitive int, so a missing "rank" gives 0, which looks the same as a real rank of
	 * 0; string fields with missing keys stay null instead.
	 */
	@SerializedName("rank")
	private int rank;

	@SerializedName("statue")
	private String statue;

	@SerializedName("description")
	private String description;

	/**
	 * This also defaults to 0 when the "id" key is absent.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("PhaseName")
	private String phaseName;

	public void setSubPhaseName(String subPhaseName){
		this.subPhaseName = subPhaseName;
	}

	public String getSubPhaseName(){
		return subPhaseName;
	}

	public void setStuname(String stuname){
		this.stuname = stuname;
	}

	public String getStuname(){
		return stuname;
	}

	public void setEnglishname(String englishname){
		this.englishname = englishname;
	}

	public String getEnglishname(){
		return englishname;
	}

	public void setClassName(String className){
		this.className = className;
	}

	public String getClassName(){
		return className;
	}

	public void setRank(int rank){
		this.rank = rank;
	}

	public int getRank(){
		return rank;
	}

	public void setStatue(String statue){
		this.statue = statue;
	}

	public String getStatue(){
		return statue;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setPhaseName(String phaseName){
		this.phaseName = phaseName;
	}

	public String getPhaseName(){
		return phaseName;
	}

	/**
	 * Lists all nine fields in declaration order, each in single quotes, the ints included, with
	 * null strings shown as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"HonerWallModel{" + 
			"subPhaseName = '" + subPhaseName + '\'' + 
			",stuname = '" + stuname + '\'' + 
			",englishname = '" + englishname + '\'' + 
			",className = '" + className + '\'' + 
			",rank = '" + rank + '\'' + 
			",statue = '" + statue + '\'' + 
			",description = '" + description + '\'' + 
			",id = '" + id + '\'' + 
			",phaseName = '" + phaseName + '\'' + 
			"}";
		}
}
