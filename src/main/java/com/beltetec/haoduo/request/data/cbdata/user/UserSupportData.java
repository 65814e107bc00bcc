/*
 * Pairs a UserSimpleData with an int count and a type string; getUser returns null until the field
 * holds a user.
 */
package com.beltetec.haoduo.request.data.cbdata.user;

import java.io.Serializable;

public class UserSupportData implements Serializable {
    private int count;
    private String type;
    private UserSimpleData user;

    public int getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    public UserSimpleData getUser() {
        return user;
    }
}
