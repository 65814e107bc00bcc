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


public class KFile {

	/**
	 * 在文件系统中，创建一个文件夹
	 * @param path 要创建的文件夹路径
	 * @param filename 文件夹名称
	 */
	public static void CreateFile(String path, String filename) {
		// mkdirs also creates any missing parent directories, so a deep path works in one call.
		File destDir = new File(path, filename);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
	}

	/**
	 * 根据是否存在SD卡，来获取路径目录。
	 * 
	 * @param c
	 *            ：当前所需要的句柄
	 * @return
	 */
	public static String getSDPath(Context c) {
		// Falls back to the app cache directory when external storage is not mounted, so the
		// returned root can change between calls.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在

		String dir = "";

		if (sdCardExist) {
			dir = Environment.getExternalStorageDirectory().toString();
		} else {
			dir = c.getCacheDir().getPath();
		}

		return dir;
	}

	/**
	 * 保存图片到指定文件为
	 * 
	 * @param b
	 *            ：由图片creat出的byte[]
	 * @param path
	 *            ：存放的路径。
	 * @return 成功为true。
	 * @throws IOException
	 */
	public static Boolean WritePicToFile(byte[] b, String path)
			throws IOException {
		File userchangeimage = new File(path);

		Boolean result = true;
		// An empty array returns false without touching an existing file.
		if (b.length < 1) {

			result = false;

		} else {
			// The old file is removed first so the new content fully replaces it; if opening the
			// stream fails afterwards, the old file is already gone and false is returned.
			userchangeimage.delete();

			FileOutputStream os;
			try {
				os = new FileOutputStream(userchangeimage);
				os.write(b);
				os.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				result = false;
			}
		}

		return result;
	}

	/**
	 * 读取指定路径的图片并且返回对应的bitmap
	 * 
	 * @path:图片的存放路径
	 */
	public Bitmap ReadPicToFile(String path) {
		Bitmap userimg = BitmapFactory.decodeFile(path);

		if (userimg == null) {
			return null;
		} else {
			return userimg;

		}
	}

	/**
	 * 如果没有找到对应的txt文件就创建一个指定路径文件
	 * 
	 * @param filenameTemp
	 *            ：文件路径
	 */
	public static void CreateTxtForIdx(String filenameTemp) {
		File dir = new File(filenameTemp);
		if (!dir.exists()) {
			try {
				dir.createNewFile();
			} catch (Exception exs) {

			}
		}
	}

	/**
	 * 把信息以字符串的形式保存到指定的路径
	 * 
	 * @param path
	 *            ：要保存的文件路径
	 * @param text
	 *            ：要保存的字符串
	 * @return 是否保存成功
	 */
	public static Boolean WriteUSerInfo(String path, String text) {
		Boolean sucessboolean;
		// The file is created and then deleted straight away, and the stream below recreates it,
		// so the text fully replaces earlier content even though append mode is set.
		CreateTxtForIdx(path);
		try {
			File f = new File(path);
			f.delete();

			FileOutputStream fout = new FileOutputStream(path, true);
			fout.flush();
			BufferedOutputStream bout = new BufferedOutputStream(fout);
			bout.write(text.getBytes());
			bout.close();
			sucessboolean = true;
		} catch (FileNotFoundException e) {
			sucessboolean = false;
		} catch (IOException e) {
			sucessboolean = false;
		}
		return sucessboolean;
	}

	/**
	 * 读取指定路径的用户信息为字符串。
	 * 
	 * @param path
	 *            ：指向文件的路径
	 * @return 读取出的字符串
	 */
	public static String ReadUserInfo(String path) {
		String res = "";
		StringBuffer sb = new StringBuffer();
		File file = new File(path);
		try {
			FileInputStream fin = new FileInputStream(file);
			// available() is taken as the whole file size; the single read assumes it fills the
			// buffer. An empty or missing file yields "".
			int length = fin.available();

			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = new String(buffer, "UTF-8");

			fin.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 判断指定目录下文件是否存在
	 * 
	 * @param fileName
	 *            ：指向文件路径
	 * @return 是否存在为true，不存在为false
	 */
	public static boolean isFileExists(String fileName) {
		File file = new File(fileName);

		return file.exists();
	}

	/**
	 * 如果指定路径文件不存在就创建一个文件，并且保存上名字
	 * 
	 * @param filenameTemp
	 *            创建的路径
	 * @param name
	 *            :保存的名字
	 */
	public static void CreateTxtForName(String filenameTemp, String name) {
		File dir = new File(filenameTemp);
		if (!dir.exists()) {
			try {
				dir.createNewFile();
			} catch (Exception exs) {

			}
		}

		WriteUSerInfo(filenameTemp, name);
	}

	/**
	 * 保存bitmap到指定目录下的文件夹
	 * 
	 * @param c
	 *            上下文
	 * @param fileName
	 *            文件夹路径
	 * @param imgname
	 *            图片名称
	 * @param bitmap
	 *            要保存的bitmap
	 * @throws IOException
	 */
	public static void savaBitmap(Context c, String fileName, String imgname,
			Bitmap bitmap) throws IOException {

		if (bitmap == null) {
			return;
		}

		// The folder name is joined with no separator, so fileName and imgname must carry their
		// own leading "/", e.g. "/img" + "/a.jpg".
		String path = getSDPath(c) + fileName;
		File folderFile = new File(path);
		if (!folderFile.exists()) {
			// mkdir creates one level only; a missing parent makes this fail quietly and the write
			// below then throws.
			folderFile.mkdir();
		}
		path = path + imgname;
		File file = new File(path);
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		fos.flush();
		fos.close();

	}

	/**
	 * 根据路径读取Bitmap
	 * 
	 * @param fileName
	 *            （图片路径）
	 * @return
	 */
	public static Bitmap getBitmap(String fileName) {
		return BitmapFactory.decodeFile(fileName);
	}

}
