/*
 * Shows a vertical comic reader in which each loaded chapter is one ComicPageListReadData block
 * contributing several rows (pages, headers, comment, buy or ad footers, as its getDataType
 * reports). The adapter flattens these blocks into a single position space. getItemCount,
 * getPageAt, getPageType and getItem all walk the blocks in order, keeping a running count, to
 * turn a flat position into a block and an offset. addChapter either inserts a chapter before the
 * first block, refreshes a block that is already loaded, or appends one after the last, sending
 * the matching notify call and informing the listener. A click stores the holder's bound position
 * as currentPosition, and the refresh methods use it to find a visible footer.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.hddm.comic.view.ReadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.recycleview.listener.DelayedScrollListener;
import com.qq.e.ads.nativ.NativeExpressADView;

import app.db.manager.DbManager;

import comic.hddm.request.data.cbdata.PageObjData;
import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicCompanyData;
import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.ComicPageListReadData;
import comic.hddm.request.data.uidata.ComicPageReadData;
import comic.hddm.request.data.uidata.CommentObjData;

import java.util.List;

public class ComicPageListAdapter extends DataRecyclerAdapter<ComicPageListReadData,ComicPageListAdapter.PageBaseHolder>  {

  /**
   * Callbacks supplied by the host. Holders and checkPurchase call it directly, so setListener
   * must run before footers are bound or chapters needing purchase are added.
   */
  public interface OnPageActionListener{
      void onCommentClick(ComicPageReadData data,int position);
      void onCommentCountClick(ComicPageReadData data,int position);
      List<CommentObjData> getComments(ComicPageReadData data, int position);
      void onReadRequest(ComicPageReadData data, int position,boolean buy);
      void onCollectClick(ComicPageReadData data,int position);
      void onChapterAdded(ComicPageListReadData chapter);
  }


    private ComicImageLoader imageLoader;

    public ComicPageListAdapter(Context context, ComicImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }
    private RecyclerView recyclerView;
    private OnPageActionListener listener;


    /**
     * Flat adapter position of the most recently clicked row. It starts at 0 and changes only in
     * PageBaseHolder.onClick; getCurrentPage and both refresh methods read it.
     */
    private int currentPosition = 0;
    /**
     * Built once per adapter with the value 150; its pause and resume callbacks stop and restart
     * the shared image loader's requests.
     */
    private RecyclerView.OnScrollListener scrollListener  =new DelayedScrollListener(150,new DelayedScrollListener.PauseResumeCallback() {
        @Override
        public void onPause() {
            imageLoader.pauseRequests();
        }

        @Override
        public void onResume() {
            imageLoader.resumeRequests();
        }
    });


    @Override
    public PageBaseHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which is the block's getDataType for that row. Any
        // type not matched here, including TYPE_ITEM, gets a plain page row.
        if(viewType ==  ComicPageListReadData.TYPE_HEADER_WITH_INFO){ //漫画信息，标题显示
            View view = inflater.inflate(R.layout.c_item_page_header_with_comic,parent,false);
            return new ComicInfoHolder(view);
        }else if(viewType == ComicPageListReadData.TYPE_HEADER){ // 章节标题显示
            View view = inflater.inflate(R.layout.c_item_page_header,parent,false);
            return new ChapterTitleHolder(view);
        }else if(viewType == ComicPageListReadData.TYPE_FOOTER_COMMENT) {
            View view = inflater.inflate(R.layout.c_item_page_footer_with_comment,parent,false);
            return new CommentFooterHolder(view);//章节评论尾体
        }else if(viewType == ComicPageListReadData.TYPE_FOOTER_BUY){
            View view = inflater.inflate(R.layout.c_item_page_footer_with_pay,parent,false);
            return new PayFooterHolder(view);//需要购买尾体
        }else if(viewType == ComicPageListReadData.TYPE_FOOTER_AD){
            View view = inflater.inflate(R.layout.c_item_page_footer_with_ad,parent,false);
            return new AdHolder(view);//广告位
        }else{
            View view = inflater.inflate(R.layout.c_item_page_item,parent,false);
            return new PageItemHolder(view);
        }
    }



    /**
     * Returns null when no chapter has been loaded yet.
     */
    public ComicPageListReadData getLastPageList(){
        if(data.size() >0)
            return  data.get(data.size()-1);
        return null;
    }

    public  ComicPageReadData getCurrentPage(){
        return  getPageAt(currentPosition);
    }

    /**
     * Adds up block sizes until the running total exceeds position, then indexes into that block
     * with the remaining offset. Example: with blocks of 5 and 8 rows and position 7, the total is
     * 5 (not above 7), then 13, so this returns the second block's getData(7 - 5) = getData(2). A
     * position past the end returns null.
     */
    public ComicPageReadData getPageAt(int position) {
        int count = 0;
        for (ComicPageListReadData pageList : data) {
            int oldCount = count;
            count += pageList.getCount();
            if (count > position) {
                return pageList.getData(position - oldCount);
            }
        }
        return null;
    }
    /**
     * Uses the same walk as getPageAt but returns the row type. Positions out of range fall back
     * to TYPE_ITEM, which createItemViewHolder builds as a plain page row.
     */
    public  int getPageType(int position){
        int count = 0;
        for (ComicPageListReadData pageList : data) {
            int oldCount = count;
            count += pageList.getCount();
            if (count > position) {
                return pageList.getDataType(position - oldCount);
            }
        }
        return ComicPageListReadData.TYPE_ITEM;
    }

    private List<NativeExpressADView> adViews;
    private int adInterval = 1;

    /**
     * Without ad views this is always false. With ads and adInterval 1, every number divisible by
     * 2 qualifies. addChapter passes chapter orders here, so chapters 0, 2 and 4 get an ad and odd
     * chapters do not.
     */
    public boolean isAdPosition(int position){
        if(adViews!=null && !adViews.isEmpty()){
            return position%(adInterval+1) == 0;
        }

        return false;
    }
    /**
     * Rebinds in place only if the row at currentPosition is on screen and is a comment footer. No
     * notify is sent, so other rows are left untouched, and an off-screen or different row is
     * ignored.
     */
    public void refreshCommentFooter() {
        if(recyclerView!=null){
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            View viewAtPosition = layoutManager.findViewByPosition(currentPosition);
            if(viewAtPosition!=null){
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(viewAtPosition);

                if(holder!=null && holder instanceof CommentFooterHolder){
                    CommentFooterHolder commentFooterHolder = (CommentFooterHolder) holder;
                    commentFooterHolder.bindContent();
                }
            }
        }

    }


    /**
     * Same lookup as refreshCommentFooter, but it only rebinds a visible buy footer.
     */
    public void refreshPayFooter() {
        if(recyclerView!=null){
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            View viewAtPosition = layoutManager.findViewByPosition(currentPosition);

            if(viewAtPosition!=null){
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(viewAtPosition);
                if(holder!=null && holder instanceof PayFooterHolder){
                    PayFooterHolder payFooterHolder = (PayFooterHolder) holder;
                    payFooterHolder.bindContent();
                }
            }
        }
    }



    public void setListener(OnPageActionListener listener) {
        this.listener = listener;
    }
    /**
     * Called by addChapter after each insertion or in-place refresh; it does nothing while no
     * listener is set.
     */
    public void notifyChapterAdded(ComicPageListReadData chapter){
          if(listener!=null){
              listener.onChapterAdded(chapter);
          }
    }

    /**
     * The row count is the sum of every block's getCount, not data.size(). Every position-based
     * method here relies on this same sum.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        for (ComicPageListReadData data : data) {
            count+= data.getCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getPageType(position);
    }


    /**
     * The scroll listener is added here and removed on detach. recyclerView is kept so the refresh
     * methods can find views; after detach it is null and those methods do nothing.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(scrollListener);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView = null;
    }

    /**
     * Compares the chapter order with the first and last loaded blocks to pick a branch. Example:
     * with chapters 4 to 6 loaded, order 3 prepends, order 5 replaces block 5's data, and order 7
     * appends. A null comic or chapter is ignored, and updateAdapter is never read.
     */
    public  void addChapter(ComicObjData comicObjData, ChapterObjData chapterObjData, List<PageObjData> pageObjDatas, boolean updateAdapter) {

        if(comicObjData ==null || chapterObjData==null)return;



        ComicPageListReadData firstPageList = getFirstPageList();
        ComicPageListReadData lastPageList = getLastPageList();

        int order = chapterObjData.getOrder();
        // 从章节上方加载
        if(firstPageList!=null && order < firstPageList.getChapterObjData().getOrder()){
            // Earlier chapter: it is prepended only when the current first block is marked as
            // needing purchase, or when checkPurchase returns true. If checkPurchase starts an
            // auto-buy it returns false, so nothing is inserted.
            ComicPageListReadData pageList = new ComicPageListReadData(comicObjData, chapterObjData, pageObjDatas);
            pageList.setHasAd(isAdPosition(chapterObjData.getOrder()));


            if(firstPageList.isNeedBuy() || checkPurchase(pageList)){
                data.add(0,pageList);
                // The new rows take positions 0 to count-1, and every existing row shifts down by
                // that count.
                notifyItemRangeInserted(0,pageList.getCount());
                notifyChapterAdded(pageList);
            }

        }else if(firstPageList!=null && order >= firstPageList.getChapterObjData().getOrder()
                      && lastPageList!=null && order <= lastPageList.getChapterObjData().getOrder() ){
            // Holds the flat start position of each block as the loop goes, so the change notice
            // covers exactly that block's rows.
            int count = 0;
            // 重新加载历史章节
            for (ComicPageListReadData data : data) {

                // Blocks are matched by order; only the first match is updated, and if none
                // matches nothing is notified. The changed range is measured after
                // setPageObjDatas, using the block's new count.
                if(data.getOrder() ==order){
                    data.setHasAd(isAdPosition(data.getChapterObjData().getOrder()));
                    data.setChapterObjData(comicObjData,chapterObjData);
                    data.setPageObjDatas(pageObjDatas);

                    notifyItemRangeChanged(count,data.getCount());
                    notifyChapterAdded(data);
                    break;
                }
                count += data.getCount();

            }
        } else{ //  从章节下方加载

            // Later chapter. This also handles the very first chapter, because with an empty list
            // both lookups are null.
            ComicPageListReadData pageList = new ComicPageListReadData(comicObjData, chapterObjData, pageObjDatas);
            pageList.setHasAd(isAdPosition(chapterObjData.getOrder()));

            // 加载可阅读章节以后的下一章节
            if((lastPageList!=null && lastPageList.isNeedBuy()) || checkPurchase(pageList)){
                // Appended only when the last block needs purchase or checkPurchase allows it;
                // with an empty list, checkPurchase alone decides.
                data.add(pageList);
                // 重新加载最后的章节
                int itemCount = getItemCount();
                int pageCount = pageList.getCount();
                // The appended rows are the last pageCount positions. For example, a new total of
                // 20 with 6 new pages notifies positions 14 to 19.
                notifyItemRangeInserted(itemCount-pageCount,pageCount);

                notifyChapterAdded(pageList);
            }
        }


    }

    @Override
    public void bindItem(PageBaseHolder holder, int position, ComicPageListReadData readData) {
        // The page is looked up again by flat position, so the holder receives both its block and
        // its exact row.
        ComicPageReadData page = getPageAt(position);
        holder.bind(position,readData,page);
    }

    //判断需要购买的章节，是否允许自动购买处理。
    public boolean checkPurchase(ComicPageListReadData readData) {
        // Returns true, meaning show the chapter as is, when it needs no purchase, the user is
        // logged out, auto-buy is off for this user and comic, or the COMIC balance is below the
        // comic price. Only when every auto-buy condition holds does it ask the listener to buy
        // and read the chapter's first row, returning false so the caller skips inserting it.
        if (readData.isNeedBuy() && LoginUtil.isLoggedIn()) {
            String userId = LoginUtil.getUserId();
            String comicId = readData.getComicObjData().getId();
            if (DbManager.getInstance().getAutoBuyRepo().isAutoBuy(userId, comicId, false)) {
                boolean hasEnough = StatHolder.getInstance()
                        .hasEnough(Balance.CurrencyType.COMIC, readData.getComicObjData().getPrice());

                if (hasEnough) {
                    listener.onReadRequest(readData.getData(0), 0, true);
                    return false;
                }

            }

        }
        return true;

    }



    public ComicPageListReadData getFirstPageList(){
       if(data.size() >0) return data.get(0);
       return null;
    }
    @Override
    public ComicPageListReadData getItem(int position) {
        int itemCount = 0;
        for (ComicPageListReadData data : data) {
            itemCount+= data.getCount();
            if(itemCount>position){
                return data;
            }
        }
        return null;
    }

    //-----------------comic pages ------------------------
    class PageBaseHolder extends  RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * The flat adapter position at bind time. It is passed to listener callbacks and copied
         * into currentPosition on click.
         */
        protected int position;
        protected ComicPageListReadData  chapterList;
        protected ComicPageReadData page;
        public PageBaseHolder(View itemView ) {
            super(itemView);
        }

        /**
         * Declared final so every holder stores page, block and position before its own
         * bindContent runs; subclasses override only bindContent.
         */
        public final void bind(int position, ComicPageListReadData readData , ComicPageReadData page) {
            this.page = page;
            this.chapterList = readData;
            this.position = position;
            bindContent();
        }

        public void bindContent(){};

        /**
         * Subclasses call this first so the clicked row becomes currentPosition before they
         * dispatch.
         */
        @CallSuper
        @Override
        public void onClick(View v) {
            currentPosition = position;
        };

    }

    /**
     * 加载漫画页面信息
     */
    class PageItemHolder extends PageBaseHolder {


        private ReadImageView pageImageView;

        public PageItemHolder(View itemView) {
            super(itemView);

            pageImageView = itemView.findViewById(R.id.riv_read);
        }


        @Override
        public void bindContent() {
            PageObjData pageObjData = page.getPageObjData();

            if(pageObjData !=null){
                // Multiplying by 1.0f forces float division. A page 800 wide and 1200 high gives
                // 1.5, where integer division would give 1. The ratio is set before loading so the
                // row gets its height.
                float scale = pageObjData.getHeight() * 1.0f / pageObjData.getWidth();
                pageImageView.setAspectRatio(scale);
                imageLoader.loadPage(pageObjData,pageImageView,page.getChapterObjData().getHasDownload());
            }

        }

    }

    /**
     * 加载漫画头部信息
     */
    class ComicInfoHolder extends ChapterTitleHolder{
        /**
         * Extends ChapterTitleHolder, and its bindContent calls super first, so the info header
         * also shows the chapter title.
         */
        ImageView coverView;
        TextView nameView;
        TextView authorView;
        TextView publishView;
        TextView tagsView;
        TextView introView;
        TextView readCountView;
        TextView collectCountView;
        TextView readLabelView;
        TextView collectLabelView;
        public ComicInfoHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            authorView = itemView.findViewById(R.id.iv_author_name);
            publishView = itemView.findViewById(R.id.iv_author_publish);

            tagsView = itemView.findViewById(R.id.tv_tags);
            introView = itemView.findViewById(R.id.tv_info);

            readCountView = itemView.findViewById(R.id.id_read_num);
            collectCountView = itemView.findViewById(R.id.id_collect_num);

            readLabelView= itemView.findViewById(R.id.id_read_num2);
            collectLabelView = itemView.findViewById(R.id.id_collect_num2);

        }

        @Override
        public void bindContent() {
            super.bindContent();
            ComicObjData data = page.getComicObjData();

            imageLoader.loadBannerDefault(data.getResourceW2(),coverView);

            nameView.setText(data.getName());
            authorView.setText(AppContext.getFormattedString(authorView,R.string.publish_author,data.getAuthor()));

            // 查找首发出版社
            ComicCompanyData comicCompanyData = data.getCompanyData("release");

            // The release company is optional. When it is missing, the view is hidden and its text
            // cleared so a recycled row does not show the previous comic's publisher.
            if(comicCompanyData !=null){
                publishView.setVisibility(View.VISIBLE);
                publishView.setText(AppContext.getFormattedString(publishView,R.string.publish_company,comicCompanyData.getName()));
            }else{
                publishView.setVisibility(View.GONE);
                publishView.setText("");
            }

            tagsView.setText(AppContext.getFormattedString(tagsView,R.string.publish_tags, ComicFormatter.joinStrings( data.getTags(),"/")));
            introView.setText(data.getIntro());

            // Counts above 10000 are shown in units of ten thousand, using integer division and a
            // different label. For example, 25300 shows 2 with w_read_num, while exactly 10000
            // still shows 10000 with read_num.
            readCountView.setText(String.valueOf( data.getWatchs()>10000?data.getWatchs()/10000 : data.getWatchs() ));
            readLabelView.setText(data.getWatchs()>10000?R.string.w_read_num:R.string.read_num);
            collectCountView.setText(String.valueOf(data.getBookshelfs()>10000? data.getBookshelfs()/10000 : data.getBookshelfs() ));
            collectLabelView.setText(data.getBookshelfs() >10000?R.string.w_collect_num:R.string.collect_num);
        }
    }


    /**
     * 加载章节数据名称
     */
    class ChapterTitleHolder extends PageBaseHolder {
        TextView chapterTitleView;



        public ChapterTitleHolder(View itemView) {
            super(itemView);
            chapterTitleView = itemView.findViewById(R.id.tv_chapter_title);

        }

        @CallSuper
        @Override
        public void bindContent() {
            // The title is the order alone when the name is empty, otherwise "order - name", for
            // example "12 - Prologue".
            String orderString = String.valueOf(page.getChapterObjData().getOrder());
            String chapterName = page.getChapterObjData().getName();

            String title;
            if(TextUtils.isEmpty(chapterName)){
                title = orderString;
            }else{
                title = orderString +" - "+chapterName;
            }

            chapterTitleView.setText(title);
        }

    }



    class CommentFooterHolder extends  PageBaseHolder {

        protected TextView collectCountView;
        protected TextView  commentCountView;
        protected View commentsGroup;
        protected RecyclerView commentList;
        protected TextView collectStatusView;

        /**
         * Created once per holder in the constructor and reused on every bind, so the nested list
         * keeps one adapter.
         */
        protected PageCommentAdapter commentAdapter;
        public CommentFooterHolder(View itemView ) {
            super(itemView);

            collectCountView = itemView.findViewById(R.id.tv_collect_num);
            commentCountView = itemView.findViewById(R.id.tv_comment_num);
            commentsGroup = itemView.findViewById(R.id.gp_comments);



            commentList = itemView.findViewById(R.id.child_crv_list);

            collectStatusView = itemView.findViewById(R.id.collect_status);
            TextView commentStatusView = itemView.findViewById(R.id.comment_status);


            itemView.findViewById(R.id.ll_collect).setOnClickListener(this);
            itemView.findViewById(R.id.ll_comment).setOnClickListener(this);
            commentCountView.setOnClickListener(this);

            commentList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Turned off so the outer reader list handles scrolling instead of the inner comment
            // list.
            commentList.setNestedScrollingEnabled(false);

            commentAdapter = new PageCommentAdapter(itemView.getContext(),imageLoader,3);

            commentList.setAdapter(commentAdapter);

        }

        @Override
        public void bindContent() {

            //收藏状态
            bindCollectState();
            // 评论状态
            bindComments();
        }

        public void bindCollectState(){
            // The count comes from the page's comic data, while the collected state comes from the
            // block's comic data.
            collectCountView.setText(AppContext.getFormattedString(collectCountView,R.string.had_collect_num, page.getComicObjData().getBookshelfs()));
            collectStatusView.setText(chapterList.getComicObjData().isCollected()?R.string.had_collect: R.string.collect);
        }
        public void bindComments(){
            // Comments are fetched from the listener on every bind. A null or empty list hides the
            // whole comment group; otherwise they go to the adapter, and the count text shows the
            // list size.
            List<CommentObjData> comments = listener.getComments(page, position);
            if(comments!=null && !comments.isEmpty()){
                commentsGroup.setVisibility(View.VISIBLE);
                commentAdapter.setData(comments,true);
                commentCountView.setText(AppContext.getFormattedString(commentCountView,R.string.comic_chapter_all_comments,comments.size()));

            }else{
                commentsGroup.setVisibility(View.GONE);
            }

        }


        @Override
        public void onClick(View v) {
             // super runs first so currentPosition is updated before dispatching on the clicked
             // view's id.
             super.onClick(v);
            int id = v.getId();
            if(id == R.id.ll_collect){
                listener.onCollectClick(page,position);
            }else if( id == R.id.ll_comment){
                listener.onCommentClick(page,position);
            }else if(id == R.id.tv_comment_num){
                listener.onCommentCountClick(page,position);
            }

        }
    }

    /**
     * 购买阅读
     */
    class PayFooterHolder extends PageBaseHolder {
        private TextView readButton;
        private TextView endTitleView;
        private ReadImageView pageImageView;


        public PayFooterHolder(View itemView) {
            super(itemView);

            pageImageView= itemView.findViewById(R.id.riv_read);
            readButton = itemView.findViewById(R.id.tv_price);
            endTitleView = itemView.findViewById(R.id.tv_title);
            itemView.findViewById(R.id.ll_read).setOnClickListener(this);
        }
        @Override
        public void bindContent() {

            Integer chapterOrder = page.getChapterObjData().getOrder();
            PageObjData pageObjData = page.getPageObjData();
            Boolean hasBuy = page.getChapterObjData().getHasBuy();

            if(pageObjData !=null){
                // Same ratio rule as page rows: the preview page is sized by height over width
                // before it loads.
                float scale = pageObjData.getHeight() * 1.0f / pageObjData.getWidth();
                pageImageView.setAspectRatio(scale);
                imageLoader.loadPage(pageObjData,pageImageView,page.getChapterObjData().getHasDownload());
            }



            // The title is formatted with the chapter order, and the button label depends on
            // whether the chapter is marked as bought.
            endTitleView.setText(AppContext.getFormattedString(endTitleView,R.string.comic_read_free_end,chapterOrder));

            if(hasBuy ){
                readButton.setText(R.string.comic_read_start);
            }else{
                readButton.setText(R.string.comic_read_continue);
            }

        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // A tap asks the listener to read with buy false, leaving any purchase decision to the
            // host.
            listener.onReadRequest(page,position,false);
        }
    }


    class AdHolder extends PageBaseHolder {


        ViewGroup adContainer;
        public AdHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ad_container);
        }

        @Override
        public void bindContent() {
            ChapterObjData readListData = chapterList.getChapterObjData();

            if(readListData!=null){
                int order = readListData.getOrder();
                // Ads rotate through the list by chapter order. For example, with adInterval 1 and
                // 3 ad views, order 6 gives 6/2 = 3 and 3 % 3 = 0, while order 8 gives 4 % 3 = 1.
                int adIndex = order /(adInterval+1) % adViews.size();
                NativeExpressADView adView = adViews.get(adIndex);

                // If the container already shows this ad, the method returns early and skips a
                // second render.
                if(adContainer.getChildCount()>0 && adContainer.getChildAt(0) == adView){
                    return;
                }
                if(adContainer.getChildCount() >0){
                    adContainer.removeAllViews();
                }
                // A view can have only one parent, so the ad is detached from any row that held it
                // before being added here.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adContainer.addView(adView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                adView.render();
            }



        }
    }






}
