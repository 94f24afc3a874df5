/*
 * Shows a swipeable pager over the image strings passed in the "image_list" extra, opening at the
 * "position" extra. onCreate binds the views and builds the adapter over imageList. It registers a
 * page-change callback built with this activity, jumps to the start page without animation and
 * fills the counter once directly. imageList is shared by the adapter and onPageChanged, so the
 * counter always measures the same list the pager shows.
 */
package top.valdevo.sign_forgot.system;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import app.dialog.handlers.SaveTaskListener;
import app.ui.listener.ImagePageChangeCallback;
import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.adapter.ImageViewerAdapter;

/**
 * 图片浏览：左右滑动切换图片，轻触图片显示或隐藏顶部按钮
 */
public class ImageViewerActivity extends AppCompatActivity {
    public View controlsView;
    public ViewPager2 viewPager;
    public TextView countView;
    public ArrayList<String> imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        controlsView = findViewById(R.id.top_bar);
        countView = findViewById(R.id.tv_image_count);
        viewPager = findViewById(R.id.view_pager);
        imageList = getIntent().getStringArrayListExtra("image_list");
        // A missing extra becomes an empty list, so neither the adapter nor the counter sees null;
        // the counter then reads "1/0".
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        viewPager.setAdapter(new ImageViewerAdapter(this, imageList));
        viewPager.registerOnPageChangeCallback(new ImagePageChangeCallback(this));
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position, false);
        // Jumping to the page already shown, such as position 0, reports no page change, so the
        // counter is set here for the first page as well.
        onPageChanged(viewPager.getCurrentItem());
        findViewById(R.id.iv_back).setOnClickListener(new SaveTaskListener(1, this));
    }

    public void onPageChanged(int position) {
        // position is zero-based: page index 2 of a five-image list shows "3/5".
        countView.setText((position + 1) + "/" + imageList.size());
    }

    public void onControlsHidden() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }
}
