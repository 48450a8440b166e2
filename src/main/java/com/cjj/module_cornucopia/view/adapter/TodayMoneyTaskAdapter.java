/*
 * Binds today's money tasks to list rows. Each row gets an icon, title and subtitle, and the click
 * animation appears only on the first row when that item is enabled. The award button's
 * background, label and enabled state follow each item's isEnable flag.
 */
package com.cjj.module_cornucopia.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.module.cornucopia.R;
import com.cjj.module_cornucopia.model.TodayMoneyTaskModel;

import java.util.List;

public final class TodayMoneyTaskAdapter extends BaseQuickAdapter<TodayMoneyTaskModel.TodayMoneyModel, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder baseViewHolder, TodayMoneyTaskModel.TodayMoneyModel item) {
        baseViewHolder.setImageResource(R.id.itemTodayMoneyIv, item.iconRes).setText(R.id.itemTodayMoneyTitle, item.title).setText(R.id.itemTodayMoneySubTitle, item.subTitle);
        // Subtracting the header count gives the data index. With one header, the row at adapter
        // position 1 is index 0 and shows the animation if its item is enabled.
        if (baseViewHolder.getAdapterPosition() - getHeaderLayoutCount() != 0 || !item.isEnable) {
            baseViewHolder.setVisible(R.id.itemTodayClickAnimView, false);
        } else {
            baseViewHolder.setVisible(R.id.itemTodayClickAnimView, true);
        }
        if (item.isEnable) {
            baseViewHolder.setBackgroundResource(R.id.itemTodayMoneyAwardBtn, R.drawable.item_today_task_press_btn_bg).setText(R.id.itemTodayMoneyAwardBtn, "去领钱").setEnabled(R.id.itemTodayMoneyAwardBtn, true);
        } else {
            baseViewHolder.setBackgroundResource(R.id.itemTodayMoneyAwardBtn, R.drawable.item_today_task_btn_bg).setText(R.id.itemTodayMoneyAwardBtn, "明天再来").setEnabled(R.id.itemTodayMoneyAwardBtn, false);
        }
    }

    public TodayMoneyTaskAdapter(List<TodayMoneyTaskModel.TodayMoneyModel> list) {
        super(R.layout.item_today_money_task, list);
        // Registers the award button so that taps on it reach the adapter's child click listener.
        addChildClickViewIds(R.id.itemTodayMoneyAwardBtn);
    }
}
