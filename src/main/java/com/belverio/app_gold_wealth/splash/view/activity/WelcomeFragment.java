/*
 * Shows the consent screen: onActivityCreated logs a show event, turns the tail of a hint string
 * into two links that open the user agreement and privacy policy as routed web pages, and wires
 * the agree button to the shared AgreeClickListener. The link ranges are counted back from the end
 * of the string, so they depend on how the resource text ends. The binding from createBinding must
 * exist before onActivityCreated reads it.
 */
package com.belverio.app_gold_wealth.splash.view.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lite.android.core.ui.base.BaseBindingFragment;
import com.common.lib.app.AppInfo;
import com.adlib.core.api.EventTracker;
import com.belverio.app_gold_wealth.databinding.FragmentWelcomeBinding;
import com.mc.cpyr.jbp.R;

@Route(path = "/sense/welcome")
public final class WelcomeFragment extends BaseBindingFragment {


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    EventTracker.Companion.onEvent("agreement_show");
    // The hint needs at least nine characters, or the second span's start goes negative. For a
    // 20-character hint the privacy link covers characters 16 to 19 and the agreement link covers
    // 11 to 14, leaving character 15 unlinked.
    String base = getResources().getString(R.string.welcome_continue_hint3);
    SpannableStringBuilder sb = new SpannableStringBuilder(base);
    // the last four characters of the hint open the privacy policy
    sb.setSpan(new ClickableSpan() {
      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // If the fragment is detached, the link keeps the default colour and underline that super
        // applied.
        if (getContext() == null) return;
        //noinspection ConstantConditions
        ds.setColor(ContextCompat.getColor(getContext(), R.color.primaryColor));
        ds.setUnderlineText(true);
      }

      @Override
      public void onClick(@NonNull View widget) {
        // A zero highlight colour stops the TextView from painting a highlight over the tapped
        // link.
        if (widget instanceof TextView) {
          ((TextView) widget).setHighlightColor(0);
        }
        if (getContext() != null) {
          // The app name is added as a query parameter, and the page opens through the router with
          // the URL and a title as extras.
          final String url = "https://legal.app-pages.example/pro/privacy.html?t=6&n=" + AppInfo.appNameLazy.getValue();
          EventTracker.Companion.onEvent("agreement_privacypolicies_click");
          ARouter.getInstance().build("/pipe/page/web")
              .withString("webUrl", url)
              .withString("title", "隐私政策").navigation();
        }
      }
    }, base.length() - 4, base.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    // the characters from length - 9 to length - 5 open the user agreement
    sb.setSpan(new ClickableSpan() {
          @Override
          public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.primaryColor));
            ds.setUnderlineText(true);
          }

          @Override
          public void onClick(@NonNull View widget) {
            if (widget instanceof TextView) {
              ((TextView) widget).setHighlightColor(0);
            }
            if (getContext() != null) {
              final String url = "https://legal.app-pages.example/pro/user.html?t=6&n=" + AppInfo.appNameLazy.getValue();
              EventTracker.Companion.onEvent("agreement_useragreement_click");
              ARouter.getInstance().build("/pipe/page/web")
                  .withString("webUrl", url)
                  .withString("title", "用户协议").navigation();
            }
          }
        },
        base.length() - 9,
        base.length() - 5,
        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);


    // The cast holds because createBinding inflates a FragmentWelcomeBinding.
    TextView hintView = ((FragmentWelcomeBinding) getBinding()).tvHint3;
    hintView.setText(sb);
    // Without LinkMovementMethod the ClickableSpans would be drawn but would never receive taps.
    hintView.setMovementMethod(LinkMovementMethod.getInstance());


    ((FragmentWelcomeBinding) getBinding()).btnAgree.setOnClickListener(AgreeClickListener.INSTANCE);

  }

  @Override
  public ViewDataBinding createBinding(LayoutInflater inflater,
                                       ViewGroup container) {
    // attachToParent is false so the fragment machinery adds the view itself.
    return FragmentWelcomeBinding.inflate(inflater, container, false);
  }

  @Override
  public void initData() {
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();


  }

}
