/*
 * Response body of the GetVote request. Vote checks RequestStatus first: 200 means votes holds a
 * poll to show, 500 means there is none, and any other value, including 0 when the key is absent,
 * changes nothing. Message is mapped but never read there.
 */
package com.drarevel.misrel_mostaabal.Votes.Model;

import com.google.gson.annotations.SerializedName;

public class VotingModel {
	@SerializedName("Message")
	private String message;

	@SerializedName("Votes")
	private Votes votes;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setVotes(Votes votes) {
		this.votes = votes;
	}

	public Votes getVotes() {
		return votes;
	}

	public void setRequestStatus(int requestStatus) {
		this.requestStatus = requestStatus;
	}

	public int getRequestStatus() {
		return requestStatus;
	}

	@Override
	public String toString() {
		return
				"VotingModel{" +
						"message = '" + message + '\'' +
						",votes = '" + votes + '\'' +
						",requestStatus = '" + requestStatus + '\'' +
						"}";
	}
}
