/*
 * Holds one album of device images: its name, directory path, first image path, image count and
 * image list. MediaLoader creates these objects and fills them. The count is stored separately and
 * is not derived from the list, so the loader raises it alongside each image it adds.
 */
package oacg.com.pictureselectorlibrary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑对象
 */

public class ImageFolder {

    private String name; //图片的文件夹名
    private String path; //图片的文件夹路径
    private String firstImagePath;//第一张图片的路径
    private int imageNum; //文件夹内图片数量
    private int checkedNum;//被选中图片数量
    private boolean checked;//此文件夹是否被选中
    private List<ImageItem> images=new ArrayList<>();

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public int getImageNum() {
        return imageNum;
    }

    public List<ImageItem> getImages() {
        // The list is recreated if null, and the live list is returned so that callers can add
        // images to it directly.
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public String getName() {
        return name;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // The whole image list is printed, so the output grows with the folder's size.
        return "LocalMediaFolder{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", firstImagePath='" + firstImagePath + '\'' +
                ", imageNum=" + imageNum +
                ", checkedNum=" + checkedNum +
                ", isChecked=" + checked +
                ", images=" + images +
                '}';
    }
}
