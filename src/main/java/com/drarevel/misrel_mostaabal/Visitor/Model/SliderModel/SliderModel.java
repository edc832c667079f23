/*
 * Holds one slider entry mapped by Gson from JSON keys with the same names as the news item: a
 * photo string, an int id, and English and Arabic name and description. The keys in
 * @SerializedName must match the JSON exactly. Any key that is absent leaves its string at null
 * and the id at 0.
 */
package com.drarevel.misrel_mostaabal.Visitor.Model.SliderModel;

import com.google.gson.annotations.SerializedName;

public class SliderModel {
	@SerializedName("Description")
	private String description;

	@SerializedName("Photo")
	private String photo;

	@SerializedName("Id")
	private int id;

	@SerializedName("DescriptionAr")
	private String descriptionAr;

	@SerializedName("Name")
	private String name;

	@SerializedName("NameAr")
	private String nameAr;

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhoto() {
		return photo;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setDescriptionAr(String descriptionAr) {
		this.descriptionAr = descriptionAr;
	}

	public String getDescriptionAr() {
		return descriptionAr;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setNameAr(String nameAr) {
		this.nameAr = nameAr;
	}

	public String getNameAr() {
		return nameAr;
	}

	/**
	 * Every field is quoted alike, so an unset id shows as id = '0' and an unset string shows as
	 * 'null'.
	 */
	@Override
	public String toString() {
		return
				"SliderModel{" +
						"description = '" + description + '\'' +
						",photo = '" + photo + '\'' +
						",id = '" + id + '\'' +
						",descriptionAr = '" + descriptionAr + '\'' +
						",name = '" + name + '\'' +
						",nameAr = '" + nameAr + '\'' +
						"}";
	}
}
