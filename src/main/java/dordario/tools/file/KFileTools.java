/*
 * Stores text files and JPEG images in one level of named sub-folders under a root folder. The
 * root is on external storage when it is mounted and in the app cache directory otherwise. Root
 * paths sit in static fields shared by every instance: mSdRootPath is read at class load, while
 * CreateFile sets mDataRootPath and FOLDER_NAME, so CreateFile must run first for the cache
 * fallback to have a path. Text content, and the file names of images saved from a URL, pass
 * through KSimpleCrypto with PWDKEY. Reads and deletes apply the same call to find the file, so a
 * save and its read must use the same scheme; the NoSimp methods skip it. Several read methods
 * create a missing sub-folder as they go.
 */
package dordario.tools.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class KFileTools {
	/**
	 * Evaluated once at class load, so it never changes for the life of the process.
	 */
	private static String mSdRootPath = Environment
			.getExternalStorageDirectory().getPath();
	private static String mDataRootPath = null;
	/**
	 * Static, so changing it through CreateFile changes the root for every later call on any
	 * instance.
	 */
	private static String FOLDER_NAME = "/ZYMK";

	private static KFileTools m_Instance = null;

	/**
	 * Builds the instance on first call and hands back that same object afterwards.
	 */
	public static KFileTools GetInstance() {
		if (m_Instance == null) {
			m_Instance = new KFileTools();
		}
		return m_Instance;
	}

	/**
	 * 在文件系统中，创建一个文件夹
	 * 
	 * @param c
	 *            :当前activity 引用
	 * @param filenamearr
	 *            :要在根目录下创建的二级文件夹名称组
	 * @param ZeroFileName
	 *            :根目录名称。
	 */
	public void CreateFile(Context c, String[] filenamearr, String ZeroFileName) {
		// An empty name keeps the current folder name; "Data" turns it into the separator followed
		// by "Data".
		if (!ZeroFileName.equals("")) {
			FOLDER_NAME = File.separator + ZeroFileName;
		}
		// Only the first Context supplied sets the cache fallback; later calls keep that path.
		if (mDataRootPath == null) {
			mDataRootPath = c.getCacheDir().getPath();
		}
		String zeropath = getStorageDirectory();
		File zeroFile = new File(zeropath);
		// mkdir makes only the last level, so this works because the root folder sits directly in
		// the storage or cache directory.
		if (!zeroFile.exists()) {
			zeroFile.mkdir();
		}

		for (String filename : filenamearr) {
			String path = getStorageDirectory() + File.separator + filename;
			File folderFile = new File(path);
			if (!folderFile.exists()) {
				folderFile.mkdir();
			}
		}
	}

	/**
	 * 获取跟目录
	 * 
	 * @return
	 */
	public String GetZeroFile() {

		return getStorageDirectory() + File.separator;
	}

	/**
	 * 在文件系统中，保存一个字符串
	 * 
	 * @param filename
	 *            :要保存到二级文件夹名称
	 * @param txtname
	 *            :txt名称
	 * @param txtmsg
	 *            :txt详情
	 */
	public void SaveTxtForFile(String filename, String txtname, String txtmsg) {

		// An empty message, or a failed encrypt, leaves crypto as "", so the file is written
		// empty.
		String crypto = "";

		if (!txtmsg.equals("")) {
			try {

				crypto = KSimpleCrypto.encrypt(KSimpleCrypto.PWDKEY, txtmsg);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		String path = getStorageDirectory() + File.separator + filename;
		File folderFile = new File(path);
		if (!folderFile.exists()) {
			folderFile.mkdir();
		}
		String txtfile = path + File.separator + txtname;
		File dir = new File(txtfile);
		if (!dir.exists()) {
			try {
				dir.createNewFile();
			} catch (Exception exs) {

			}
		}
		// Deleting first and then opening in append mode means the write starts from an empty
		// file, so the new text replaces the old. Write errors are caught and dropped, and the
		// caller gets no result either way.
		try {

			dir.delete();
			FileOutputStream fout = new FileOutputStream(txtfile, true);
			try {
				fout.flush();
				BufferedOutputStream bout = new BufferedOutputStream(fout);
				bout.write(crypto.getBytes());
				bout.close();
			} finally {
				fout.close();
			}

		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}
	}

	/**
	 * 在文件系统中，读取一个字符串
	 * 
	 * @param filename
	 *            :要保存到二级文件夹名称
	 * @param txtname
	 *            :txt名称
	 */
	public String ReadTxtForFile(String filename, String txtname) {

		String res = "";
		String path = getStorageDirectory() + File.separator + filename;
		File folderFile = new File(path);
		if (!folderFile.exists()) {
			folderFile.mkdir();
		}
		String txtfile = path + File.separator + txtname;
		File file = new File(txtfile);
		try {
			FileInputStream fin = new FileInputStream(file);
			try {
				// available() is taken as the file size, and the whole content is read in one
				// call.
				int length = fin.available();

				byte[] buffer = new byte[length];
				fin.read(buffer);
				res = new String(buffer, "UTF-8");
				String deto = "";
				try {

					// If decrypt throws, deto stays "", so an empty return can mean a missing
					// file, an empty file or content that would not decrypt.
					deto = KSimpleCrypto.decrypt(KSimpleCrypto.PWDKEY, res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return deto;
			} finally {
				fin.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 在文件系统中，删除一个txt文件
	 * 
	 * @param filename
	 *            :要保存到二级文件夹名称
	 * @param txtname
	 *            :txt名称
	 */
	public void DelTxtForFile(String filename, String txtname) {
		String path = getStorageDirectory() + File.separator + filename;
		File folderFile = new File(path);

		if (folderFile.exists()) {
			// Does nothing when the sub-folder or the file does not exist.
			File delfile = new File(folderFile, txtname);
			if (delfile.exists()) {
				delfile.delete();
			}
		}

	}

	/**
	 * 保存Bitmap到文件系统
	 * 
	 * @param filename
	 *            :要保存到二级文件夹名称
	 * @param imgname
	 *            :img名称
	 * @param bitmap
	 *            :要保存的图片对应的bitmap
	 * @throws IOException
	 */
	public void savaBitmap(String filename, String imgname, Bitmap bitmap)
			throws IOException {

		if (bitmap == null) {
			return;
		}

		String path = getStorageDirectory() + File.separator + filename;
		File folderFile = new File(path);
		if (!folderFile.exists()) {
			folderFile.mkdir();
		}
		String bitmapfile = path + File.separator + imgname;
		File file = new File(bitmapfile);
		// FileOutputStream truncates an existing file, so a save overwrites an image of the same
		// name; quality 100 keeps the most detail JPEG allows.
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} finally {
			fos.close();
		}

	}

	public void savaBitmapfordownImg(String filename, String imgname,
			Bitmap bitmap, int type) throws Throwable {

		if (bitmap == null) {
			return;
		}
		String path = "";
		// With a positive type the folder goes straight under the storage or cache root, without
		// FOLDER_NAME; e.g. type 1 and "Download" give the storage root followed by "/Download".
		// Otherwise filename is taken as a full directory path.
		if (type > 0) {
			path = getStorageDirectory2() + File.separator + filename;
		} else {
			path = filename;
		}

		File folderFile = new File(path);
		if (!folderFile.exists()) {
			folderFile.mkdir();
		}
		String bitmapfile = path + File.separator + imgname;
		File file = new File(bitmapfile);
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} finally {
			fos.close();
		}

	}

	/**
	 * 直接保存图片
	 * 
	 * @param filename
	 *            //路径
	 * @param imgname
	 *            //图片名字
	 * @param bitmap
	 *            //图片内容
	 * @throws IOException
	 */
	public void savaBitmapCurFle(String filename, String imgname, Bitmap bitmap)
			throws IOException {

		if (bitmap == null) {
			return;
		}

		// filename is the full directory path here, not a sub-folder of the root.
		String path = filename;
		File folderFile = new File(path);
		if (!folderFile.exists()) {
			folderFile.mkdir();
		}
		String bitmapfile = path + File.separator + imgname;
		File file = new File(bitmapfile);
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} finally {
			fos.close();
		}

	}

	/**
	 * 简易接口：保存图片，使用url自动为每张图片命名，默认JPEG格式
	 * 
	 * @param filename
	 *            :要保存到二级文件夹名称
	 * @param picurl
	 *            :图片的url
	 * @param pic
	 *            :bitmap格式图片
	 */
	public void SaveImgForFile(String filename, String picurl, Bitmap pic) {
		String crypto = "";
		try {
			// The encrypted URL becomes the file name. GetImgForFile, GetPicPathSimp and
			// DelImgForFile derive the same name from the same URL to find this file.
			crypto = KSimpleCrypto.encrypt(KSimpleCrypto.PWDKEY, picurl);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			savaBitmap(filename, crypto, pic);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The path of the named sub-folder of the root, created when missing.
	 */
	public String GetFilePath(String filename) {
		File folderFile = new File(getStorageDirectory() + File.separator + filename);
		if (!folderFile.exists()) {
			// mkdirs also creates a missing root, unlike the single-level mkdir used elsewhere.
			folderFile.mkdirs();
		}
		return folderFile.getPath();
	}

	/**
	 * The file of a picture saved by SaveImgForFile: its full path in the sub-folder, or only its
	 * name when no sub-folder is given.
	 */
	public String GetPicPathSimp(String filename, String picurl) {
		String name = GetImgFileName(filename, picurl);
		if (filename.equals("")) {
			return name;
		}
		return getStorageDirectory() + File.separator + filename + File.separator + name;
	}

	/**
	 * Saves a picture as JPEG under the given directory path (created when missing).
	 */
	public void savaBitmapJPG(String path, String imgname, Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			return;
		}
		File folderFile = new File(path);
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}
		// imgname is used as given, without encryption.
		FileOutputStream fos = new FileOutputStream(new File(folderFile, imgname));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} finally {
			fos.close();
		}
	}

	/**
	 * 获取加密之后的文件名
	 * 
	 * @param filename
	 * @param picurl
	 * @return
	 */
	public String GetImgFileName(String filename, String picurl) {
		String crypto = "";
		try {

			crypto = KSimpleCrypto.encrypt(KSimpleCrypto.PWDKEY, picurl);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Returns "" when encrypt throws.
		return crypto;
	}

	/**
	 * 简易接口：从文件系统中，获取一个图片
	 * 
	 * @param filename
	 *            :要保存到二级文件夹名称
	 * @param picurl
	 *            :图片的url
	 * @return :bitmap格式图片（获取不到为null）
	 */
	public Bitmap GetImgForFile(String filename, String picurl) {
		String crypto = "";
		try {
			crypto = KSimpleCrypto.encrypt(KSimpleCrypto.PWDKEY, picurl);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String path = getStorageDirectory() + File.separator + filename;
		File folderFile = new File(path);
		if (!folderFile.exists()) {
			folderFile.mkdir();
		}
		String Bitmapfile = path + File.separator + crypto;
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(Bitmapfile);
	}

	/**
	 * 从文件系统中，获取一个图片
	 * 
	 * @param filename
	 *            :图片所在的目录路径
	 * @param picurl
	 *            :非加密的文件名称（图片的url），会加密后作为文件名
	 * @return :bitmap格式图片（获取不到为null）
	 */
	public Bitmap GetImgForCurFile(String filename, String picurl) {
		Bitmap bitcur = null;
		try {
			String crypto = "";
			try {
				crypto = KSimpleCrypto.encrypt(KSimpleCrypto.PWDKEY, picurl);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			String path = filename;
			File folderFile = new File(path);
			if (!folderFile.exists()) {
				folderFile.mkdir();
			}
			String Bitmapfile = path + File.separator + crypto;

			bitcur = BitmapFactory.decodeFile(Bitmapfile);

		} catch (Throwable ext) {
			// Any Throwable, including OutOfMemoryError on a large image, yields null; after an
			// out-of-memory error it also requests a garbage collection.
			if (ext instanceof OutOfMemoryError) {
				System.gc();
			}

		}
		return bitcur;
	}

	/**
	 * 从文件系统删除一个图片
	 * 
	 * @param filename
	 *            ：要删除的路径
	 * @param picurl
	 *            ：要删除的名称
	 */
	public void DelImgForFile(String filename, String picurl) {
		String crypto = "";
		try {
			crypto = KSimpleCrypto.encrypt(KSimpleCrypto.PWDKEY, picurl);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String path = getStorageDirectory() + File.separator + filename;
		File folderFile = new File(path);

		if (folderFile.exists()) {
			File delfile = new File(folderFile, crypto);
			if (delfile.exists()) {
				delfile.delete();
			}
		}

	}

	/**
	 * 获取系统存储路径
	 * 
	 * @return
	 */
	public String getStorageDirectory() {
		// The mount state is checked on every call, so the root can switch between storage and
		// cache, and files saved under one root are not found under the other.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? mSdRootPath + FOLDER_NAME
				: mDataRootPath + FOLDER_NAME;
	}

	/**
	 * 获取系统存储路径
	 * 
	 * @return
	 */
	public String getStorageDirectory2() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? mSdRootPath : mDataRootPath;
	}

	/**
	 * 检查文件是否存在
	 * 
	 * @param fileName
	 * @return
	 */
	public boolean isFileExists(String fileName) {
		return new File(getStorageDirectory() + File.separator + fileName)
				.exists();
	}

	/**
	 * 获取文件大小
	 * 
	 * @param fileName
	 * @return
	 */
	public long getFileSize(String fileName) {
		// File.length gives 0 for a missing file, the same as for an empty one.
		return new File(getStorageDirectory() + File.separator + fileName)
				.length();
	}

	/**
	 * 删除目录下文件
	 */
	public void deleteAllFile() {
		File dirFile = new File(getStorageDirectory());
		if (!dirFile.exists()) {
			return;
		}
		if (dirFile.isDirectory()) {
			// Deletes only direct children. File.delete removes only files and empty folders, so a
			// sub-folder that still holds files stays, and then the root cannot be removed either.
			String[] children = dirFile.list();
			int size = children.length;
			for (int i = 0; i < size; i++) {
				new File(dirFile, children[i]).delete();
			}
		}
		dirFile.delete();

	}

	/**
	 * 删除目录下文件
	 */
	public void deleteFileForName(String filename) {
		File dirFile = new File(getStorageDirectory() + File.separator
				+ filename);
		if (!dirFile.exists()) {
			return;
		}
		if (dirFile.isDirectory()) {
			String[] children = dirFile.list();
			int size = children.length;
			for (int i = 0; i < size; i++) {
				new File(dirFile, children[i]).delete();
			}
		}
		dirFile.delete();

	}

	/**
	 * 按时间先后顺序删除文件，删除最老的文件
	 * 
	 * @param directory
	 */
	public void deleteOldestFile(File directory) {
		if (!directory.exists()) {
			directory.mkdir();
		}

		File[] files = directory.listFiles();
		if (files == null || files.length == 0) {
			return;
		}
		// Sorts in ascending order of modification time, so files[0] is the oldest; with times
		// 300, 100 and 200 the entry stamped 100 is deleted. Sub-folders are included in the sort.
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File f1, File f2) {
				return Long.valueOf(f1.lastModified()).compareTo(
						f2.lastModified());
			}
		});

		files[0].delete();
	}

	/**
	 * 获取目录总大小
	 * 
	 * @param dir
	 * @return
	 */
	public long dirSize(File dir) {

		long dirSize = 0;
		if (!dir.exists()) {
			dir.mkdir();
			return dirSize;
		}
		File[] files = dir.listFiles();
		// Recurses into sub-folders and adds file lengths, so the total counts files at every
		// depth.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				dirSize += dirSize(files[i]);
			} else {
				dirSize += files[i].length();
			}
		}
		return dirSize;
	}

	/**
	 * 简单接口：获取图片不加密
	 * 
	 * @param filename
	 *            :要保存到二级文件夹名称
	 * @param picurl
	 *            :图片的url
	 * @return :bitmap格式图片（获取不到为null）
	 */
	public Bitmap GetImgForFileNoSimp(String filename, String picurl) {
		String path = getStorageDirectory() + File.separator + filename;
		File folderFile = new File(path);
		if (!folderFile.exists()) {
			folderFile.mkdir();
		}

		// picurl is used as the raw file name, to match files saved by SaveImgForFileNoSimp.
		return BitmapFactory.decodeFile(path + File.separator + picurl);
	}
	/**
	 * 简单接口：保存图片，使用url直接为图片命名（不加密），默认JPEG格式
	 * @param filename  :要保存到二级文件夹名称
	 * @param picurl  :图片的url
	 * @param pic :bitmap格式图片
	 */
	public void SaveImgForFileNoSimp(String filename, String picurl,
			Bitmap pic) {

		try {
			savaBitmap(filename, picurl, pic);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
