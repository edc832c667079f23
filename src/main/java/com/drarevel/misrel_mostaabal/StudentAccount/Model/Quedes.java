/*
 * Holds the totals part of a student-account reply together with its list of QuedApiItem entries;
 * Gson fills it as the Quedes member of AccountStudentModel and builds each list element from the
 * QuedApi array.
 */
package com.drarevel.misrel_mostaabal.StudentAccount.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model class to hold the response of the API.
 */

public class Quedes{

	@SerializedName("TotalQuedAmountD")
	private double totalQuedAmountD;

	@SerializedName("TotalQuedAmountC")
	private double totalQuedAmountC;

	@SerializedName("Total")
	private double total;

	/**
	 * Null when the QuedApi key is absent or null; the getter hands back this same list, so
	 * changes a caller makes to it show here too.
	 */
	@SerializedName("QuedApi")
	private List<QuedApiItem> quedApi;

	public void setTotalQuedAmountD(double totalQuedAmountD) {
		this.totalQuedAmountD = totalQuedAmountD;
	}

	public double getTotalQuedAmountD() {
		return totalQuedAmountD;
	}

	public void setTotalQuedAmountC(double totalQuedAmountC) {
		this.totalQuedAmountC = totalQuedAmountC;
	}

	public double getTotalQuedAmountC() {
		return totalQuedAmountC;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double getTotal() {
		return total;
	}

	public void setQuedApi(List<QuedApiItem> quedApi) {
		this.quedApi = quedApi;
	}

	public List<QuedApiItem> getQuedApi() {
		return quedApi;
	}

	@Override
	public String toString() {
		return 
			"Quedes{" + 
			"totalQuedAmountD = '" + totalQuedAmountD + '\'' + 
			",totalQuedAmountC = '" + totalQuedAmountC + '\'' + 
			",total = '" + total + '\'' + 
			",quedApi = '" + quedApi + '\'' + 
			"}";
		}
}
