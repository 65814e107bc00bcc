/*
 * Describes one image file by its path. The full constructor accepts further media attributes but
 * stores only the path, and the empty constructor leaves the path null.
 */
package oacg.com.pictureselectorlibrary.model;

public class ImageItem {

	public ImageItem(String path, long id, int fileId, String
			mimeType, int width, int height) {
		this.path = path;
	}

	public ImageItem() {
	}

	private String path;

	public String getPath() {
		return path;
	}
}
