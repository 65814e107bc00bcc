/*
 * Pairs one CbTopicData with a list of CbTopicData. It is built either through the two-argument
 * constructor or through setters after the empty one, and the getters return the stored references
 * as is.
 */
package comic.hddm.request.data.uidata;

import comic.hddm.request.data.cbdata.CbTopicData;

import java.util.List;

public class TopicChildListData {
    private CbTopicData mTopicData;
    private List<CbTopicData> mDataList;

    public CbTopicData getTopicData() {
        return mTopicData;
    }

    public void setTopicData(CbTopicData mTopicData) {
        this.mTopicData = mTopicData;
    }

    public List<CbTopicData> getDataList() {
        return mDataList;
    }

    public void setDataList(List<CbTopicData> mDataList) {
        this.mDataList = mDataList;
    }

    public TopicChildListData(CbTopicData topicData, List<CbTopicData> dataList) {
        mTopicData = topicData;
        mDataList = dataList;
    }

    /**
     * Leaves both fields null until they are set.
     */
    public TopicChildListData() {
    }
}
