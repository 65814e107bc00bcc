/*
 * Holds one hot-search tag item built from a JSON object: SetData keeps the raw object and copies
 * its id and str_tag values into the fields read by the getters.
 */
package com.prisavia.everyimage.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热搜标签ITEM数据
 *
 */
public class HotSaerchTagData {
    private String m_sTag="";
    private String m_sID="";

    public String GetTag(){return m_sTag;}
    public void SetTag(String Tag){m_sTag=Tag;}

    public String GetID(){return m_sID;}
    public void SetID(String ID){m_sID=ID;}

    private JSONObject m_JsonComic=null;
    public JSONObject GetJson(){
        return m_JsonComic;
    }

    /**
     * optString returns an empty string for a missing key, so absent fields become empty. The raw
     * JSON is stored before any field is read.
     */
    public void SetData(JSONObject _jsonObject) throws JSONException{
        m_JsonComic=_jsonObject;
        SetID(_jsonObject.optString("id"));
        SetTag(_jsonObject.optString("str_tag"));
    }
}
