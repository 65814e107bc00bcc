/*
 * Runs the picture selector screen around the shared PictureManager. onCreate resets the manager,
 * makes this screen its listener and loads the pictures, whose first folder becomes current. From
 * then on the manager drives the screen: selection changes update the done label and redraw the
 * grid, and folder changes fill the grid. Done returns the manager's paths as the result.
 */
package oacg.com.pictureselectorlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import oacg.com.pictureselectorlibrary.adapter.ImageSelectAdapter;
import oacg.com.pictureselectorlibrary.adapter.PhotoPagerAdapter;
import oacg.com.pictureselectorlibrary.model.ImageFolder;
import oacg.com.pictureselectorlibrary.model.ImageItem;
import oacg.com.pictureselectorlibrary.model.MediaLoader;
import oacg.com.pictureselectorlibrary.view.FolderPopWindow;

/**
 * The picture selector screen: the device's pictures in a grid, folder by folder; tapping a
 * picture shows it large, its corner chooses it; "done" returns the chosen paths.
 */
public class PictureSelectorActivity extends AppCompatActivity implements PictureManager.OnChangeListener {
    private ImageSelectAdapter adapter;
    private FolderPopWindow folderPopWindow;
    private TextView folderView;
    private TextView doneView;
    private ViewPager previewPager;
    /**
     * Starts empty so the folder popup has a list before the loader answers; the loaded list
     * replaces it.
     */
    private List<ImageFolder> folders = new ArrayList<>();
    private static final String KEY_SELECTED_PATHS = "picture_selector_selected_paths";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_selector);
        Intent intent = getIntent();
        PictureManager manager = PictureManager.getInstance();
        // Saved state wins over the intent's paths, so choices made before a recreation survive;
        // the manager raises a max count below 1 to 1.
        manager.reset(intent.getIntExtra(PictureSelector.EXTRA_MAX_COUNT, 1),
                savedInstanceState != null
                        ? savedInstanceState.getStringArrayList(KEY_SELECTED_PATHS)
                        : intent.getStringArrayListExtra(PictureSelector.EXTRA_PATHS));
        manager.setOnChangeListener(this);

        folderView = findViewById(R.id.tv_folder);
        doneView = findViewById(R.id.tv_done);
        previewPager = findViewById(R.id.vp_preview);
        RecyclerView recyclerView = findViewById(R.id.rv_pictures);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageSelectAdapter(this, null);
        adapter.setOnItemClickListener(new ImageSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, ImageItem media) {
                showPreview(pos);
            }
        });
        recyclerView.setAdapter(adapter);
        folderPopWindow = new FolderPopWindow(this);
        folderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderPopWindow.setFolders(folders);
                folderPopWindow.showAsDropDown(v);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(PictureSelector.EXTRA_PATHS,
                        PictureManager.getInstance().getSelectedPaths());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // reset calls no listener, so the done label is set here by calling the listener method
        // directly; the adapter must already exist, because this call redraws it.
        onSelectionChanged(manager.getSelectedPaths().size(), manager.getMaxCount());

        // Loads with the intent's minimum size, which start passes as 0 for both. The first folder
        // is made current, and through onFolderChanged that fills the grid; an empty result leaves
        // the grid empty.
        new MediaLoader(this, 1, true).loadImages(new MediaLoader.LoadCallback() {
            @Override
            public void onImagesLoaded(List<ImageFolder> imageFolders) {
                folders = imageFolders;
                if (!imageFolders.isEmpty()) {
                    PictureManager.getInstance().setCurrentFolder(imageFolders.get(0));
                }
            }
        }, intent.getIntExtra(PictureSelector.EXTRA_MIN_WIDTH, 0),
                intent.getIntExtra(PictureSelector.EXTRA_MIN_HEIGHT, 0));
    }

    /**
     * Gives the pager a fresh adapter over the grid's current items each time, so the preview
     * opens at the tapped position within the folder now shown.
     */
    private void showPreview(int position) {
        previewPager.setAdapter(new PhotoPagerAdapter(this, adapter.getItems()));
        previewPager.setCurrentItem(position, false);
        previewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // An open preview is closed instead of leaving the screen; leaving through back sets no
        // result and returns no paths.
        if (previewPager.getVisibility() == View.VISIBLE) {
            previewPager.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onSelectionChanged(int count, int maxCount) {
        // With 2 chosen of at most 9, for example, the done string gets 2 and 9 as its arguments.
        // Done stays disabled until something is chosen, and the whole grid is rebound against the
        // new selection.
        doneView.setText(getString(R.string.picture_selector_done, count, maxCount));
        doneView.setEnabled(count > 0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFolderChanged(ImageFolder folder) {
        folderView.setText(folder.getName());
        adapter.setItems(folder.getImages(), true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the chosen paths, which onCreate reads back in preference to the intent's.
        outState.putStringArrayList(KEY_SELECTED_PATHS, PictureManager.getInstance().getSelectedPaths());
    }

    @Override
    protected void onDestroy() {
        // The manager is a singleton that would otherwise keep calling, and keep alive, this
        // finished activity.
        PictureManager.getInstance().setOnChangeListener(null);
        super.onDestroy();
    }
}
