package top.valdevo.sign_forgot.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's fragments: the host activity and the status bar of the shown page.
 */
public class BaseFragment extends Fragment {
    public FragmentActivity context;
    public FragmentActivity hostActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both fields hold the same activity; they are null until the fragment is attached.
        this.context = getActivity();
        this.hostActivity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is refreshed on every resume; subclasses override updateStatusBar, which
        // does nothing here.
        updateStatusBar();
    }

    public void updateStatusBar() {
    }
}
