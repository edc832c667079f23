/*
 * Wraps a news response read by Gson: a message, a list of news items of the visitor news-details
 * type, and a numeric request status.
 */
package com.drarevel.misrel_mostaabal.Home.model;

import com.drarevel.misrel_mostaabal.Visitor.Model.NewsDetails.NewsDetailsModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsModel {

    @SerializedName("Message")
    private String message;

    @SerializedName("News")
    private List<NewsDetailsModel> news;

    @SerializedName("RequestStatus")
    private int requestStatus;

    public List<NewsDetailsModel> getNews() {
        return news;
    }

    public int getRequestStatus() {
        return requestStatus;
    }
}
