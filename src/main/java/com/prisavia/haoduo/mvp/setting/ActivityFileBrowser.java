/*
 * Lets the user walk the device's folders, starting from the current download directory, and
 * either pick one as the new download directory or create a subfolder. curFile is the folder on
 * show. openFolder lists its subdirectories and only then moves curFile and the path label, so a
 * folder that cannot be listed leaves the view unchanged. Back and the up button move to the
 * parent folder until the storage root is reached; there, back closes the screen and up shows a
 * message. Choosing a folder saves it through StoragePaths, returns it as a result and closes the
 * screen.
 */
package com.prisavia.haoduo.mvp.setting;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.prisavia.haoduo.view.decoration.BottomSpacingDecoration;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.StoragePaths;
import com.beltetec.event.EventTracker;

import app.ui.adapter.FileAdapter;
import app.dialog.createfile.CreateFileDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityFileBrowser extends BaseHdMainActivity {
    private TextView pathText;
    private RecyclerView fileList;
    private FileAdapter fileAdapter;
    private File curFile;

    private void showCreateFolderDialog(){
        CreateFileDialogFragment.showDialog(this, (fragment, fileName) -> createFolder(fragment,fileName));
    }
    /**
     * If the name already exists, the dialog stays open with a message. When mkdirs succeeds, the
     * new folder is opened and the dialog dismissed; when it fails, the dialog stays open for
     * another try.
     */
    private void createFolder(DialogFragment fragment,String folderName){
        File file=new File(getCurFile(),folderName);
        if(file.exists()){
            showMessageRes(R.string.file_exist);
        }else {
            if(file.mkdirs()){
                showMessageRes(R.string.create_file_success);
                openFolder(file);
                fragment.dismiss();
            }else {
                showMessageRes(R.string.create_file_error);
            }
        }
    }

    private void onFolderClick(View v,File file,int position){
        openFolder(file);
    }

    /**
     * Example: an unreadable folder gives null from listSubFolders, so neither curFile nor the
     * list changes. An empty folder gives an empty list and is still opened.
     */
    private void openFolder(File file){
        List<File> data=listSubFolders(file);
        if(data!=null){
            setCurFile(file);
            fileAdapter.setData(data,true);
        }
    }

    private void onSetDownloadPath(){
        EventTracker.onEvent(activity,"click_set_download_path","设置下载的路径");
        if(StoragePaths.setDownloadDir(getCurFile())){
            showMessageRes(R.string.set_download_path_success);
            // The folder also goes back to a caller that asked for it (the picture module's settings).
            setResult(RESULT_OK, new Intent().putExtra("path", getCurFile().getAbsolutePath()));
            // super.onBackPressed skips this class's override, which would otherwise move to the
            // parent folder instead of closing.
            super.onBackPressed();
        }else {
            showMessageRes(R.string.set_download_path_error);
        }
    }

    /**
     * At the storage root the parent is not opened. Elsewhere, openFolder can still refuse if the
     * parent cannot be listed.
     */
    private void goToParent(){
        if(getCurFile().getAbsolutePath().equals(
                StoragePaths.getStorageRoot()
        )){
            showMessageRes(R.string.cannot_access_is_root);
        }else {
            openFolder(getCurFile().getParentFile());
        }
    }
    /**
     * Returns null for a null file or when listFiles fails. Otherwise it returns only the
     * directories, in the order listFiles gives, and drops plain files.
     */
    protected List<File> listSubFolders(File file){
        if(file==null)return null;
        File[] files=file.listFiles();
        if(files==null)return null;
        List<File> data=new ArrayList<>();
        for(File f:files){
            if(f.isDirectory()){
                data.add(f);
            }
        }
        return data;
    }

    @Override
    public void doBusiness() {
        // Relies on initView and initViewListener having created pathText and fileAdapter, both of
        // which openFolder writes.
        openFolder(StoragePaths.getDownloadDir());
    }

    public File getCurFile(){
        // Defaults to the storage root until a folder has been opened.
        if(curFile==null){
            curFile=new File(StoragePaths.getStorageRoot());
        }
        return curFile;
    }

    @Override
    public void initView(View v) {
        pathText=(TextView)findViewById(R.id.path);
        fileList=(RecyclerView)findViewById(R.id.list);
        fileList.setLayoutManager(new LinearLayoutManager(activity));
        fileList.addItemDecoration(new BottomSpacingDecoration(3));
    }

    @Override
    public void initViewListener(View v) {
        ((TextView)findViewById(R.id.toolbar_title)).setText(R.string.title_file_browser);
        findViewById(R.id.toolbar_left).setOnClickListener(this);
        findViewById(R.id.to_parent).setOnClickListener(this);
        findViewById(R.id.set_download_path).setOnClickListener(this);
        findViewById(R.id.create_folder).setOnClickListener(this);
        fileAdapter=new FileAdapter(activity,null);
        fileAdapter.setItemClickListener((v1, file, position) -> onFolderClick(v1,file,position));
        fileList.setAdapter(fileAdapter);
    }
    @Override
    public void onBackPressed() {
        if(getCurFile().getAbsolutePath().equals(
                StoragePaths.getStorageRoot()
        )){
            super.onBackPressed();
        }else {
            openFolder(getCurFile().getParentFile());
        }
    }

    @Override
    public void onViewClick(View v, int vId) {
        if(vId==R.id.toolbar_left){
            // Closes the screen at once from any depth, unlike the back key.
            super.onBackPressed();
        }else if(vId==R.id.set_download_path){
            onSetDownloadPath();
        }else if(vId==R.id.to_parent){
            goToParent();
        }else if(vId==R.id.create_folder) {
            showCreateFolderDialog();
        }
    }

    public void setCurFile(File file) {
        // Null is ignored, leaving both curFile and the label as they are.
        if(file==null)return;
        curFile = file;
        pathText.setText(AppContext.getFormattedString(pathText,R.string.template_cur_path,file.getAbsolutePath()));
    }
    @Override
    public int getLayoutRes() {
        return R.layout.ui_file_browser;
    }

    @Override
    public void uiDestroy() {
    }
}
