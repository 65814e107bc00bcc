/*
 * Holds a user id and picture, read through getters and null until filled.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class UserData implements Serializable {
    private String userId;
    private String userPic;

    public String getUserId() {
        return userId;
    }

    public String getUserPic() {
        return userPic;
    }
}
