/*
 * Plain data holder that Gson fills from the JSON object under the "ContactUsData" key of the
 * contact-us response, which ContactUsModel nests. Each field is bound to a capitalised JSON key
 * through @SerializedName, so renaming a Java field changes nothing on the wire, while editing an
 * annotation string changes which key is read. Getters and setters only read and write the fields
 * and do no checking, so any key missing from the JSON leaves its field null. toString joins every
 * field into one line for logging.
 */
package com.drarevel.misrel_mostaabal.Contact_Us.model;

import com.google.gson.annotations.SerializedName;

/**
 * Silences warnings for accessors that nothing calls, because Gson writes the fields directly by
 * reflection rather than through the setters.
 */
@SuppressWarnings("unused")
public class ContactUsData {

    /**
     * Typed as Object, so Gson picks the Java type from the JSON value itself: a string becomes a
     * String, a number a Double, a nested object a Map and an array a List, while null stays null.
     * Callers must check the runtime type before casting.
     */
    @SerializedName("Policy")
    private Object policy;

    @SerializedName("Address")
    private String address;

    /**
     * Key matching is exact, so the spelling and case in each annotation, such as "Edaraen" here,
     * must equal the server's key.
     */
    @SerializedName("Edaraen")
    private String edaraen;

    @SerializedName("Governrate")
    private String governrate;

    @SerializedName("Twitter")
    private String twitter;

    @SerializedName("Website")
    private String website;

    @SerializedName("Edara")
    private String edara;

    /**
     * Latitude and Longitude stay as text exactly as sent, so a caller needing coordinates must
     * parse them, for example Double.parseDouble("30.05") gives 30.05, and must handle null or
     * non-numeric text.
     */
    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("City")
    private String city;

    @SerializedName("Governrateen")
    private String governrateen;

    @SerializedName("Longitude")
    private String longitude;

    @SerializedName("Logo")
    private String logo;

    /**
     * Mobile1 and Mobile2 come from two separate keys, and either may be absent and therefore
     * null.
     */
    @SerializedName("Mobile1")
    private String mobile1;

    @SerializedName("Mobile2")
    private String mobile2;

    /**
     * Target is Object-typed like Policy, so the same runtime-type check applies before use.
     */
    @SerializedName("Target")
    private Object target;

    @SerializedName("Mail")
    private String mail;

    @SerializedName("Phone")
    private String phone;

    @SerializedName("Youtube")
    private String youtube;

    @SerializedName("Instagram")
    private String instagram;

    /**
     * Vission is also Object-typed. The annotation keeps the key's own spelling, because any other
     * spelling would no longer match and the field would stay null.
     */
    @SerializedName("Vission")
    private Object vission;

    @SerializedName("Domain")
    private String domain;

    @SerializedName("Fax")
    private String fax;

    @SerializedName("Facebook")
    private String facebook;

    public void setPolicy(Object policy) {
        this.policy = policy;
    }

    public Object getPolicy() {
        return policy;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setEdaraen(String edaraen) {
        this.edaraen = edaraen;
    }

    public String getEdaraen() {
        return edaraen;
    }

    public void setGovernrate(String governrate) {
        this.governrate = governrate;
    }

    public String getGovernrate() {
        return governrate;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getWebsite() {
        return website;
    }

    public void setEdara(String edara) {
        this.edara = edara;
    }

    public String getEdara() {
        return edara;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setGovernrateen(String governrateen) {
        this.governrateen = governrateen;
    }

    public String getGovernrateen() {
        return governrateen;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMail() {
        return mail;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setVission(Object vission) {
        this.vission = vission;
    }

    public Object getVission() {
        return vission;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFax() {
        return fax;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getFacebook() {
        return facebook;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null'. Object-typed
        // fields print through their own toString, which means a Map appears as {key=value} inside
        // the quotes.
        return
                "ContactUsData{" +
                        "policy = '" + policy + '\'' +
                        ",address = '" + address + '\'' +
                        ",edaraen = '" + edaraen + '\'' +
                        ",governrate = '" + governrate + '\'' +
                        ",twitter = '" + twitter + '\'' +
                        ",website = '" + website + '\'' +
                        ",edara = '" + edara + '\'' +
                        ",latitude = '" + latitude + '\'' +
                        ",city = '" + city + '\'' +
                        ",governrateen = '" + governrateen + '\'' +
                        ",longitude = '" + longitude + '\'' +
                        ",logo = '" + logo + '\'' +
                        ",mobile1 = '" + mobile1 + '\'' +
                        ",mobile2 = '" + mobile2 + '\'' +
                        ",target = '" + target + '\'' +
                        ",mail = '" + mail + '\'' +
                        ",phone = '" + phone + '\'' +
                        ",youtube = '" + youtube + '\'' +
                        ",instagram = '" + instagram + '\'' +
                        ",vission = '" + vission + '\'' +
                        ",domain = '" + domain + '\'' +
                        ",fax = '" + fax + '\'' +
                        ",facebook = '" + facebook + '\'' +
                        "}";
    }
}
