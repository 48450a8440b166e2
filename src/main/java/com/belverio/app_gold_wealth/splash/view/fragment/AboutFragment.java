/*
 * Builds the About screen: onActivityCreated assembles OptionItem rows for version, agreement,
 * privacy, feedback and, when the flavor enables it, a contact address. It hands them to
 * OptionAdapter, whose OptionViewHolder binds each row and runs that row's Runnable on tap. A
 * row's type doubles as its RecyclerView view type, yet every type inflates the same item layout.
 * launchInLifecycleScope separately starts AboutLaunchBlock in the fragment's lifecycle scope.
 */
package com.belverio.app_gold_wealth.splash.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.flavor.config.FlavorConfig;
import com.base.lib.ui.core.adapter.BaseBindingListAdapter;
import com.base.lib.ui.core.adapter.BindingViewHolder;
import com.adlib.core.api.EventTracker;
import com.common.lib.app.update.CheckVersionAction;
import com.belverio.app_gold_wealth.databinding.ItemAboutOpt2Binding;
import com.belverio.app_gold_wealth.databinding.LayoutAboutBinding;
import com.lite.android.core.ui.base.BaseBindingFragment;
import com.mc.cpyr.jbp.R;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@Route(path = "/sense/about")
public final class AboutFragment extends BaseBindingFragment {

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    EventTracker.Companion.onEvent("concern_show");
    Activity activity = getActivity();
    if (activity != null) {
      activity.setTitle("关于");
    }
    // The version row has type 2 and runs CheckVersionAction on tap; it is built with
    // requireActivity, so this must run while the fragment is attached.
    OptionItem versionItem = new OptionItem(0, "当前版本", 2, new CheckVersionAction(requireActivity()));
    // The shown version is the installed package's version name.
    try {
      versionItem.subtitle = "v" + requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // If the package lookup fails, the subtitle stays the empty string set by the constructor.
      e.printStackTrace();
    }
    // The three type-1 rows share AboutOptionAction and differ only by the index passed to it: 0,
    // 1 or 2.
    ArrayList<OptionItem> options = new ArrayList<>(Arrays.asList(
            versionItem,
            new OptionItem(1, "用户协议", 1, new AboutOptionAction(0, AboutFragment.this)),
            new OptionItem(2, "隐私政策", 1, new AboutOptionAction(1, AboutFragment.this)),
            new OptionItem(3, "意见反馈", 1, new AboutOptionAction(2, AboutFragment.this))
    ));
    if (FlavorConfig.isContactEnabled()) {
      OptionItem contactItem = new OptionItem(4, "联系邮箱", 2, ContactAction.INSTANCE);
      contactItem.subtitle = getString(R.string.contact_me);
      options.add(contactItem);
    }
    ListAdapter adapter = new OptionAdapter(requireContext());
    RecyclerView list = ((LayoutAboutBinding) getBinding()).list;
    list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
    list.setAdapter(adapter);
    adapter.submitList(options);
  }

  @Override
  public ViewDataBinding createBinding(LayoutInflater inflater,
                                       ViewGroup container) {
    return LayoutAboutBinding.inflate(inflater, container, false);
  }

  @Override
  public void initData() {

  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  public static final class OptionItem {
    public final int iconRes;
    public final CharSequence name;
    /**
     * subtitle and action are mutable so they can be filled in after construction, as the version
     * and contact rows do.
     */
    public String subtitle;
    public final int type;
    public Runnable action;

    public OptionItem(int iconRes, CharSequence name, int type, Runnable action) {
      this.iconRes = iconRes;
      this.name = name;
      this.type = type;
      this.subtitle = "";
      this.action = action;
    }


    @NonNull
    @Override
    public String toString() {
      return "AboutOptItem(iconRes=" + this.iconRes + ", name=" + this.name + ", type=" + this.type + ")";
    }

    /**
     * Equality compares iconRes, name and type only, so two rows that differ just in subtitle or
     * action compare equal.
     */
    @Override
    public final boolean equals(@Nullable Object o) {
      if (this != o) {
        if (o instanceof OptionItem) {
          OptionItem that = (OptionItem) o;
          return (iconRes == that.iconRes)
                  && (name == null ? that.name == null : name.equals(that.name))
                  && (type == that.type);
        } else return false;
      } else return true;
    }

    @Override
    public final int hashCode() {
      // Consistent with equals: for iconRes 1, name hash h and type 1, the result is (31 + h) * 31
      // + 1.
      int result = iconRes * 31;
      return ((result + (name != null ? name.hashCode() : 0)) * 31) + type;
    }
  }

  public final class OptionViewHolder extends BindingViewHolder implements View.OnClickListener {
    public OptionViewHolder(ItemAboutOpt2Binding binding) {
      super(binding);
    }

    @Override
    public void bind(Object bean, int pos) {
      ItemAboutOpt2Binding b = (ItemAboutOpt2Binding) binding;
      OptionItem item = (OptionItem) bean;
      // The listener is set again on every bind, and onClick reads the item back from the binding,
      // so a recycled holder runs the action of the row it now shows.
      b.getRoot().setOnClickListener(this);
      b.setItem(item);
      // Applies the binding at once so the row shows the new item rather than the data left from
      // its previous use.
      b.executePendingBindings();

    }

    @Override
    public void onClick(View v) {
      OptionItem t = ((ItemAboutOpt2Binding) binding).getItem();
      if (t == null) return;
      if (t.action != null) {
        t.action.run();
      }
    }
  }

  public final class OptionAdapter extends BaseBindingListAdapter {

    public OptionAdapter(Context context) {
      super(context);
    }

    @Override
    public int getItemViewType(int position) {
      // Returning the row type makes RecyclerView keep holders of type 1 and type 2 in separate
      // pools.
      return ((OptionItem) getCurrentList().get(position)).type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // viewType is ignored; every row inflates ItemAboutOpt2Binding, using the inflater from
      // BaseBindingListAdapter.
      return new OptionViewHolder(ItemAboutOpt2Binding.inflate(inflater, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      BindingViewHolder h = (BindingViewHolder) holder;
      OptionItem item = (OptionItem) getCurrentList().get(position);
      // A null entry is skipped, leaving the holder showing its previous content.
      if (item != null) h.bind(item, position);

    }


  }

  public static final void launchInLifecycleScope(AboutFragment fragment) {
    // Starts immediately with an empty context; the coroutine is cancelled when the fragment's
    // lifecycle is destroyed.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AboutLaunchBlock(null));
  }

}
