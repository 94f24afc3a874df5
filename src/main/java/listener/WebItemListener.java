package listener;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import top.valdevo.sign_forgot.adapter.WebAdapter;
import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.system.WebActivity;
import top.valdevo.sign_forgot.system.fragment.WebFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.SPUtils;

/**
 * A tap on "前往" marks the entry signed today, stores the list and opens the URL: JD links go
 * through CommonUtil (JD app or browser), others open in WebActivity. WebItemClickListener, which
 * calls this, refreshes the widgets afterwards.
 */
public final class WebItemListener implements WebAdapter.onClickListener {
    public final WebFragment fragment;

    public WebItemListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(WebBean bean, int position) {
        // The entry is dated today before the list is saved, so it shows as signed.
        bean.setDate(CommonUtil.INSTANCE.getCurrentDay());
        fragment.adapter.notifyItemChanged(position);
        // The whole list is written, not just this entry.
        SPUtils.db.setWebList(fragment.webList);
        FragmentActivity activity = fragment.getActivity();
        String url = bean.getUrl();
        // Plain substring match: any URL containing "jd.com", "jingdong" or "jd.hk" anywhere, even
        // in its query, takes the JD path.
        if (url.contains("jd.com") || url.contains("jingdong") || url.contains("jd.hk")) {
            CommonUtil.INSTANCE.handleRecommendItemUrl(activity, url);
        } else {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra(WebActivity.EXTRA_URL, url);
            activity.startActivity(intent);
        }
    }
}
