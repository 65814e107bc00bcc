/*
 * Lists one kind of another user's content in full: it reads a user id, a column count and a
 * content type from saved state or the intent, titles the screen by type, and createFragment
 * builds the matching fragment. TYPE_COLLECT and any unknown type fall back to the
 * subscribed-topic list and the collect_list title. saveExtraState writes the same three keys
 * initData reads, so a recreated screen shows the same list.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseFragmentAddActivity;

/**
 * 查看其他用户的项目，如插画、漫画、专辑
 */
public class ActivityOtherUserItems extends BaseFragmentAddActivity<Fragment> {

  //1 收藏
  public static final int TYPE_COLLECT = 1 ;
  //2 专辑
  public static final int TYPE_CREATE = 2 ;
  //3 插图
  public static final int TYPE_PICTURES = 3 ;
  //4 漫画
  public static final int TYPE_COMICS = 4 ;
  //用户 uid
  private String groupUid ="0";
  //显示列表的列数
  private int columnCount = 2;
  //条目类型
  private int contentType;

  private String getTitleText(){
    if(contentType==TYPE_PICTURES){
      return getString(R.string.pic_collect);//插图
    }
    if(contentType==TYPE_CREATE){
      return getString(R.string.topic_list);//创作
    }
    if(contentType==TYPE_COMICS){
      return getString(R.string.comic_collect );//漫画收藏
    }
    return getString(R.string.collect_list);//默认 收藏
  }

  @Override
  public boolean initData(Bundle savedInstanceState) {
    if(savedInstanceState!=null){
      // Saved state uses "0", 2 and TYPE_COLLECT as defaults when a key is absent.
      groupUid = savedInstanceState.getString("FRAGMENT_GROUP_UID","0");
      columnCount = savedInstanceState.getInt("FRAGMENT_GROUP_COLUMNS",2);
      contentType = savedInstanceState.getInt("FRAGMENT_GROUP_TYPE",TYPE_COLLECT);
    }else{
      Intent intent = getIntent();
      // The intent path has no uid default, so a missing extra gives null and initData returns
      // false.
      groupUid = intent.getStringExtra("FRAGMENT_GROUP_UID");
      columnCount = intent.getIntExtra("FRAGMENT_GROUP_COLUMNS",2);
      contentType = intent.getIntExtra("FRAGMENT_GROUP_TYPE",TYPE_COLLECT);
    }
    // A null or empty uid stops here before the base class's initData runs.
    if(TextUtils.isEmpty(groupUid))return false;
    return super.initData(savedInstanceState);
  }

  @Override
  public void initView(View root) {
    TextView txtTitle =  findViewById(R.id.tv_center_title);
    txtTitle.setText(getTitleText());
  }

  @Override
  protected void saveExtraState(Bundle state) {
    super.saveExtraState(state);
    state.putString("FRAGMENT_GROUP_UID",groupUid);
    state.putInt("FRAGMENT_GROUP_COLUMNS",columnCount);
    state.putInt("FRAGMENT_GROUP_TYPE",contentType);
  }

  @Override
  protected Fragment createFragment() {
    if(contentType==TYPE_PICTURES){
      return UploadedPicFragment.newInstance( columnCount,groupUid );
    }
    if(contentType==TYPE_CREATE){
      return CreatedTopicFragment.newInstance( columnCount,groupUid );
    }
    if(contentType==TYPE_COMICS){
      return UserComicFragment.newInstance( columnCount,groupUid );
    }
    return SubscribedTopicFragment.newInstance( columnCount,groupUid );
  }


}
