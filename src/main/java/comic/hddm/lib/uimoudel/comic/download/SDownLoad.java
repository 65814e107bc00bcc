package comic.hddm.lib.uimoudel.comic.download;

/**
 * 下载相关的状态
 *
 */
public interface SDownLoad {
	/**
	 * Aggregate state of a whole comic, worked out from its chapters in getCurState.
	 */
	interface ComicState{//漫画下载状态
		int RUN = 0x2001;// 下载中
		int WAIT = 0x2002;// 等待中
		int PAUSE = 0x2003;// 已暂停
		int COMPLETE = 0x2004;// 下载完成
		int EMPTY = 0x2005;// 暂无
	}
	interface ManageState{
		int EMPTY = 0x1001;// 暂无
		int RUN = 0x1003;// 下载中
		int PAUSE = 0x1004;// 已暂停
		int COMPLETE = 0x1002;// 下载完成
		int OTHER= 0x1005;// 其他状态
	}
	/**
	 * There is no failure state of its own: a failed download is recorded as AUTO_PAUSE.
	 */
	interface ChapterState{
		int RUN = 0x3001;// 下载中
		int WAIT = 0x3002;// 等待中
		int MAN_PAUSE = 0x3003;// 手动暂停    重点在手动
		int COMPLETE = 0x3005;// 下载完成
		int AUTO_PAUSE=0x3006;//下载失败自动暂停
	}
}
