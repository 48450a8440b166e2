/*
 * Binds lottery award rows: a title "N元奖励 have/total" with the counter colored by completion, a
 * button whose background, text and enabled state depend on canDo and completion, an icon chosen
 * by money, and a subtitle stating the draws needed. The row button is registered as a child click
 * view, so its taps go to the adapter's child click listener.
 */
package com.cjj.module_lottery.mvvm.view.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cjj.module_lottery.R;
import com.cjj.module_lottery.mvvm.model.AwardBean;

import java.util.List;

public final class AwardAdapter extends BaseQuickAdapter<AwardBean.Award, BaseViewHolder> {

    public AwardAdapter(List<AwardBean.Award> data) {
        super(R.layout.layout_lottery_award, data);
        addChildClickViewIds(R.id.lottery_small_red_packet_btn);
    }

    @Override
    public void convert(BaseViewHolder helper, AwardBean.Award item) {
        int total = item.total;
        int have = item.current;
        String txt = item.money + "元奖励 " + have + "/" + total;
        SpannableString msp = new SpannableString(txt);
        // Color the "have/total" part after the reward label
        if (have != total) {
            // The span starts just after "励" and runs to the end. For "2元奖励 3/5", it colors "
            // 3/5".
            int index = txt.indexOf("励");
            msp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black_999999)), index + 1, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int index = txt.indexOf("励");
            msp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.lottery_item_color)), index + 1, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.lottery_small_red_packet_title, msp);
        int btnResId = R.id.lottery_small_red_packet_btn;
        // canDo takes precedence: the button is enabled with the go-complete text whatever have
        // and total are.
        if (item.canDo) {
            helper.setBackgroundResource(btnResId, R.drawable.lottery_list_btn_bg)
                    .setText(btnResId, "去完成")
                    .setEnabled(btnResId, true);
        } else {
            // Without canDo, an unmatched count shows a disabled "未完成" on the normal background. A
            // matched count swaps to the disabled background with "已完成".
            if (have != total) {
                helper.setBackgroundResource(btnResId, R.drawable.lottery_list_btn_bg)
                        .setText(btnResId, "未完成")
                        .setEnabled(btnResId, false);
            } else {
                helper.setBackgroundResource(btnResId, R.drawable.lottery_list_btn_dis_bg)
                        .setText(btnResId, "已完成")
                        .setEnabled(btnResId, false);
            }
        }
        // Only a money value of exactly 1 gets the small packet icon. Every other value gets the
        // big one.
        if (item.money == 1) {
            helper.setImageResource(R.id.lottery_small_red_packet_iv, R.drawable.lottery_small_red_packet_icon);
        } else {
            helper.setImageResource(R.id.lottery_small_red_packet_iv, R.drawable.lottery_big_red_packet_icon);
        }
        helper.setText(R.id.lottery_small_red_packet_sub_title, new StringBuilder("每天抽奖达到").append(item.total).append("次可领取").toString());
    }
}
