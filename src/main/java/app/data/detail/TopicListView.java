/*
 * Callbacks for topic screens: a full reload, one topic's new comics, an appended page, and
 * failures for the list or a single topic.
 */
package app.data.detail;

import comic.hddm.request.data.uidata.TopicListData;

import java.util.List;

public interface TopicListView {


  //加载成功,更新所有界面
  void resetTopicDatas(List<TopicListData> topics);

  void onTopicLoaded(TopicListData topic);


  //加载成功，更新下一页
  void addTopicDatas(List<TopicListData> data);


  //加载失败
  void onLoadError(Throwable throwable);

  void onTopicError(Throwable e);
}
