/*
 * Turns JSON response strings into the app's data objects and appends them to shared singleton
 * managers. Most methods strip a leading byte-order mark, parse one top-level object, read a named
 * array field as text, and parse that text again as a JSONArray. Each element is wrapped in a data
 * object and added to a manager. A bad element is skipped, and a failed parse of the whole
 * response is printed and then swallowed. The returned count is either the array length or the
 * server's "page_count", depending on the method. Some methods pad lists to a multiple of three
 * with placeholder entries whose ID is "-1".
 */
package com.prisavia.everyimage.http;

import com.prisavia.everyimage.data.HotSaerchTagData;
import com.prisavia.everyimage.data.OtherUserData;
import com.prisavia.everyimage.data.PicBagData;
import com.prisavia.everyimage.data.PicItemData;
import com.prisavia.everyimage.data.PicListData;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.data.UpDateState;
import com.prisavia.everyimage.data.WelfareData;
import com.prisavia.everyimage.manage.BasePicGroup;
import com.prisavia.everyimage.manage.BasicsAttribute;
import com.prisavia.everyimage.manage.CommentManage;
import com.prisavia.everyimage.manage.HotSearchTagManage;
import com.prisavia.everyimage.manage.OtherUserManage;
import com.prisavia.everyimage.manage.PicBagHotManage;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.manage.ShareManage;
import com.prisavia.everyimage.manage.TypeListManage;
import com.prisavia.everyimage.manage.UserInfoManage;
import com.prisavia.everyimage.manage.WelfareManage;
import com.prisavia.everyimage.user.UserCenter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 数据的解析类
 */
public class CBackHttpData {
    
    /**
     * Creates the instance on the first call and returns that same instance afterwards; the
     * constructor is public, so other instances can still be made directly.
     */
    public static CBackHttpData GetInstance()
    {
        if(m_oInstance == null)
            m_oInstance = new CBackHttpData();
        
        return m_oInstance;
    }
    
    private static CBackHttpData m_oInstance = null;
    
    
    public CBackHttpData()
    { }
    
    
    public String JSONTokenerHttpCallBack(String str)
    {
        if(str != null && str.startsWith("\uFEFF"))
        {
            return str.substring(1);
        }
        else
        {
            return str;
        }
    }
    
    
    /**
     * Parses "topic_arr" into PicBagData entries and appends each one to the group that
     * PicBagShowListManage returns for the given type. Returns the number of array elements, or 0
     * when the response or the array fails to parse.
     */
    public int AnalyticalHomeCollecTionCallBack(String callbackhttp, ShowPicBagListData type)
    {   
        int allpagenum = 0;
        
        String s = JSONTokenerHttpCallBack(callbackhttp);
        
        try
        {
        	// The second strip removes a second leading byte-order mark if the response carries
        	// two.
        	String s1 = JSONTokenerHttpCallBack(s);
            
            JSONObject person = new JSONObject(s1);
            
            // optString yields "" for a missing key, and new JSONArray("") throws, so a response
            // without "topic_arr" reaches the outer catch and returns 0.
            String dataarr = person.optString("topic_arr");
            
            JSONArray arr = new JSONArray(dataarr);
            
            // Counted before the loop, so elements that are skipped below are still included in
            // the returned number.
            allpagenum = arr.length();
            
            for (int i = 0; i < arr.length(); i++)
            {
                try
                {
                    // A non-object element fails this cast; the catch skips it and the loop moves
                    // on to the next element.
                    JSONObject temp = (JSONObject) arr.get(i);
                    PicBagData data = new PicBagData();
                    data.SetBaseData(temp);
                    // The target group is looked up again for every element instead of once before
                    // the loop.
                    BasePicGroup basepicgroup = PicBagShowListManage.GetInstance().GetPicListData(type);
                    basepicgroup.AddList(data);
                    
                }
                catch (Exception e)
                {
                    continue;
                }
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        
        return allpagenum;
    }
    
    /**
     * 专辑 
     * PicBagData picbagdata 加载的专辑  
     * PicListData piclistdata 图片列表
     * @param callbackhttp
     * @return
     */
    public int AnalyticalPicListCallBack2(String callbackhttp, PicBagData picbagdata, PicListData piclistdata)
    {   
        int allpagenum = 0;
        String s = JSONTokenerHttpCallBack(callbackhttp);
        
        try
        {
            String s1 = JSONTokenerHttpCallBack(s);
            JSONTokener jsonParser = new JSONTokener(s1);
            
            JSONObject person = new JSONObject(jsonParser);
            // Set before the arrays are parsed, so the collect flag is updated even when "pic_arr"
            // turns out to be invalid.
            picbagdata.SetIsCollect(person.optString("is_collect_topic"));

            String dataarr = person.optString("pic_arr");
            String picadmindata = person.optString("topic_admin_data");//获取用户数据json
            // The nested try means missing or malformed admin data is only logged, and the picture
            // list is still parsed.
            try {
                JSONObject adminJson = new JSONObject(picadmindata);
                picbagdata.SetAdminUserData(adminJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray picArr = new JSONArray(dataarr); 
            // The returned count is the length of "pic_arr", counted before bad elements are
            // skipped.
            allpagenum = picArr.length();
            
            for (int i = 0; i < picArr.length(); i++)
            {
                try
                {
                    JSONObject temp = (JSONObject) picArr.get(i);
                    PicItemData data = new PicItemData();
                    // Each picture is tied to the album by passing the album's ID along with the
                    // element's JSON.
                    data.SetData(temp, picbagdata.GetID());
                    piclistdata.AddList(data);
                    
                }
                catch (Exception e)
                {
                    continue;
                }
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        
        return allpagenum;
    }
    
    /**
     * 解析热榜匹配数据
     * @param hotdataarr
     * @return
     */
    public int AnalyticalHotArrPicListCallBack(String hotdataarr)
    {
        int allpagenum = 0;
        JSONArray arr = null;
        try
        {
            // Takes a raw array string with no byte-order-mark stripping, so a leading mark makes
            // this parse fail and the method returns early.
            arr = new JSONArray(hotdataarr);
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        
        if (arr == null)
        {
            // allpagenum is never reassigned, so this method returns 0 whether or not entries were
            // added.
            return allpagenum;
        }
        
        for (int i = 0; i < arr.length(); i++)
        {
            try
            {
                JSONObject temp = (JSONObject) arr.get(i);
                OtherUserData data = new OtherUserData();
                data.SetData(temp);
                PicBagHotManage.GetInstance().AddHouUserData(data);
            }
            catch (Exception e)
            {
                
            }
        }
        
        return allpagenum;
    }
    
    /**
     * 表情评论解析
     * @return
     */
    public int AnalyticalCommentManageCallBack(String callbackhttp)
    {   
        // Parses "comment_arr" and passes each raw JSONObject to CommentManage, which builds its
        // own entries. Returns the array length.
        int allpagenum = 0;
        
        String s = JSONTokenerHttpCallBack(callbackhttp);
        
        try
        {
        	String s1 = JSONTokenerHttpCallBack(s);
            JSONTokener jsonParser = new JSONTokener(s1);
            
            JSONObject person = new JSONObject(jsonParser);
            
            String dataarr = person.optString("comment_arr");
            
            JSONArray arr = new JSONArray(dataarr); 
            
            allpagenum = arr.length();
            
            for (int i = 0; i < arr.length(); i++)
            {
                try
                {
                    JSONObject temp = (JSONObject) arr.get(i);
                    CommentManage.GetInstance().addCommentList(temp);
                }
                catch (Exception e)
                {
                    continue;
                }
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        
        return allpagenum;
    }
    
    /**
     * 解析其他人专辑列表
     * @param callbackhttp
     */
    public void AnalyticalOtherUserManageCallBack(String callbackhttp)
    {   
        String s = JSONTokenerHttpCallBack(callbackhttp);
        
        try
        {
        	String s1 = JSONTokenerHttpCallBack(s);
            JSONTokener jsonParser = new JSONTokener(s1);
            
            JSONObject person = new JSONObject(jsonParser);
            
            // Entries from "ip_pic_hot_rank_arr" are appended to OtherUserManage. Nothing is
            // returned, so callers cannot tell an empty list from a failed parse.
            String dataarr = person.optString("ip_pic_hot_rank_arr");
            
            JSONArray arr = new JSONArray(dataarr);
            
            for (int i = 0; i < arr.length(); i++)
            {
                try
                {
                    JSONObject temp = (JSONObject) arr.get(i);
                    OtherUserData data = new OtherUserData();
                    data.SetData(temp);
                    OtherUserManage.GetInstance().AddList(data);
                }
                catch (Exception e)
                {
                    continue;
                }
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
    }
    
    /**
     * 解析整个分类列表
     * @param callbackhttp
     */
    public void AnalyticalTypeListCallBack(String callbackhttp)
    {
        
        String s = JSONTokenerHttpCallBack(callbackhttp);
        
        try
        {
        	String s1 = JSONTokenerHttpCallBack(s);
            
            // Here the response itself is the top-level array: each element is a letter group
            // holding "a_z" and its own "topic_arr".
            JSONArray arr = new JSONArray(s1);
            
            for (int i = 0; i < arr.length(); i++)
            {
                try
                {
                    JSONObject temp = (JSONObject) arr.get(i);
                    // Every topic and placeholder in the group is tagged with this letter through
                    // SetOtherInfo("a_z", ...).
                    String letter = temp.optString("a_z");
                    
                    String tarr = temp.optString("topic_arr");
                    
                    JSONArray arr2 = new JSONArray(tarr);
                    
                    // Because this catch's continue belongs to the outer loop, one bad topic ends
                    // its whole group, including the padding for that group.
                    try
                    {
                        // Works out how many placeholders fill the group to a multiple of three.
                        // With 7 topics, 7 % 3 = 1 and num = 2, giving 9 entries. With 6 or 0
                        // topics, num = 3 and the check below adds nothing.
                        int num = 3 - (arr2.length() % 3);
                        
                        for (int j = 0; j < arr2.length(); j++)
                        {
                            JSONObject temp2 = (JSONObject) arr2.get(j);
                            PicBagData data = new PicBagData();
                            data.SetBaseData(temp2);
                            data.SetOtherInfo("a_z", letter);
                            TypeListManage.GetInstance().GetTypeGroup().AddList(data);
                        }
                        
                        if (num < 3)
                        {
                            for (int k = 0; k < num; k++)
                            {
                                // Placeholders have an empty name and ID "-1" and are added
                                // through AddListNOID rather than AddList.
                                PicBagData data = new PicBagData();
                                data.SetName("");
                                data.SetID("-1");
                                data.SetOtherInfo("a_z", letter);
                                TypeListManage.GetInstance().GetTypeGroup().AddListNOID(data);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        continue;
                    }
                }
                catch (Exception e)
                {
                    continue;
                }
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
    }
    
    /**
     * 解析个人信息
     * @param callbackhttp
     */
    public void AnalyticalUserInfoCallBack(String callbackhttp, String uid)
    {   
        String s = JSONTokenerHttpCallBack(callbackhttp);
        
        try
        {
        	String s1 = JSONTokenerHttpCallBack(s);
            JSONTokener jsonParser = new JSONTokener(s1);
            
            JSONObject person = new JSONObject(jsonParser);
            
            // All three section strings are read before any of them is parsed; a missing key
            // becomes "", which makes the later JSONArray parse throw.
            String userinfo = person.optString("user_data");
            String subaarr = person.optString("user_collect_topic_arr");
            String picgatherarr = person.optString("user_topic_arr");
            //如果是看自己的信息，用户信息由自己的信息获得，不用请求的userdata获得。
            if(!UserCenter.GetInstance(null).IsMe(uid)){
                UserInfo(userinfo);
            }
           
            // If the subscription array fails to parse, the outer catch also skips
            // "user_topic_arr", so neither list is filled.
            JSONArray m_subarr = new JSONArray(subaarr);
            
            for (int i = 0; i < m_subarr.length(); i++)
            {
                try
                {
                    JSONObject tempsub = (JSONObject) m_subarr.get(i);
                    PicBagData data = new PicBagData();
                    data.SetBaseData(tempsub);
                    // Both branches go to UserInfoManage, keyed by uid; it keeps your own
                    // subscriptions (MYSUB) apart from other users' (OTHERSUB).
                    if (UserCenter.GetInstance(null).IsMe(uid))
                    {
                        UserInfoManage.GetInstance().GetUserSub(uid).AddList(data);
                    }
                    else
                    {
                        UserInfoManage.GetInstance().GetUserSub(uid).AddList(data);
                    }
                    
                    
                }
                catch (Exception e)
                {
                    continue;
                }
            }
            
            // Albums created by the user go to the GetUserPicGather list keyed by the same uid as
            // the subscriptions.
            JSONArray m_picgathertarr = new JSONArray(picgatherarr);
            
            for (int i = 0; i < m_picgathertarr.length(); i++)
            {
                try
                {
                    JSONObject temppicgather = (JSONObject) m_picgathertarr.get(i);
                    PicBagData data = new PicBagData();
                    data.SetBaseData(temppicgather);
                    if (UserCenter.GetInstance(null).IsMe(uid))
                    {
                        UserInfoManage.GetInstance().GetUserPicGather(uid).AddList(data);
                    }
                    else
                    {
                        UserInfoManage.GetInstance().GetUserPicGather(uid).AddList(data);
                    }
                }
                catch (Exception e)
                {
                    continue;
                }
            }
            
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
    }
    
    /**
     * 写用户信息的数据
     * @param info
     */
    private void UserInfo(String info){
        // Writes the profile into the single record held by UserInfoManage.GetOtherUserdData.
        // Missing keys are stored as "" because optString is used.
        JSONObject person;
        try
        {
            // A parse failure here throws before any setter runs, so the record keeps its previous
            // values.
            person = new JSONObject(info);
           
            UserInfoManage.GetInstance().GetOtherUserdData().SetID(person.optString("user_id"));
            UserInfoManage.GetInstance().GetOtherUserdData().SetName(person.optString("user_nickname"));
            UserInfoManage.GetInstance().GetOtherUserdData().SetPicUrl(person.optString("user_pic"));
            UserInfoManage.GetInstance().GetOtherUserdData().SetDesc(person.optString("user_desc"));
            UserInfoManage.GetInstance().GetOtherUserdData().SetTarget(person.optString("target"));
            UserInfoManage.GetInstance().GetOtherUserdData().SetWeibo(person.optString("weibo"));
            UserInfoManage.GetInstance().GetOtherUserdData().SetWeiXin(person.optString("weixin"));
            UserInfoManage.GetInstance().GetOtherUserdData().SetQQ(person.optString("qq"));
            UserInfoManage.GetInstance().GetOtherUserdData().SetEmail(person.optString("email"));
            UserInfoManage.GetInstance().GetOtherUserdData().SetCity(person.optString("city"));
            
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 解析别人最新的专辑
     * @param callbackhttp
     */
    public void AnalyticalUserNewPicBagCallBack(String callbackhttp)
    {   
        // Adds the user's newest albums to the album list keyed by whatever ID the shared
        // other-user record holds at call time. UserInfo sets that ID, so it has to run first for
        // the entries to land under the right user.
        String s = JSONTokenerHttpCallBack(callbackhttp);
        
        try
        {
        	String s1 = JSONTokenerHttpCallBack(s);
            JSONTokener jsonParser = new JSONTokener(s1);
            
            JSONObject person = new JSONObject(jsonParser);
            
            String picgatherarr = person.optString("topic_arr");
            JSONArray m_picgathertarr = new JSONArray(picgatherarr);
            for (int i = 0; i < m_picgathertarr.length(); i++)
            {
                try
                {
                    JSONObject temppicgather = (JSONObject) m_picgathertarr.get(i);
                    PicBagData data = new PicBagData();
                    data.SetBaseData(temppicgather);
                    UserInfoManage.GetInstance().GetUserPicGather(UserInfoManage.GetInstance().GetOtherUserdData().GetID()).AddList(data);
                }
                catch (Exception e)
                {
                    continue;
                }
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
    }
    
    /**
     * 解析升级后的数据
     * @param callbackhttp
     */
    public void AnalyticalUpDataCallBack(String callbackhttp)
    {
        JSONObject person;
        try
        {
            // Unlike most methods here, the byte-order mark is not stripped, and getString throws
            // for any missing key.
            person = new JSONObject(callbackhttp);
            
            // The fields are assigned one after another, so a missing key part-way through leaves
            // the earlier UpDateState fields updated and the later ones unchanged.
            UpDateState.is_channel_alert  = person.getString("is_channel_alert");
            UpDateState.is_alert          = person.getString("is_alert");
            UpDateState.version_code      = person.getString("version_code");
            UpDateState.version_name      = person.getString("version_name");
            UpDateState.versionnum        = person.getString("title");
            UpDateState.version_content   = person.getString("content");
            UpDateState.version_download_url = person.getString("version_download_url");
            // "method" must be present. The package list is read only when method is "channel" and
            // "channel_arr" exists.
            if(person.getString("method").equals("channel") && person.has("channel_arr")){
                JSONArray jsArray = person.optJSONArray ("channel_arr");
                for(int index = 0;index < jsArray.length();index ++){
                    JSONObject pageName = jsArray.getJSONObject(index);
                    // version_list is appended to and never cleared here, so repeated calls
                    // accumulate package names.
                    UpDateState.version_list.add(pageName.getString("package"));
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 解析热榜匹配数据
     * @param callbackhttp
     * @return
     */
    public int AnalyticalHotArrCallBack(String callbackhttp)
    {
        int allpagenum = 0;
        String s = JSONTokenerHttpCallBack(callbackhttp);
        
        try
        {
            String s1 = JSONTokenerHttpCallBack(s);
            JSONTokener jsonParser = new JSONTokener(s1);
            
            JSONObject person = new JSONObject(jsonParser);
            
            String dataarr = person.optString("hot_arr");
            // The return value is the server's "page_count" (0 if absent), not the number of
            // parsed entries.
            allpagenum = person.optInt("page_count");
            JSONArray arr = new JSONArray(dataarr);
            
            for (int i = 0; i < arr.length(); i++)
            {
                try
                {
                    JSONObject temp = (JSONObject) arr.get(i);
                    OtherUserData data = new OtherUserData();
                    data.SetData(temp);
                    PicBagHotManage.GetInstance().AddHouUserData(data);
                }
                catch (Exception e)
                {
                    continue;
                }
            }
            
            // Padding runs only when the hot list size equals page_count exactly. For example,
            // with 10 of 10 entries, num = 3 - 1 = 2, and two placeholders make 12. On the next
            // call 12 no longer equals 10, so no further padding is added.
            if (PicBagHotManage.GetInstance().UserHouUserListSize() == allpagenum)
            {
                int num = 3 - (PicBagHotManage.GetInstance().UserHouUserListSize() % 3);
                if (num < 3)
                    for (int i = 0; i < num; i++)
                    {
                        try
                        {
                            OtherUserData data = new OtherUserData();
                            // Placeholders carry ID "-1" with an empty name and picture URL.
                            data.SetID("-1");
                            data.SetName("");
                            data.SetPicUrl("");
                            PicBagHotManage.GetInstance().AddHouUserData(data);
                        }
                        catch (Exception e)
                        {
                            continue;
                        }
                    }
            }
        }
        catch (JSONException e1)
        {
            
            e1.printStackTrace();
        }
        return allpagenum;
    }
    
    /**
     * 解析福利的总体的列表数据
     * @param callbackhttp
     * @return
     */
    public int AnalyticalWelfareCallBack(String callbackhttp)
    {
        int allpagenum = 0;
        
        String s = JSONTokenerHttpCallBack(callbackhttp);
        
        try
        {
            String s1 = JSONTokenerHttpCallBack(s);
            JSONObject person = new JSONObject(s1);
            // Returns "page_count" from the response, and each "goods_arr" entry is appended to
            // WelfareManage.
            allpagenum = person.optInt("page_count");
            String dataarr = person.optString("goods_arr");
            
            JSONArray arr = new JSONArray(dataarr);
            
            for (int i = 0; i < arr.length(); i++)
            {
                try
                {
                    JSONObject temp = (JSONObject) arr.get(i);
                    WelfareData data = new WelfareData();
                    data.SetBaseData(temp);
                    WelfareManage.GetInstance().AddList(data);
                }
                catch (Exception e)
                {
                    continue;
                }
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        
        return allpagenum;
    }
    
    public void AppSharePicCallBack(String callbackhttp)
    {   
        String s = JSONTokenerHttpCallBack(callbackhttp);
        
        // Only one byte-order mark is stripped here, and the whole response object is handed to
        // the share data's SetData.
        JSONTokener jsonParser = new JSONTokener(s);
        
        try
        {
            
            JSONObject person = new JSONObject(jsonParser);
            ShareManage.GetInstance().GetPicShareData().SetData(person);
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    public int AnalyticalHotTagCallBack(String callbackhttp)
    {   
        int allpagenum = 0;
        String s = JSONTokenerHttpCallBack(callbackhttp);
        
        try
        {   
        	String s1 = JSONTokenerHttpCallBack(s);
            
            JSONTokener jsonParser = new JSONTokener(s1);
            
            JSONObject person = new JSONObject(jsonParser);
            
            // Returns "page_count", and each "tag_arr" entry is appended to HotSearchTagManage.
            allpagenum = person.optInt("page_count");
            
            String dataarr = person.optString("tag_arr");
            
            JSONArray arr = new JSONArray(dataarr);
            
            for (int i = 0; i < arr.length(); i++)
            {
                try
                {
                    JSONObject temp = (JSONObject) arr.get(i);
                    HotSaerchTagData data = new HotSaerchTagData();
                    data.SetData(temp);
                    HotSearchTagManage.GetInstance().AddList(data);
                }
                catch (Exception e)
                {
                    continue;
                }
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        
        return allpagenum;
    }
    
    public int AnalyticalSaerchPicListCallBack(String callbackhttp, PicListData piclistdata,
                                               boolean isremould)
    {   
        int allpagenum = 0;
        
        String s = JSONTokenerHttpCallBack(callbackhttp);
        
        try
        {
        	String s1 = JSONTokenerHttpCallBack(s);
            
            JSONObject person = new JSONObject(s1);
            
            String dataarr = person.optString("pic_arr");
            
            JSONArray arr = new JSONArray(dataarr);
            
            // Returns the length of "pic_arr" rather than a page count, including elements that
            // are skipped below.
            allpagenum = arr.length();
            
            for (int i = 0; i < arr.length(); i++)
            {
                try
                {
                    JSONObject temp = (JSONObject) arr.get(i);
                    PicItemData data = new PicItemData();
                    
                    // The flag selects the second argument to SetData: "-1" when isremould is true
                    // and "-8" otherwise.
                    if (isremould)
                    {
                        data.SetData(temp, "-1");
                    }
                    else
                    {
                        data.SetData(temp, "-8");
                    }
                    piclistdata.AddList(data);
                }
                catch (Exception e)
                {
                    continue;
                }
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        
        return allpagenum;
    }
    
    /**
     * 福利介绍的图片的解析
     * 
     * @param str
     * @param arrpic
     */
    public void AnalyticalWelfarePic(String str, ArrayList<String> arrpic)
    {
        // Picture URLs from "goods_pic_arr" are appended to the caller's list, which is not
        // cleared first.
        String s = JSONTokenerHttpCallBack(str);
        
        try
        {
            String s1 = JSONTokenerHttpCallBack(s);
            JSONTokener jsonParser = new JSONTokener(s1);
            
            JSONObject person = new JSONObject(jsonParser);
            
            String dataarr = person.optString("goods_pic_arr");
            
            JSONArray arr = new JSONArray(dataarr);
            
            for (int i = 0; i < arr.length(); i++)
            {
                try
                {
                    JSONObject temp = (JSONObject) arr.get(i);
                    // A missing "goods_info_pic" gives "", which the else branch adds as-is.
                    String picurl = temp.optString("goods_info_pic");
                    // Values longer than five characters that do not start with "http" get the
                    // BasicsAttribute.HTTPIMG prefix; for example "a/b.jpg" becomes HTTPIMG +
                    // "a/b.jpg". Values starting with "https" also pass the "http" check and are
                    // kept unchanged.
                    if(picurl.length() > 5) {
                        if(picurl.substring(0, 4).equals("http")){
                            arrpic.add(picurl);
                        }else{
                            arrpic.add(BasicsAttribute.HTTPIMG + picurl);
                        }
                    }else {
                        // Values of five characters or fewer are added unchanged, so they never
                        // get the prefix.
                        arrpic.add(picurl);
                    }
                }
                catch (Exception e)
                {
                    continue;
                }
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
    }
}
