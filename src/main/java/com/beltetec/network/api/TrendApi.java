/*
 * Client side of the server's "Trend" module, covering comments, replies, praise, complaints,
 * trend posts and trend pages. Every method puts m=Trend and an a action into a query map,
 * executes a TrendService call synchronously on the calling thread through the shared
 * RetrofitClient, and throws NetworkException for a non-2xx status. Writes either post a
 * Gson-serialized JSON body or send their values as query parameters. Reads return the parsed
 * body, with trend pages and single trends first passed through ChangeUtils. No state is shared
 * between calls.
 */
package com.beltetec.network.api;

import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentSendData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendUploadData;
import com.beltetec.haoduo.request.data.uidata.ReportReason;
import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.http.retrofit.GsonProvider;
import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.NetworkException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class TrendApi {

    /**
     * Posts a comment on the item with the given id. Only the content of anli is sent, with
     * link_id set to id and extra always an empty string, and the comment parsed from the reply is
     * returned.
     */
    public static CommentData addComment(String id, AnliData anli) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Trend");
        parameters.put("a", "add_comment");

        CommentSendData data = new CommentSendData();
        data.setContent(anli.getContent());
        data.setLink_id(id);
        data.setExtra("");

        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        GsonProvider.getGson().toJson(data));

        // Blocks until the server answers. An IOException from a failed connection passes straight
        // to the caller, while an HTTP error status is only checked on the next step.
        Response<CommentData> response = RetrofitClient.getRetrofitInstance().create(TrendService.class)
                .postComment(parameters, requestBody).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("添加评论失败了", 2);
        }

        return response.body();
    }

    /**
     * Builds the same CommentSendData body as addComment and posts it through the same postComment
     * call; only the add_reply action tells the server that this is a reply.
     */
    public static CommentData addReply(String id, AnliData anli) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Trend");
        parameters.put("a", "add_reply");

        CommentSendData data = new CommentSendData();
        data.setContent(anli.getContent());
        data.setLink_id(id);
        data.setExtra("");

        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        GsonProvider.getGson().toJson(data));

        Response<CommentData> response = RetrofitClient.getRetrofitInstance().create(TrendService.class)
                .postComment(parameters, requestBody).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("添加评论失败了", 2);
        }

        return response.body();
    }

    /**
     * Posts the trend as JSON, but returns the very object passed in rather than anything parsed
     * from the reply. The raw reply body is never read.
     */
    public static TrendUploadData addTrend(TrendUploadData data) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Trend");
        parameters.put("a", "add_trend");

        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        GsonProvider.getGson().toJson(data));

        Response<ResponseBody> response = RetrofitClient.getRetrofitInstance().create(TrendService.class)
                .postRawResult(parameters, requestBody).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return data;
    }

    /**
     * Reports a trend by joining the chosen reasons into one content parameter. A null list throws
     * NullPointerException in the loop, and an empty list sends an empty content value.
     */
    public static boolean complaintTrend(String id, List<ReportReason> report) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Trend");
        parameters.put("a", "complaint_trend");
        parameters.put("id", id);

        // every reason followed by ';'
        StringBuilder sb = new StringBuilder();
        // For example, two reasons with texts spam and abuse produce content=spam;abuse; with a
        // separator after the last reason as well.
        for (ReportReason reason : report) {
            sb.append(reason.getText() + ";");
        }
        parameters.put("content", sb.toString());

        // Uses getPlainResult, which TrendService declares the same way as getRawResult, so the
        // reply is a raw body that is left unread.
        Response<ResponseBody> response = RetrofitClient.getRetrofitInstance().create(TrendService.class)
                .getPlainResult(parameters).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("举报评论失败了", 2);
        }

        return true;
    }


    /**
     * Pages through trends with the get_my_list action. Unlike getUserTrendList, this call sends
     * no user id parameter.
     */
    public static CbContentList<TrendData> getMyTrendList(int page, int size) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Trend");
        parameters.put("a", "get_my_list");
        parameters.put("page", page);
        parameters.put("size", size);

        Response<CbContentList<TrendData>> response = RetrofitClient.getRetrofitInstance().create(TrendService.class)
                .getTrendPage(parameters).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        // The parsed page object is kept, but its content is replaced by the ChangeUtils.changeAll
        // result; getTrendList and getUserTrendList do the same.
        CbContentList<TrendData> body = response.body();
        body.setContent(ChangeUtils.changeAll(body.getContent()));

        return body;
    }

    /**
     * Loads a single trend by id and returns ChangeUtils.changeOrNull applied to the parsed body.
     */
    public static TrendData getTrendById(String id) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Trend");
        parameters.put("a", "get_trend");
        parameters.put("id", id);

        Response<TrendData> response = RetrofitClient.getRetrofitInstance().create(TrendService.class)
                .getTrend(parameters).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return ChangeUtils.changeOrNull(response.body());
    }

    /**
     * Pages through the replies for the item with the given id, and returns the parsed page as is,
     * without a ChangeUtils step.
     */
    public static CbContentList<CommentData> getReplies(String id, int page, int size) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Trend");
        parameters.put("a", "get_replies");
        parameters.put("id", id);
        parameters.put("page", page);
        parameters.put("size", size);

        Response<CbContentList<CommentData>> response = RetrofitClient.getRetrofitInstance().create(TrendService.class)
                .getReplyPage(parameters).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return response.body();
    }

    /**
     * Has the same paging shape as getReplies, but uses the get_comments action and the
     * getCommentPage call.
     */
    public static CbContentList<CommentData> getComments(String id, int page, int size) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Trend");
        parameters.put("a", "get_comments");
        parameters.put("id", id);
        parameters.put("page", page);
        parameters.put("size", size);

        Response<CbContentList<CommentData>> response = RetrofitClient.getRetrofitInstance().create(TrendService.class)
                .getCommentPage(parameters).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        return response.body();
    }

    /**
     * Pages through trends with no owner filter, using the same getTrendPage call as the other two
     * trend list methods.
     */
    public static CbContentList<TrendData> getTrendList(int page, int size) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Trend");
        parameters.put("a", "get_list");
        parameters.put("page", page);
        parameters.put("size", size);

        Response<CbContentList<TrendData>> response = RetrofitClient.getRetrofitInstance().create(TrendService.class)
                .getTrendPage(parameters).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        CbContentList<TrendData> body = response.body();
        body.setContent(ChangeUtils.changeAll(body.getContent()));

        return body;
    }

    /**
     * Pages through the trends of the user given by userUid, which is sent as target_user_id.
     */
    public static CbContentList<TrendData> getUserTrendList(String userUid, int page, int size) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Trend");
        parameters.put("a", "get_his_list");
        parameters.put("target_user_id", userUid);
        parameters.put("page", page);
        parameters.put("size", size);

        Response<CbContentList<TrendData>> response = RetrofitClient.getRetrofitInstance().create(TrendService.class)
                .getTrendPage(parameters).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("数据获取失败了", 2);
        }

        CbContentList<TrendData> body = response.body();
        body.setContent(ChangeUtils.changeAll(body.getContent()));

        return body;
    }

    /**
     * Sets or clears a praise on a comment. flag is sent as status=true or status=false, because
     * the query map writes the Boolean as text.
     */
    public static boolean praiseComment(String id, boolean flag) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Trend");
        parameters.put("a", "praise_comment");
        parameters.put("status", flag);
        parameters.put("id", id);

        Response<ResponseBody> response = RetrofitClient.getRetrofitInstance().create(TrendService.class)
                .getRawResult(parameters).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("点赞失败了", 2);
        }

        return true;
    }

    /**
     * Has the same request shape as praiseComment, but uses the praise_reply action.
     */
    public static boolean praiseReply(String id, boolean flag) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Trend");
        parameters.put("a", "praise_reply");
        parameters.put("status", flag);
        parameters.put("id", id);

        Response<ResponseBody> response = RetrofitClient.getRetrofitInstance().create(TrendService.class)
                .getRawResult(parameters).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("点赞失败了", 2);
        }

        return true;
    }

    /**
     * Reports a comment with free text. Unlike complaintTrend, content is passed through as given
     * instead of being built from reasons.
     */
    public static boolean complaintComment(String id, String content) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Trend");
        parameters.put("a", "complaint_comment");
        parameters.put("content", content);
        parameters.put("id", id);

        Response<ResponseBody> response = RetrofitClient.getRetrofitInstance().create(TrendService.class)
                .getRawResult(parameters).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("举报评论失败了", 2);
        }

        return true;
    }

    /**
     * Works the same way as complaintComment but with the complaint_reply action, and fails with
     * the same message text as for comments.
     */
    public static boolean complaintReply(String id, String content) throws IOException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("m", "Trend");
        parameters.put("a", "complaint_reply");
        parameters.put("content", content);
        parameters.put("id", id);

        Response<ResponseBody> response = RetrofitClient.getRetrofitInstance().create(TrendService.class)
                .getRawResult(parameters).execute();

        if (!response.isSuccessful()) {
            throw new NetworkException("举报评论失败了", 2);
        }

        return true;
    }
}
