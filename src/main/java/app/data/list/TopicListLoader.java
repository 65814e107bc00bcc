/*
 * Builds the topic list. It fetches the topic descriptors, loads the first page of comics for
 * each, and keeps only topics that have comics. Each CbTopicData stores its current page and page
 * count, rewritten after every fetch, and loadNextPage uses them to cycle pages. Built results
 * stay in topics until a refresh or onDestroy.
 */
package app.data.list;

import app.comic.api.ComicRepository;

import com.beltetec.app.paging.BaseModel;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;

import comic.hddm.request.data.cbdata.CbHdComicDetailData;
import comic.hddm.request.data.cbdata.CbTopicData;
import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.TopicListData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 主题列表
 */
public class TopicListLoader extends BaseModel {

  private List<TopicListData> topics = new ArrayList<>();
  private List<CbTopicData> topicCache;
  private TopicComicLoader comicLoader;



  public List<TopicListData> loadTopics(boolean refresh) {
    // Without refresh a non-empty list is reused, but an empty result is rebuilt on every call.
    if (!refresh && !topics.isEmpty()) {
      return topics;
    }
    // Clears the built topics so a rebuild does not append duplicates; topicCache is kept, so only
    // the comics are fetched again.
    onDestroy();

    List<CbTopicData> topics = fetchTopicList();
    for (CbTopicData t : topics) {
      List<ComicObjData> topicComics = this.loadTopicPage(t,0);
      if (topicComics!=null && topicComics.size()>0 ){//有数据的主题添加进去
        this.topics.add(new TopicListData(t,topicComics, t.getUi_type(), t.getMax_num()));
      }
    }
    return this.topics;
  }

  public TopicComicLoader getComicLoader(){
    if (comicLoader==null){
      comicLoader = new TopicComicLoader(15);
    }
    return comicLoader;
  }

  public List<CbTopicData> fetchTopicList() {
    // A successful fetch is kept for later calls. On IOException the error is printed and the
    // cache stays null, so the next call tries again.
    if (topicCache == null) {
      try {
        topicCache = ComicRepository.getTopics();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return topicCache;
  }

  public List<ComicObjData> loadNextPage(CbTopicData cbTopicData){
    if (cbTopicData == null) {
      return null;
    }
    // Wraps around: page 2 of 3 gives (2+1)%3 = 0, and page 0 of 3 gives 1.
    int pageNext = (cbTopicData.getPage() + 1) % cbTopicData.getPages();
    return loadTopicPage(cbTopicData, pageNext);
  }

  public List<ComicObjData> loadTopicPage(CbTopicData cbTopicData,int pageIndex) {
    if (cbTopicData == null) {
      return null;
    }
    int maxNum = cbTopicData.getMax_num();
    try {
      CbContentList<CbHdComicDetailData> data = ComicRepository
          .getTopicComics(cbTopicData.getId(),
          maxNum > 0 ? maxNum : 10, pageIndex);
      // Stores the page number and total page count from the response back on the descriptor for
      // loadNextPage.
      cbTopicData.setPage(data.getNumber());
      cbTopicData.setPages(data.getTotalPages());

      return CbHdComicDetailData.changToComicObjDatas(data.getContent(), null);

    } catch (IOException e) {
      e.printStackTrace();
    }
    // Returns null on IOException, and loadTopics leaves such a topic out.
    return null;

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    topics.clear();
  }
}
