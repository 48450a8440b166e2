/*
 * Maps a layout id to the generated binding for a view inflated from it. Only the two cornucopia
 * layouts are matched, and each is bound by its own binding class's bind.
 */
package androidx.databinding;

import android.view.View;

import com.cjj.module_cornucopia.R;
import com.cjj.module_cornucopia.databinding.CornucopiaDialogWithdrawCashBinding;
import com.cjj.module_cornucopia.databinding.CornucopiaLayoutCashProgressBinding;

/** Made per app by the data-binding generator: the binding of each layout that DataBindingUtil inflates. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.cornucopia_dialog_withdraw_cash) {
            return CornucopiaDialogWithdrawCashBinding.bind(view);
        }
        if (layoutId == R.layout.cornucopia_layout_cash_progress) {
            return CornucopiaLayoutCashProgressBinding.bind(view);
        }
        // Any other layout id gives null; the view-array form, the tag lookup (0) and the BR-id
        // name give no result for any input.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
