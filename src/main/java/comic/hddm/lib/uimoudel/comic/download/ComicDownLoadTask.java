/*
 * Manages the download of one comic's chapters. A map keyed by chapter serial number holds each
 * chapter's download record, and each chapter runs as a DownLoadChapterTask on a single-thread
 * executor that every instance shares, so chapters of all comics download one at a time. A task
 * resolves the chapter id, stores the page list as JSON in the content repo, then downloads each
 * page into a per-chapter directory and dispatches progress events. Pause and delete only change a
 * record's status; the running task polls that status at checkpoints, persists it and stops.
 * getCurState derives the comic-level state from all chapter states, and refreshCurState
 * broadcasts it.
 */
package comic.hddm.lib.uimoudel.comic.download;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.beltetec.base.utils.base.FileUtils;
import com.beltetec.event.EventDispatcher;

import comic.hddm.lib.base.LibConfig;
import comic.hddm.request.data.cbdata.PageObjData;
import comic.hddm.request.data.uidata.ChapterObjData;

import com.google.gson.Gson;

import app.module.common.event.download.model.DownloadEvent;
import app.cache.CacheManager;
import app.data.list.ComicChapterModel;
import app.db.manager.DbManager;
import app.db.repo.ChapterDownloadRepo;
import app.db.repo.ComicDownloadRepo;
import app.util.NetworkChecker;

import com.beltetec.download2.PageDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ComicDownLoadTask {
	//map容器存放章节下载实体，以serialnum为键，实体为值
	private ConcurrentHashMap<Integer, ChapterDownLoadData> mChaptersDownLoadMap;
	//事件分发器
	private EventDispatcher mEventDispatcher;
	//单线程线程池，所有漫画下载任务共用
	private final static ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
	//当前下载状态，状态查看接口SDownLoad
	private int status = SDownLoad.ComicState.RUN;
	//漫画id
	private String comic_id;
	//已完成下载的章节数
	private int completenums = 0;
	//下载总大小
	private long totalSize = 0;
	//gson对象，用于对象转换成json字符串
	private Gson mGson;
	//控制台打印tag
	public String TAG = "DownLoad";

	public ComicDownLoadTask(String comic_id) {
		// Events from this task go through the manager singleton and are always dispatched
		// asynchronously.
		this.mEventDispatcher = ComicDownLoadManage.getInstance();
		this.mChaptersDownLoadMap = new ConcurrentHashMap<>();
		this.status = SDownLoad.ComicState.RUN;
		this.completenums = 0;
		this.totalSize = 0;
		this.comic_id=comic_id;
	}

	/*
	* 往map容器添加一个章节下载实体数据，并提交下载任务开始下载章节
	* */
	private void add(String comic_id, Integer serial_num) {
		// A serial number already in the map is ignored, so adding the same chapter twice neither
		// re-queues it nor writes a second status row.
		if (mChaptersDownLoadMap.containsKey(serial_num)) {
			return;
		}
		ChapterDownLoadData mChapterDownLoadData = new ChapterDownLoadData();
		mChapterDownLoadData.setComic_id(comic_id);
		// The chapter id may stay empty when the chapter is not cached yet; the task looks it up
		// again before downloading.
		ChapterObjData chapterByOrder = getComicModel()
				.getCachedChapterByOrder(serial_num);
		if (chapterByOrder != null) {
			mChapterDownLoadData.setChapter_id(chapterByOrder.getId());
		} else {
			mChapterDownLoadData.setChapter_id("");
		}
		mChapterDownLoadData.setSerial_num(serial_num);
		mChapterDownLoadData.setPrcess(0);
		// WAIT is required here because run() does nothing for a record in any other state.
		mChapterDownLoadData.setStatus(SDownLoad.ChapterState.WAIT);
		// The record is put in the map before the task is queued, because discardIfDeleted treats
		// a paused record that is not mapped as deleted.
		addChapterDownLoadData(mChapterDownLoadData, true);
		mExecutorService.execute(new DownLoadChapterTask(mChapterDownLoadData));
	}

	private ComicChapterModel getComicModel() {
		return CacheManager.getInstance().getChapterModel(comic_id);
	}

	private String getDirPath(String chapter_id) {
		return LibConfig.getInstance().getDownloadDir() + File.separator + chapter_id;
	}

	/*
	* 通知该章节下载以进行到什么程度
	* @param comic_id      漫画id
	* @param chapterID     章节id
	* @param serial_num    章节号
	* */
	private void notifyChapterDownloadProResult(
			String comic_id, String chapterID, Integer serial_num) {

		if (mEventDispatcher != null) {
			mEventDispatcher.dispatchEventAsync(DownloadEvent.createChapterProgressEvent(comic_id, chapterID, serial_num));
		}
	}

	/*
	* 更新章节下载对象的状态并存储到数据库
	* */
	private void save(ChapterDownLoadData mChapterDownLoadData,
					  int chapterStatus) {
		if (mChapterDownLoadData == null) {
			return;
		}
		// The in-memory status is changed first, so checkIsStopped and getCurState see it even if
		// the database row is not updated.
		mChapterDownLoadData.setStatus(chapterStatus);
		getComicChapterStatusHelper().updateIfExists(mChapterDownLoadData);
	}

	/*
	* 更改下载状态，状态查看接口SDownLoad
	* @param status  下载状态
	* */
	private void setStatus(int status) {
		this.status = status;
		if (mEventDispatcher != null) {
			mEventDispatcher.dispatchEventAsync(DownloadEvent.createComicStatusEvent(getComic_id()));
		}
		
		
	}

	/*
	* 添加一个章节下载对象到容器，可选择是否存储到数据库
	* @param data          章节下载对象
	* @param isSave        如果true，则存储到数据库
	* */
	public void addChapterDownLoadData(ChapterDownLoadData data, boolean isSave) {
		if (mChaptersDownLoadMap.containsKey(data.getSerial_num())) {
			return;
		}
		mChaptersDownLoadMap.put(data.getSerial_num(), data);
		if (isSave) {
			getComicChapterStatusHelper().saveChapterDownload(data);
		}
	}

	// 自动开始所有任务
	public void autoStartAllTask() {
		Iterator<Integer> it = mChaptersDownLoadMap.keySet().iterator();
		while (it.hasNext()) {
			Integer key = it.next();
			ChapterDownLoadData data = mChaptersDownLoadMap.get(key);
			// A WAIT chapter may be queued a second time, which is harmless: whichever task runs
			// first sets RUN, and the later one fails the WAIT check in run() and returns.
			if (canAutoRestart(data)) {
				data.setStatus(SDownLoad.ChapterState.WAIT);
				mExecutorService
						.execute(new DownLoadChapterTask(data));
			}
		}
		refreshCurState();
	}

	/*
	* 判断该章节是否可以自动开始下载
	* @param data          章节下载对象
	* */
	public boolean canAutoRestart(ChapterDownLoadData data) {
		if (data == null) {
			return false;
		}
		// Only WAIT and AUTO_PAUSE chapters pass, so a chapter the user paused (MAN_PAUSE) stays
		// paused across an automatic restart.
		return data.getStatus() != SDownLoad.ChapterState.COMPLETE
				&& data.getStatus() != SDownLoad.ChapterState.RUN
				&& data.getStatus() != SDownLoad.ChapterState.MAN_PAUSE;
	}

	/*
	* 判断该章节是否可以暂停下载
	* @param data          章节下载对象
	* */
	public boolean canPause(ChapterDownLoadData data) {
		if (data == null) {
			return false;
		}
		// Every state except COMPLETE can be paused, including WAIT, so queued chapters are
		// stopped before their task starts.
		return data.getStatus() != SDownLoad.ChapterState.COMPLETE;
	}

	/*
	* 判断该章节是否可以重新下载
	* @param data          章节下载对象
	* */
	public boolean canRestart(ChapterDownLoadData data) {
		if (data == null) {
			return false;
		}
		// Unlike canAutoRestart this lets MAN_PAUSE through, so an explicit start resumes
		// user-paused chapters as well as failed ones.
		return data.getStatus() != SDownLoad.ChapterState.COMPLETE
				&& data.getStatus() != SDownLoad.ChapterState.RUN;
	}

	/**
	 * Only the in-memory map is emptied; database rows and downloaded files are left in place.
	 */
	public void clear() {
		mChaptersDownLoadMap.clear();
	}

	/*
	* 删除对列章表对应的章节下载
	* @param serial_nums   存放章节号的对列
	* */
	public void delChapterList(List<Integer> serial_nums) {
		// Every listed chapter is marked MAN_PAUSE before any is removed, so a task already
		// running stops at its next checkpoint instead of writing more pages.
		for (Integer serial_num : serial_nums) {

			try {

				if (mChaptersDownLoadMap.containsKey(serial_num)) {
					mChaptersDownLoadMap.get(serial_num).setStatus(
							SDownLoad.ChapterState.MAN_PAUSE);
				}
			} catch (Exception e) {
			}
		}

		for (Integer serial_num : serial_nums) {
			try {
				if (mChaptersDownLoadMap.containsKey(serial_num)) {
					// Once the record is removed, a running task sees MAN_PAUSE with no map entry
					// for its record, and discardIfDeleted deletes whatever it wrote after this
					// cleanup.
					ChapterDownLoadData mChapterDownLoadData = mChaptersDownLoadMap
							.remove(serial_num);
					getComicChapterStatusHelper().deleteByComicAndSerial(
							comic_id, serial_num);
					getComicChapterContentHelper().deleteDownload(
							comic_id, serial_num);
					if (mChapterDownLoadData != null
							&& !TextUtils.isEmpty(mChapterDownLoadData
							.getChapter_id())) {
						// The page directory can only be found once the chapter id is known; a
						// chapter with no resolved id has no directory to delete.
						File file = new File(
								getDirPath(mChapterDownLoadData.getChapter_id()));
						FileUtils.deleteFile(file);
					}
				}

			} catch (Exception e) {
			}
		}
		refreshCurState();
	}

	/*
	* 返回map容器的所有key，即所有的serialnum
	* */
	public Collection<Integer> getAllKey() {
		// The returned key set is a live view of the map, not a copy.
		return mChaptersDownLoadMap.keySet();
	}

	/*返回已经完成下载的章节数量*/
	public int getChapterCompleteSize() {
		return completenums;
	}

	/*
	* 返回对应serial_num的map实体
	* @param serial_num     章节序列号
	* */
	public ChapterDownLoadData getChapterDownLoadDataForID(Integer serial_num) {
		return mChaptersDownLoadMap.get(serial_num);
	}

	/*返回所有章节的章节号存放到List中*/
	public List<Integer> getChapterDownLoadDataIDList() {
		// The keys are copied into a new list and sorted by serial number in ascending order.
		ArrayList<Integer> result = new ArrayList<Integer>(
				mChaptersDownLoadMap.keySet());
		Collections.sort(result, new Comparator<Integer>() {
			@Override
			public int compare(Integer lhs, Integer rhs) {
				return lhs - rhs;
			}
		});
		return result;
	}

	/*返回下载总章节数*/
	public int getChaptersSize() {
		return mChaptersDownLoadMap.size();
	}

	/*返回章节内容的数据库操作对象*/
	public ComicDownloadRepo getComicChapterContentHelper() {
		return DbManager.getInstance().getComicDownloadRepo();
	}

	/*返回章节下载状态的数据库操作对象*/
	public ChapterDownloadRepo getComicChapterStatusHelper() {
		return DbManager.getInstance().getChapterDownloadRepo();
	}

	/*返回本漫画下载任务的唯一id*/
	public String getComic_id() {
		return comic_id;
	}

	/*
	* 返回本漫画的下载状态，状态查看接口SDownLoad
	* */
	public int getCurState() {

		ChapterDownLoadData mChapterDownLoadData;
		int duplication=0;//已经完成下载的章节数
		int running=0;//正在下载的章节数
		int queue=0;//队列等待的章节数
		int manover=0;//已暂停的章节数
		int mchapterCount = mChaptersDownLoadMap.size();

		long msize = 0l;
		for (Iterator<ChapterDownLoadData> iterator = mChaptersDownLoadMap.values()
				.iterator(); iterator.hasNext();) {
			mChapterDownLoadData = iterator.next();
			// totalSize adds up the sizes the chapter model reports for the chapters in the map;
			// it does not count bytes actually downloaded.
			ChapterObjData chapter = getComicModel().getChapterByOrder(mChapterDownLoadData.getSerial_num());
			if (chapter != null) {
				msize += chapter.getSize();
			}
			int status = mChapterDownLoadData.getStatus();
			if (status == SDownLoad.ChapterState.COMPLETE) {
				duplication++;
			}else if(status == SDownLoad.ChapterState.RUN){
				running++;
			}else if(status == SDownLoad.ChapterState.WAIT){
				queue++;
			}else if(status == SDownLoad.ChapterState.MAN_PAUSE
					||status ==SDownLoad.ChapterState.AUTO_PAUSE ){
				manover++;
			}
		}
		// Calling this also updates totalSize and completenums, so getTotalSize and
		// getChapterCompleteSize hold the values from the most recent call.
		totalSize = msize ;
		completenums = duplication;
		// An empty map skips this check, so a comic with no chapters reports EMPTY.
		if (mchapterCount > 0 && duplication >= mchapterCount) {
			return SDownLoad.ComicState.COMPLETE;
		}
		// After COMPLETE the checks run in priority order RUN, WAIT, PAUSE. For example, statuses
		// COMPLETE, RUN and MAN_PAUSE give RUN, while two COMPLETE and one AUTO_PAUSE give PAUSE.
		if (running > 0) {
			return SDownLoad.ComicState.RUN;
		}
		if (queue > 0) {
			return SDownLoad.ComicState.WAIT;
		}
		if(manover > 0){
			return SDownLoad.ComicState.PAUSE;
		}
		return SDownLoad.ComicState.EMPTY;
	}

	public Gson getGson() {
		// The Gson instance is created on first use, which is normally on the executor thread.
		if (mGson == null) {
			mGson = new Gson();
		}
		return mGson;
	}

	/*获得下载状态*/
	public int getStatus() {
		return this.status;
	}

	/*获得下载章节的总大小*/
	public long getTotalSize() {
		return totalSize;
	}

	/*
	* 判断容器中含有（serialnum）章节的下载
	* @param serial_num   章节序列号
	* */
	public Boolean isCheckChapterHave(Integer serial_num) {
		return mChaptersDownLoadMap.containsKey(serial_num);
	}

	/*
	* 暂停所有可暂停的下载任务
	* */
	public void parseAllTask() {
		Iterator<Integer> it = mChaptersDownLoadMap.keySet().iterator();
		while (it.hasNext()) {
			Integer key = it.next();
			ChapterDownLoadData data = mChaptersDownLoadMap.get(key);
			if (canPause(data)) {
				// Only the status changes here; a running task notices it at its next checkpoint
				// and finishes the page it is on first.
				save(data, SDownLoad.ChapterState.MAN_PAUSE);
			}
		}
		refreshCurState();
	}

	/*
	* 调用getCurState函数，刷新本漫画下载状态，
	* 刷新状态查看接口SDownLoad, 以更变漫画的状态显示
	* */
	public void refreshCurState() {
		// The derived state is stored and a comic status event is dispatched even when the state
		// has not changed.
		setStatus(getCurState());
	}

	/*设置该任务的漫画ID*/
	public void setComic_id(String comic_id) {
		this.comic_id = comic_id;
	}

	/*重新启动该任务下的所有下载任务，已下载的数据不受影响*/
	public void startAllTask() {
		Iterator<Integer> it = mChaptersDownLoadMap.keySet().iterator();
		while (it.hasNext()) {
			Integer key = it.next();
			ChapterDownLoadData data = mChaptersDownLoadMap.get(key);
			if (canRestart(data)) {
				data.setStatus(SDownLoad.ChapterState.WAIT);
				mExecutorService
						.execute(new DownLoadChapterTask(data));
			}
		}
		refreshCurState();
	}

	public void add(String comic_id, List<Integer> serial_nums) {
		for (Integer serial_num : serial_nums) {
			add(comic_id, serial_num);
		}
		// The state is refreshed once after the whole batch rather than once for each chapter.
		refreshCurState();
	}


	//下载章节，控制章节下载过程
	class DownLoadChapterTask implements Runnable {

		ChapterDownLoadData mChapterDownLoadData;
		/**
		 * The chapter directory is set in startReadyChapterDownLoadData and read later by
		 * downLoadPageData and discardIfDeleted; it stays null if the task stops before that
		 * point.
		 */
		File file;

		public DownLoadChapterTask(ChapterDownLoadData mChapterDownLoadData) {
			this.mChapterDownLoadData = mChapterDownLoadData;
		}

		//启动下载章节
		private void startReadyChapterDownLoadData() throws IOException {
			// Each checkpoint returns early when the status is no longer RUN, which is how pause
			// and delete take effect while the chapter downloads.
			if(checkIsStopped())return;
			//获取内容，才能生成图片列表
			if (TextUtils.isEmpty(mChapterDownLoadData.getChapter_id())) {
				// The lookup tries getChapterByOrder first and then getChapter with the same
				// serial number; if neither finds the chapter, it is auto-paused for a later
				// retry.
				ComicChapterModel chapterModel = CacheManager.getInstance().getCachedChapterModel(mChapterDownLoadData.getComic_id());
				ChapterObjData chapterByOrder = chapterModel.getChapterByOrder(mChapterDownLoadData.getSerial_num());
				if (chapterByOrder!=null){
					mChapterDownLoadData.setChapter_id(chapterByOrder.getId());
				}else {
					chapterByOrder=chapterModel.getChapter(mChapterDownLoadData.getSerial_num());
					if (chapterByOrder!=null){
						mChapterDownLoadData.setChapter_id(chapterByOrder.getId());
					}else {
						save(mChapterDownLoadData, SDownLoad.ChapterState.AUTO_PAUSE);
						return;
					}
				}
			}
			//定义章节下载目录，如果没有目录则新建
			file = new File(
					getDirPath(mChapterDownLoadData.getChapter_id()));

			if (!file.exists()) {
				file.mkdirs();
			}
			String comic_id = mChapterDownLoadData.getComic_id();
			String chapter_id = mChapterDownLoadData.getChapter_id();
			int serial_num=mChapterDownLoadData.getSerial_num();

			if(checkIsStopped())return;
			//获取章节内容，包括图片列表
			List<PageObjData> list=CacheManager.getInstance().getChapterModel(comic_id).getPageModel(chapter_id).loadItems(false);
			
			if(checkIsStopped())return;
			
			if (list != null) {
				//把获取章节内容转换为json并保存
				ArrayList<PageObjData> urls =new ArrayList<>(list);
				ComicDownloadData mComicDownloadData = new ComicDownloadData();
				mComicDownloadData.setComicId(comic_id);
				mComicDownloadData.setChapterId(chapter_id);
				mComicDownloadData.setOrder(serial_num);
				mComicDownloadData.setContent(getGson().toJson(urls));
				// The page list is stored before the images, so the stored content exists even if
				// a page fails; the next check removes it again if the chapter was deleted
				// meanwhile.
				getComicChapterContentHelper().saveComicDownload(mComicDownloadData);
				if (discardIfDeleted()) return;
				//开始下载目录图
				analysisPageData(chapter_id, urls);
			} else {
				save(mChapterDownLoadData, SDownLoad.ChapterState.AUTO_PAUSE);

			}

		}

		//下载目录图
		public void analysisPageData(String chapter_id,
									 List<PageObjData> pages_url) {

			if(checkIsStopped())return;

			// An empty page list or no network connection auto-pauses the chapter instead of
			// marking it complete, so autoStartAllTask can retry it later.
			if (pages_url == null || pages_url.size() == 0) {
				save(mChapterDownLoadData, SDownLoad.ChapterState.AUTO_PAUSE);
				return;
			}
			if (!NetworkChecker.isConnected()) {
				save(mChapterDownLoadData, SDownLoad.ChapterState.AUTO_PAUSE);
				return;
			}
			int index=0;
			int size=pages_url.size();
			for (PageObjData page : pages_url) {
				try {
					if(checkIsStopped())return;
					Log.i("Download", "分镜：" + (index++));
					downLoadPageData(comic_id,chapter_id, page);
					if (discardIfDeleted()) return;

					// index is incremented in the log call before the download, so here it equals
					// the number of pages done. For example, with 8 pages, after the third page
					// the progress is 3*100/8 = 37.
					int pro=index * 100 / size;
					mChapterDownLoadData.setPrcess(pro);
					notifyChapterDownloadProResult(
							mChapterDownLoadData.getComic_id(),
							mChapterDownLoadData.getChapter_id(),
							mChapterDownLoadData.getSerial_num());

				} catch (Exception e) {
					e.printStackTrace();
					// A failure on any single page stops the whole chapter as AUTO_PAUSE; pages
					// already on disk are kept.
					save(mChapterDownLoadData, SDownLoad.ChapterState.AUTO_PAUSE);
					return;
				}
			}

			
			// COMPLETE is saved only after every page has downloaded without a stop or an
			// exception.
			save(mChapterDownLoadData, SDownLoad.ChapterState.COMPLETE);

		}

		public boolean checkIsStopped(){
			if(mChapterDownLoadData.getStatus()!=SDownLoad.ChapterState.RUN){
				// The status set by pause or delete is written back from this thread, and files
				// are cleaned up if the chapter was deleted.
				save(mChapterDownLoadData, mChapterDownLoadData.getStatus());
				discardIfDeleted();
				return true;
			}
			return false;

		}

		//章节已被删除时，清除本任务写入的内容和文件
		private boolean discardIfDeleted() {
			// A chapter counts as deleted only if it is MAN_PAUSE and the map no longer holds this
			// exact object, so a plain pause keeps its files, and a record added again for the
			// same serial number does not protect this stale task.
			if (mChapterDownLoadData.getStatus() != SDownLoad.ChapterState.MAN_PAUSE
					|| mChaptersDownLoadMap.get(mChapterDownLoadData.getSerial_num()) == mChapterDownLoadData) {
				return false;
			}
			getComicChapterContentHelper().deleteDownload(
					mChapterDownLoadData.getComic_id(), mChapterDownLoadData.getSerial_num());
			if (file != null) {
				FileUtils.deleteFile(file);
			}
			return true;
		}
		/**
		 * 下载资源
		 *
		 * @throws Exception
		 */
		public void downLoadPageData(String comic_id, String chapter_id, PageObjData pageObjData) throws Exception {
			// A null result is turned into an exception, so the caller auto-pauses the chapter.
			Uri file=PageDownloader.downloadToFile(pageObjData.getResource(), this.file, pageObjData.getFileName(comic_id,chapter_id));
			if(file==null)throw new RuntimeException("comic download error");

		}
		
		@Override
		public void run() {
			// Queued tasks whose record left WAIT, through a pause or an earlier duplicate run, do
			// nothing.
			if (mChapterDownLoadData != null && mChapterDownLoadData.getStatus() == SDownLoad.ChapterState.WAIT) {
				
				// The comic is reported as RUN before the chapter status changes, so observers see
				// activity as soon as work starts.
				setStatus(SDownLoad.ComicState.RUN);
				mChapterDownLoadData.setStatus(SDownLoad.ChapterState.RUN);
				try {
					startReadyChapterDownLoadData();
				} catch (Exception e) {
					// Exceptions not handled inside the download, such as the IOException this
					// method declares, end as AUTO_PAUSE.
					save(mChapterDownLoadData, SDownLoad.ChapterState.AUTO_PAUSE);
				}
				// A final progress event and a state refresh are sent however the chapter ended,
				// whether complete, paused, failed or deleted.
				notifyChapterDownloadProResult(
						mChapterDownLoadData.getComic_id(),
						mChapterDownLoadData.getChapter_id(),
						mChapterDownLoadData.getSerial_num());
				
				refreshCurState();
			}
		}
	}
}
