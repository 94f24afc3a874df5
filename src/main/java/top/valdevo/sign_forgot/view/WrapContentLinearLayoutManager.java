package top.valdevo.sign_forgot.view;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import top.valdevo.sign_forgot.base.MyApplication;

/**
 * Vertical LinearLayoutManager on the application context that logs, instead of crashing on, the
 * inconsistency RecyclerView reports when its data changed without a notify.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager() {
        super(MyApplication.context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentLinearLayout", "onLayoutChildren: " + e.getMessage());
        }
    }
}
