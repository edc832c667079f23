/*
 * Holds eight values for one school record, seven strings and an int id, each with a plain getter
 * and setter. Setters store whatever they are given, null included, with no checks or conversion,
 * and fields start as null or 0 until set.
 */
package com.drarevel.misrel_mostaabal.Home.model;

public class SchoolInformations {

    private String dataSource;
    private String domainName;
    /**
     * Stays 0 when setId is never called.
     */
    private int id;
    private String initialCatalog;
    /**
     * Kept as a plain String like the other fields; getPassword returns exactly the value last
     * set.
     */
    private String password;
    private String schoolKey;
    private String user;
    private String schoolName;

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInitialCatalog() {
        return initialCatalog;
    }

    public void setInitialCatalog(String initialCatalog) {
        this.initialCatalog = initialCatalog;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSchoolKey() {
        return schoolKey;
    }

    public void setSchoolKey(String schoolKey) {
        this.schoolKey = schoolKey;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
