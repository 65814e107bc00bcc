/*
 * Wraps the HaoduoService endpoints in blocking static methods for banners, subjects, subject
 * content, notices, activities, notice actions and feedback. Each method fills a query map whose
 * "m" and "a" values name the server action, creates the service from RetrofitClient, runs the
 * call synchronously on the caller's thread and, except for submitFeedback, returns the decoded
 * body. A status outside 2xx raises NetworkException with code 2, while transport failures surface
 * as the IOException thrown by execute. The two paged methods pass their list content through
 * ChangeUtils.changeAll before returning it.
 */
package com.beltetec.network.api;

import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.config.AppUrls;
import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.NetworkException;
import com.beltetec.haoduo.request.data.cbdata.CbActivityData;
import com.beltetec.haoduo.request.data.cbdata.CbNoticeActionResult;
import com.beltetec.haoduo.request.data.cbdata.CbNoticeData;
import com.beltetec.haoduo.request.data.cbdata.app.AppRecommendBannerData;
import com.beltetec.haoduo.request.data.cbdata.app.AppRecommendSubjectData;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendLinkData;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HaoduoApi {

    /**
     * 获 取Banner
     */
    public static List<AppRecommendBannerData> getBannerList() throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "App");
        parastrings.put("a", "get_banners");

        HaoduoService itemService = RetrofitClient //
                .getRetrofitInstance() //
                .create(HaoduoService.class);
        Response<List<AppRecommendBannerData>> response = itemService.getBanners(parastrings).execute();
        // isSuccessful covers statuses 200 to 299, so a 404 or a 500, for example, throws here
        // before the body is touched.
        if (!response.isSuccessful()) {
            throw new NetworkException("获取数据失败", 2);
        }
        return response.body();
    }

    /**
     * 获取专题的内容列表
     */
    public static CbContentList<TrendLinkData> getSubjectContent(String id, int page, int pageSize) throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "App");
        parastrings.put("a", "get_subject_content");
        parastrings.put("id", id);
        // page and size are sent as query values; for example, page 2 with pageSize 20 adds
        // page=2&size=20 to the request for the given subject id.
        parastrings.put("page", page);
        parastrings.put("size", pageSize);

        HaoduoService itemService = RetrofitClient //
                .getRetrofitInstance() //
                .create(HaoduoService.class);
        Response<CbContentList<TrendLinkData>> response = itemService.getTrendLinks(parastrings).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取数据失败", 2);
        }
        CbContentList<TrendLinkData> data = response.body();
        // The content list is replaced in place with the changeAll result, so the returned object
        // is the same CbContentList the converter produced, now holding the converted items.
        data.setContent(ChangeUtils.changeAll(data.getContent()));
        return data;
    }

    /**
     * 获取专题列表
     */
    public static CbContentList<AppRecommendSubjectData> getSubjectList(int page, int pageSize) throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "App");
        parastrings.put("a", "get_subjects");
        parastrings.put("page", page);
        parastrings.put("size", pageSize);

        HaoduoService itemService = RetrofitClient //
                .getRetrofitInstance() //
                .create(HaoduoService.class);
        Response<CbContentList<AppRecommendSubjectData>> response = itemService.getSubjects(parastrings).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取数据失败", 2);
        }
        CbContentList<AppRecommendSubjectData> data = response.body();
        // Same in-place replacement of the content as in getSubjectContent.
        data.setContent(ChangeUtils.changeAll(data.getContent()));
        return data;
    }

    /**
     * 获取通知公告
     */
    public static CbNoticeData getNotice() throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Notice");
        parastrings.put("a", "notice");

        HaoduoService itemService = RetrofitClient //
                .getRetrofitInstance() //
                .create(HaoduoService.class);
        Response<CbNoticeData> response = itemService.getNotice(parastrings).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取公告信息失败", 2);
        }
        return response.body();
    }

    /**
     * 获取活动列表
     */
    public static List<CbActivityData> getActivityList() throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Active");
        parastrings.put("a", "active_list");

        HaoduoService itemService = RetrofitClient //
                .getRetrofitInstance() //
                .create(HaoduoService.class);
        Response<List<CbActivityData>> response = itemService.getActivities(parastrings).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("获取活动列表失败", 2);
        }
        return response.body();
    }

    /**
     * 获取公告内容
     */
    public static CbNoticeActionResult getNoticeActionResult(String actionName) throws IOException {

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "NoticeBehavior");
        // The caller's actionName becomes the "a" value under m=NoticeBehavior, so the server
        // decides which action runs; a status outside 2xx is reported with a not-supported
        // message.
        parastrings.put("a", actionName);

        HaoduoService itemService = RetrofitClient //
                .getRetrofitInstance() //
                .create(HaoduoService.class);
        Response<CbNoticeActionResult> response = itemService.getNoticeAction(parastrings).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("暂不支持！！", 2);
        }
        return response.body();
    }

    /**
     * feedback 提交意见反馈
     */
    public static boolean submitFeedback(String content, String contacts) throws IOException {


        // Version name, device id, channel and OS version are read from AppUrls at the time of
        // each call and sent along with the user's text.
        String version_name = AppUrls.getVersionName();
        String phone_info = AppUrls.getDeviceId();
        String channel = AppUrls.getChannel();
        String phone_release = AppUrls.getOsVersion();

        Map<String, Object> parastrings = new HashMap<>();
        parastrings.put("m", "Feedback");
        parastrings.put("a", "addfeedback");

        // The action selectors stay in the URL query, while these feedback values form a separate
        // map that postFeedback sends as form-encoded body fields.
        Map<String, Object> post = new HashMap<>();
        post.put("version_name", version_name);
        post.put("feedback_info", content);
        post.put("contact_info", contacts);
        post.put("phone_info", phone_info);
        post.put("channel", channel);
        post.put("phone_release", phone_release);

        // This method obtains Retrofit through RetrofitClient.getRetrofit, while the other methods
        // here use getRetrofitInstance.
        Retrofit retrofit = RetrofitClient.getRetrofit();
        HaoduoService itemService = retrofit.create(HaoduoService.class);
        Response<?> response = itemService.postFeedback(parastrings, post).execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("提交意见反馈失败", 2);
        }

        // Returns true only after a 2xx status; failure is signalled by exceptions and never by
        // false, and the reply body is not read.
        return true;
    }

}
