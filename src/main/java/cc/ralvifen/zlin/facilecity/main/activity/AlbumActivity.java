/*
 * Lets the user pick up to a given number of images from the public Pictures folder and returns
 * their paths. onCreate lists the folder's image files into AlbumAdapter in a four-column grid,
 * and the confirm view reads the adapter's selected positions and maps them back to paths. One
 * pick returns result code 1 with a single path, more than one returns 2 with a list; back
 * finishes without setting a result.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.AlbumAdapter;

import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.utils.SCToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 相册：列出图片文件夹里的图片，最多选 extra "number" 张。选一张返回 setResult(1) 带 "imagePath"，
 * 选多张返回 setResult(2) 带 "imagePaths"。
 */
public class AlbumActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.album_list)
    RecyclerView albumList;

    private AlbumAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_album);
        // Binding must come before the title is used, since the bound fields stay null until bind
        // fills them.
        ButterKnife.bind(this);
        title.setText("相册");
        adapter = new AlbumAdapter(getImages());
        // The selection limit defaults to 1 when the caller sends no "number".
        adapter.setNumber(getIntent().getIntExtra("number", 1));
        albumList.setLayoutManager(new GridLayoutManager(this, 4));
        albumList.setAdapter(adapter);
    }

    private List<String> getImages() {
        List<String> images = new ArrayList<>();
        // Only the top level of the folder is read; listFiles gives null when the folder is
        // missing or unreadable, which leaves the list empty.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            // File sorts by path, so the grid is in file-name order.
            Arrays.sort(files);
            for (File file : files) {
                // Lowercased so extensions such as .JPG also match.
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    images.add(file.getAbsolutePath());
                }
            }
        }
        return images;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("AlbumActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("AlbumActivity");
    }

    @OnClick({R.id.back, R.id.header_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.header_right:
                List<Integer> selectList = adapter.getSelectList();
                if (selectList.isEmpty()) {
                    SCToastUtil.showToast(this, "请选择图片");
                    return;
                }
                Intent data = new Intent();
                if (selectList.size() == 1) {
                    // Selected positions are indices into the adapter's list, which getItem turns
                    // back into paths.
                    data.putExtra("imagePath", adapter.getItem(selectList.get(0)));
                    setResult(1, data);
                } else {
                    ArrayList<String> imagePaths = new ArrayList<>();
                    for (int position : selectList) {
                        imagePaths.add(adapter.getItem(position));
                    }
                    data.putStringArrayListExtra("imagePaths", imagePaths);
                    setResult(2, data);
                }
                finish();
                break;
        }
    }
}
