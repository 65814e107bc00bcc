/*
 * Represents another user's profile as parsed from a JSON object. SetData fills the inherited user
 * fields plus a popularity count and topic id. IsMyUserID compares an id with the logged-in user's
 * id from UserCenter. Clean empties the profile so the object can be reused.
 */
package com.prisavia.everyimage.data;

import android.content.Context;

import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserData;

import org.json.JSONObject;

/**
 * 他人UserData的数据
 */
public class OtherUserData extends UserData{
    public String m_sLinkNum="";
    public JSONObject m_JsonComic=null;

    public void SetLinkNum(String linknum){m_sLinkNum=linknum;}
    public String GetLinkNum(){return m_sLinkNum;}

    /**
     * Compares the given id with the current UserCenter user's id. A null Userid gives false
     * rather than an exception.
     */
    public boolean IsMyUserID(Context context,String Userid){
        String sid=UserCenter.GetInstance(context).GetUserData().GetID();
        return sid.equals(Userid);
    }

    public JSONObject GetComicJson(){
        return m_JsonComic;
    }

    /**
     * Reads "hot" into the link count. Missing keys become empty strings through optString.
     */
    public void SetData(JSONObject jsonObject){
        m_JsonComic=jsonObject;
        SetID(jsonObject.optString("user_id"));
        SetName(jsonObject.optString("user_nickname"));
        SetPicUrl(jsonObject.optString("user_pic"));
        SetLinkNum(jsonObject.optString("hot"));
        setTopic_id(jsonObject.optString("topic_id"));
    }

    /**
     * Resets the id, name, picture URL and link count and drops the JSON. The topic id set by
     * SetData is not touched here.
     */
    public void Clean(){
        m_JsonComic=null;
        SetID("");
        SetName("");
        SetPicUrl("");
        SetLinkNum("");
    }
}
