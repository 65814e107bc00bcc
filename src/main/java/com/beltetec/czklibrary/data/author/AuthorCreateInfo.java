/*
 * Plain holder for an author's profile (name, avatar, ID name and ID card number), sent and
 * received as JSON by the author-info calls, with Gson using the field names as keys and no checks
 * on any value.
 */
package com.beltetec.czklibrary.data.author;

public class AuthorCreateInfo {
    private String name;
    private String avatar;
    private String idName;
    private String idCardNumber;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }
}
