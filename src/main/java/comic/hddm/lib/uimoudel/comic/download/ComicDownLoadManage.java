/*
 * Keeps one ComicDownLoadTask per comic id in a concurrent map, plus a list of comic ids with the
 * newest first, and reports an overall download state to listeners through events. Adding,
 * deleting, pausing, starting and init are queued on a single-thread executor, so they run one at
 * a time in the order they were requested. Lookups read the map directly on the caller's thread.
 * init resets the tasks, rebuilds them from the stored chapter records and renames downloaded
 * files once, then auto-starts every task. refreshStatus turns the task statuses into one state
 * and dispatches stateChanged.
 */
package comic.hddm.lib.uimoudel.comic.download;

import android.text.TextUtils;

import app.module.common.event.download.model.DownloadEvent;
import app.core.AppManager;
import app.lock.ChapterLockChecker;
import app.db.manager.DbManager;
import app.db.repo.ChapterDownloadRepo;
import app.db.repo.ComicDownloadRepo;
import app.db.repo.RepoBase;

import com.beltetec.base.utils.base.PrefsHelper;
import com.beltetec.event.Event;
import com.beltetec.event.EventDispatcher;
import com.beltetec.event.EventListener;
import com.beltetec.download2.EventLogger;

import comic.hddm.lib.base.LibConfig;
import comic.hddm.request.data.cbdata.PageObjData;
import comic.hddm.request.data.uidata.ChapterObjData;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/***
 * 漫画下载 管理类
 */
public class ComicDownLoadManage extends EventDispatcher {
    /**
     * Created lazily by getInstance; every caller shares this one manager.
     */
    private static ComicDownLoadManage mInstance;
    /**
     * One worker thread, so queued operations never overlap and keep their submission order.
     */
    private Executor optionExcute = Executors.newSingleThreadExecutor();//其他操作线程池
    /**
     * Overall state, written only through setState and therefore only by refreshStatus.
     */
    private int mState = SDownLoad.ManageState.EMPTY;
    private ConcurrentHashMap<String, ComicDownLoadTask> mComicDownLoadMap = new ConcurrentHashMap<>();
    /**
     * Set while a queued pause-all is pending, so repeat pause requests are dropped.
     */
    private volatile boolean isChangeStatus = false;
    /**
     * Set while a queued start-all is pending, so repeat start requests are dropped.
     */
    private volatile boolean isStartStatus = false;
    /**
     * Re-entry guard: a refreshStatus call made while another is still running returns at once.
     */
    private boolean isRefresh = false;
    /**
     * Comic ids, newest first because each new comic is inserted at index 0. Every access
     * synchronizes on the list itself.
     */
    private ArrayList<String> mArrayList = new ArrayList<>();
    /**
     * Preference key for the flag that decides whether queryAllData renames downloaded files; the
     * flag defaults to true.
     */
    private final String ChangeFile = "change_file2";

    /**
     * 清空所有线程任务
     */
    private void clear() {
        // Resets each task; the map keeps its entries.
        for (ComicDownLoadTask task : mComicDownLoadMap.values()) task.clear();
    }

    private String getDirPath(String chapterId) {
        // Builds the chapter's folder as download dir + separator + chapterId.
        return LibConfig.getInstance().getDownloadDir() + File.separator + chapterId;
    }

    /**
     * Both the synchronized method and the null checks ensure only one instance is created.
     */
    public static synchronized ComicDownLoadManage getInstance() {
        if (mInstance == null) {
            synchronized (ComicDownLoadManage.class) {
                if (mInstance == null) {
                    mInstance = new ComicDownLoadManage();
                }
            }
        }
        return mInstance;
    }


    private ComicDownLoadManage() {
        //状态通知
        addEventListener("REFRESH_COMIC_STATE", new EventListener<DownloadEvent>() {
            @Override
            public void onEvent(DownloadEvent d) {
                refreshStatus();
            }
        });
    }

    /**
     * 初始化自动任务
     */
    private void autoStartAllTask() {
        Set<String> keySet = mComicDownLoadMap.keySet();
        Iterator<String> key = keySet.iterator();
        while (key.hasNext()) {//获得每个下载项目
            // Asks each comic's task to resume whatever it marks for automatic start.
            mComicDownLoadMap.get(key.next()).autoStartAllTask();
        }
    }

    /***
     * 更新整体下载状态
     *
     */
    private void refreshStatus() {
        if (isRefresh) return;
        isRefresh = true;
        int pause = 0;
        int idel = 0;
        int over = 0;
        for (ComicDownLoadTask download : mComicDownLoadMap.values()) {
            int status = download.getStatus();
            // Tallies each task's status into finished, active (running or waiting) and paused
            // counts.
            if (status == SDownLoad.ComicState.COMPLETE || status == SDownLoad.ComicState.EMPTY) {
                over++;
            } else if (status == SDownLoad.ComicState.RUN || status == SDownLoad.ComicState.WAIT) {
                idel++;
            } else if (status == SDownLoad.ComicState.PAUSE) {
                pause++;
            }
        }

        // Statuses COMPLETE and EMPTY count as finished. With an empty map, 0 >= 0 holds, so the state
        // becomes COMPLETE.
        if (over >= mComicDownLoadMap.size()) {//都完成了
            setState(SDownLoad.ManageState.COMPLETE);
        } else if (idel > 0) {
            setState(SDownLoad.ManageState.RUN);
        } else if (pause > 0) {
            setState(SDownLoad.ManageState.PAUSE);
        }
        isRefresh = false;
    }

    /**
     * 设置状态
     */
    private void setState(int mState) {
        this.mState = mState;
        // Dispatches stateChanged on every call, even when the value is unchanged.
        dispatchEvent(DownloadEvent.stateChanged());
    }

    /**
     * 添加多个监听器
     */
    public void addListener(Map<String, EventListener<Event>> eventListenerMap) {
        if (eventListenerMap == null || eventListenerMap.isEmpty()) return;
        // Registers each listener under its map key, which is used as the event type.
        for (String t : eventListenerMap.keySet()) {
            addEventListener(t, eventListenerMap.get(t));
        }
    }

    /**
     * 添加下载列表
     *
     * @param comicId   漫画id
     * @param chapterId 章节id
     */
    public void addNewDownLoadList(final String comicId, final List<Integer> chapterId) {
        // Queued, so it never runs at the same time as a delete or init.
        optionExcute.execute(new Runnable() {
            @Override
            public void run() {
                ComicDownLoadTask comicDownLoadData = mComicDownLoadMap.get(comicId);
                // A comic seen for the first time gets a new task, and its id goes to the front of
                // the ordered list.
                if (comicDownLoadData == null) {//新的
                    comicDownLoadData = new ComicDownLoadTask(comicId);
                    ComicDownLoadManage.this.mComicDownLoadMap.put(comicId, comicDownLoadData);
                    synchronized (mArrayList) {
                        mArrayList.add(0, comicId);
                    }
                }
                // Chapters are added whether the task is new or existing; the overall state is
                // then recomputed.
                comicDownLoadData.add(comicId, chapterId);
                refreshStatus();
            }
        });
    }

    /**
     * 解析章节页面数据
     *
     * @param comicId   漫画id
     * @param chapterId 章节id
     * @param result    数据
     * @return 页面列表，解析失败时为 null
     */
    public List<PageObjData> analysisData(String comicId, String chapterId, String result) {
        try {
            // Only result is parsed, as a JSON array of pages. Malformed input or any other
            // exception returns null instead of throwing.
            return Arrays.asList(new Gson().fromJson(result, PageObjData[].class));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 把章节已下载的文件重命名为新的文件名
     */
    public void changeFile(String comicId, String chapterId, Integer serial) {
        // Steps: look up the chapter, copy its order into the stored download record and save it,
        // then rename the page files listed in that record's content.
        ChapterObjData objData = RepoBase.chapterRepo().findChapterById(chapterId);
        ComicDownloadData data=null;
        if (objData != null) {
            data = RepoBase.comicDownloadRepo().findByComicAndChapter(comicId, objData.getId());
            if(data!=null){
                data.setOrder(objData.getOrder());
                RepoBase.comicDownloadRepo().saveComicDownload(data);
            }
        }
        // data is null when the chapter or its download record is not found; nothing is renamed
        // then.
        if (data != null) {
            String content = data.getContent();
            if (!TextUtils.isEmpty(content)) {
                List<PageObjData> pageObjData = analysisData(comicId, chapterId, content);
                if (pageObjData != null) {
                    String dirPath = getDirPath(chapterId);
                    for (PageObjData page : pageObjData) {
                        // Each page receives the comic and chapter ids before its new file name is
                        // built.
                        page.setComicid(comicId);
                        page.setChapterId(chapterId);
                        File file = new File(dirPath, LibConfig.toFileName(page.getResource()));
                        // Only files that exist are renamed. The rename result is logged but
                        // otherwise ignored.
                        if (file.exists()) {
                            File localFile = new File(dirPath, page.getFileName(comicId, chapterId));
                            boolean result = file.renameTo(localFile);
                            EventLogger.log("Change_Test", page.getResource() + ":" + file.getName() + ":" + localFile.getName() + ":result:" + result);
                        }
                    }
                }
            }
        }
    }

    /**
     * 修改任务状态
     */
    public void changeTaskState(String comicId) {
        ComicDownLoadTask download = mComicDownLoadMap.get(comicId);
        // Reads the status on the caller's thread; the pause or start it chooses is then queued.
        if (download != null) {
            // Statuses RUN and WAIT pause the comic, PAUSE starts it, and any other status is left
            // untouched.
            if (download.getStatus() == SDownLoad.ComicState.RUN || download.getStatus() == SDownLoad.ComicState.WAIT) {
                parseComicAllTask(comicId);//任务暂停
            } else if (download.getStatus() == SDownLoad.ComicState.PAUSE) {
                startComicAllTask(comicId);//任务开始
            }
        }
    }

    /**
     * 检查是否有该下载章节
     */
    public ComicDownloadData checkChapterHasDownload(String comicId, Integer serial) {
        // Returns the stored content only when the lock checker allows reading this chapter. A
        // locked chapter gives null even if it has been downloaded.
        boolean free = ChapterLockChecker.canReadChapter(comicId, serial);
        if (free) {//免费
            return getComicChapterContentHelper().findByComicAndOrder(comicId, serial);
        }
        return null;
    }

    /**
     * 删除某些章节
     */
    public void delChapterList(final String comicId, final Collection<Integer> set) {
        // Copied before queueing, so later changes to the caller's collection do not affect the
        // deletion.
        final ArrayList<Integer> list = new ArrayList<>(set);
        optionExcute.execute(new Runnable() {
            @Override
            public void run() {
                ComicDownLoadTask comicDownLoadData = mComicDownLoadMap.get(comicId);
                if (comicDownLoadData == null) return;
                comicDownLoadData.delChapterList(list);
                // Once the last chapter is removed, the comic is dropped from both the map and the
                // ordered list. Listeners then get the new state and a listChanged event.
                if (comicDownLoadData.getChaptersSize() == 0) {
                    mComicDownLoadMap.remove(comicId);
                    synchronized (mArrayList) {
                        mArrayList.remove(comicId);
                    }
                }
                refreshStatus();
                dispatchEvent(DownloadEvent.listChanged());
            }
        });
    }

    /**
     * 删除漫画数据
     *
     * @param comicId 漫画id
     */
    public void delComic(String comicId) {
        ComicDownLoadTask comicDownLoadData = mComicDownLoadMap.get(comicId);
        if (comicDownLoadData == null) return;
        // Deletes every chapter key through the queued path; the comic entry goes away when its
        // chapter count reaches 0.
        delChapterList(comicId, comicDownLoadData.getAllKey());
    }

    /**
     * 获得该章节的下载数据
     */
    public ChapterDownLoadData getChapterDownLoadData(String comicId, Integer id) {
        ComicDownLoadTask comicDownLoadData = mComicDownLoadMap.get(comicId);
        // Returns null for an unknown comic.
        if (comicDownLoadData == null) return null;
        return comicDownLoadData.getChapterDownLoadDataForID(id);
    }

    /**
     * 获得一个漫画的下载章节集合
     *
     * @param comicId 漫画id
     */
    public List<Integer> getChapterDownLoadList(String comicId) {
        ComicDownLoadTask comicDownLoadData = mComicDownLoadMap.get(comicId);
        // Returns null rather than an empty list when the comic is not tracked.
        if (comicDownLoadData == null) return null;
        return comicDownLoadData.getChapterDownLoadDataIDList();
    }

    /**
     * 获取数据库章节内容辅助类
     */
    public ComicDownloadRepo getComicChapterContentHelper() {
        return DbManager.getInstance().getComicDownloadRepo();
    }

    /**
     * 获取数据库章节状态辅助类
     */
    public ChapterDownloadRepo getComicChapterStatusHelper() {
        return DbManager.getInstance().getChapterDownloadRepo();
    }

    /**
     * 获得一个漫画的下载数据
     *
     * @param comicId 漫画id
     */
    public ComicDownLoadTask getComicDownLoadData(String comicId) {
        // May return null; getOrAddComicDownLoadData creates the task when it is missing.
        return mComicDownLoadMap.get(comicId);
    }

    /**
     * 获得漫画下载管理的顺序列表
     *
     * @return comicId
     */
    public List<String> getComicDownLoadList() {
        // Returns a copy, because the list is changed on the executor thread.
        synchronized (mArrayList) {
            return new ArrayList<>(mArrayList);
        }
    }

    /**
     * 获取或者添加一个漫画的下载数据
     *
     * @param comicId 漫画id
     */
    public ComicDownLoadTask getOrAddComicDownLoadData(String comicId) {
        // Unlike addNewDownLoadList, this does not run on the executor.
        ComicDownLoadTask data = getComicDownLoadData(comicId);
        if (data == null) {
            data = new ComicDownLoadTask(comicId);
            // If another thread added the comic since the lookup, that thread's task is returned
            // and the id is not added to the list again, so no duplicate appears.
            ComicDownLoadTask old = mComicDownLoadMap.putIfAbsent(comicId, data);
            if (old != null) return old;
            synchronized (mArrayList) {
                mArrayList.add(0, comicId);
            }
        }
        return data;
    }


    /**
     * 参数设置  存储是否需要更改文件名的标记
     */
    public PrefsHelper getSp() {
        // Opens the "DOWNLOAD_CHANGE" preference store on every call.
        return new PrefsHelper(AppManager.getInstance().getContext(), "DOWNLOAD_CHANGE");
    }

    /**
     * 获得列表状态
     */
    public int getState() {
        return mState;
    }

    /**
     * 初始化
     */
    public void init() {
        optionExcute.execute(new Runnable() {
            @Override
            public void run() {
                // Order matters: reset the tasks, reload them from the database, then auto-start.
                // Because this runs on the executor, it happens after any operations queued before
                // it.
                ComicDownLoadManage.this.clear();
                ComicDownLoadManage.this.queryAllData();
                ComicDownLoadManage.this.autoStartAllTask();
            }
        });
    }

    /**
     * 判断是否缓存过
     *
     * @param comicId 漫画id
     * @return true 缓存过
     */
    public Boolean isCheckComicDownLoad(String comicId) {
        // True when a task exists for the comic, even if it has no chapters left.
        return mComicDownLoadMap.get(comicId) != null;
    }

    /**
     * 判断是否有缓存该章节
     *
     * @param comicId   漫画id
     * @param chapterId 章节id
     * @return 有 缓存
     */
    public Boolean isCheckDownLoad(String comicId, Integer chapterId) {
        ComicDownLoadTask comicDownLoadData = mComicDownLoadMap.get(comicId);
        // An unknown comic counts as not downloaded.
        if (comicDownLoadData == null) return Boolean.FALSE;
        return comicDownLoadData.isCheckChapterHave(chapterId);
    }

    /**
     * 暂停所有的任务
     */
    public void parseAllTask() {
        // The flag drops repeat requests until the queued pause finishes. A later start is still
        // queued after it.
        if (isChangeStatus) return;
        // Clearing isStartStatus lets a startAllTask that follows be queued right away.
        isChangeStatus = true;
        isStartStatus = false;
        optionExcute.execute(new Runnable() {
            @Override
            public void run() {
                Set<String> keySet = mComicDownLoadMap.keySet();
                Iterator<String> key = keySet.iterator();
                while (key.hasNext()) {//获得每个下载项目
                    // Pauses every comic tracked when the queued job runs, including comics added
                    // after the request.
                    mComicDownLoadMap.get(key.next()).parseAllTask();
                }
                // Cleared only after all tasks are paused, which allows the next pause-all
                // request.
                isChangeStatus = false;
            }
        });
    }

    /***
     * 暂停一个漫画所有的任务
     *
     * @param comicId 漫画id
     */
    public void parseComicAllTask(final String comicId) {
        optionExcute.execute(new Runnable() {
            @Override
            public void run() {
                ComicDownLoadTask data = mComicDownLoadMap.get(comicId);
                // Does nothing if the comic was removed before this job ran.
                if (data != null) data.parseAllTask();
            }
        });
    }

    /**
     * 查询所有的数据，
     */
    public void queryAllData() {
        // Runs on the caller's thread; init calls it from the executor. Each new comic id goes to
        // the front, so the list ends up in reverse order of first appearance in the records.
        List<ChapterDownLoadData> downloads = getComicChapterStatusHelper().listAll();
        if (downloads != null) {
            // Read once, so either every record in this pass is renamed or none is.
            boolean needChangeFile = getSp().getBoolean(ChangeFile, true);
            for (ChapterDownLoadData data : downloads) {
                ComicDownLoadTask comicDownLoadData = mComicDownLoadMap.get(data.getComic_id());
                if (comicDownLoadData == null) {
                    comicDownLoadData = new ComicDownLoadTask(data.getComic_id());
                    mComicDownLoadMap.put(data.getComic_id(), comicDownLoadData);
                    synchronized (mArrayList) {
                        mArrayList.add(0, data.getComic_id());
                    }
                }
                comicDownLoadData.addChapterDownLoadData(data, false);
                if (needChangeFile) {
                    changeFile(data.getComic_id(), data.getChapter_id(), data.getSerial_num());
                }
            }
            // Cleared after a full pass, so the renaming runs once. If listAll returns null, the
            // flag stays set and the next init tries again.
            if (needChangeFile) getSp().putBoolean(ChangeFile, false);
        }
    }

    /**
     * 移除多个监听器
     */
    public void removeListener(Map<String, EventListener<Event>> eventListenerMap) {
        if (eventListenerMap == null || eventListenerMap.isEmpty()) return;
        // Unregisters each listener under the event type given by its key.
        for (String t : eventListenerMap.keySet()) {
            removeEventListener(t, eventListenerMap.get(t));
        }
    }

    /**
     * 开始所有的任务
     */
    public void startAllTask() {
        // The flag drops repeat requests until the queued start finishes. A later pause is still
        // queued after it.
        if (isStartStatus) return;
        isStartStatus = true;
        // Clearing isChangeStatus lets a pauseAllTask that follows be queued right away.
        isChangeStatus = false;
        optionExcute.execute(new Runnable() {
            @Override
            public void run() {
                Set<String> keySet = mComicDownLoadMap.keySet();
                Iterator<String> key = keySet.iterator();
                while (key.hasNext()) {//获得每个下载项目
                    mComicDownLoadMap.get(key.next()).startAllTask();
                }
                // Cleared after every task has started, which allows the next start-all request.
                isStartStatus = false;
            }
        });
    }

    /*
     * 开始一个漫画所有的任务
     * @param comicId 漫画id
     */
    public void startComicAllTask(final String comicId) {
        optionExcute.execute(new Runnable() {
            @Override
            public void run() {
                ComicDownLoadTask data = mComicDownLoadMap.get(comicId);
                // Does nothing if the comic was removed before this job ran.
                if (data != null) data.startAllTask();
            }
        });
    }
}
