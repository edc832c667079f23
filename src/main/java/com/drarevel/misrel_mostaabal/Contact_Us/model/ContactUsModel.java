/*
 * Top-level envelope of the contact-us response: Gson reads the "Message", "ContactUsData" and
 * "RequestStatus" keys into these three fields, and the payload object is nested as a
 * ContactUsData.
 */
package com.drarevel.misrel_mostaabal.Contact_Us.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ContactUsModel {

    @SerializedName("Message")
    private String message;

    @SerializedName("ContactUsData")
    private ContactUsData contactUsData;

    /**
     * Being a primitive int, a missing "RequestStatus" key leaves this at 0 rather than null, so a
     * comparison with 200 simply fails.
     */
    @SerializedName("RequestStatus")
    private int requestStatus;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setContactUsData(ContactUsData contactUsData) {
        this.contactUsData = contactUsData;
    }

    public ContactUsData getContactUsData() {
        return contactUsData;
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
                "ContactUsModel{" +
                        "message = '" + message + '\'' +
                        ",contactUsData = '" + contactUsData + '\'' +
                        ",requestStatus = '" + requestStatus + '\'' +
                        "}";
    }
}
