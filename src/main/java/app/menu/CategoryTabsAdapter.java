/*
 * Backs a ViewPager2 with one menu-items fragment per category, counted by the presenter, and
 * builds the matching tab views. createFragment hands each fragment its category index, the
 * presenter and the callback, and records it by position so resumeFragment can call onResume on it
 * later. createTabView inflates a text-only or image tab layout depending on the configured
 * category display and loads the category image, or a transparent placeholder, into it with Glide.
 * Neither constructor sets presenter, so it has to be assigned before the pager asks for a count,
 * a fragment or a tab.
 */
package app.menu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.cache.AppCache;
import app.cache.AppSettings;
import app.cache.StringUtils;
import app.menu.fragment.MenuItemsFragment;

import callbacks.CategoryCallback;

import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.vigor.android.R;

import app.tracking.TrackingState;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import menu.MenuPresenter;

import tabs.TabHolder;

import slider.MenuCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;

public final class CategoryTabsAdapter extends FragmentStateAdapter
{
  public Context context;
  /**
   * Position-keyed map of the fragments createFragment has made; a later call for the same
   * position replaces the entry.
   */
  public HashMap fragments;
  public MenuPresenter presenter;
  public CategoryCallback callback;
  public List<MenuCategory> categories;
  public int currentTab;

  public CategoryTabsAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, Context context, CategoryCallback categoryCallback)
  {
    super(fragmentManager, lifecycle);
    this.fragments = new HashMap();
    this.currentTab = 0;
    this.context = context;
    this.callback = categoryCallback;
  }

  public CategoryTabsAdapter(Fragment fragment, Context context, CategoryCallback categoryCallback)
  {
    super(fragment.getChildFragmentManager(), fragment.getLifecycle());
    this.fragments = new HashMap();
    this.currentTab = 0;
    this.context = context;
    this.callback = categoryCallback;
  }

  @Override
  public final Fragment createFragment(int position)
  {
    // A new fragment is created on every call and cached for its position. Presenter and callback
    // are assigned on every call, so their current values reach it.
    MenuItemsFragment localMenuItemsFragment = new MenuItemsFragment();
    this.fragments.put(Integer.valueOf(position), localMenuItemsFragment);
    MenuPresenter presenter = this.presenter;
    CategoryCallback categorycallback = this.callback;
    localMenuItemsFragment.categoryIndex = position;
    localMenuItemsFragment.menuPresenter = presenter;
    // The callback passed to the constructor must also implement MenuCallback, or this cast throws
    // ClassCastException.
    localMenuItemsFragment.scrollCallback = (MenuCallback) categorycallback;
    return localMenuItemsFragment;
  }

  public final TabHolder createTabView(int position, boolean selected)
  {
    LayoutInflater localLayoutInflater;
    int i;
    // The image layout is used only when categoryDisplay equals the images constant ignoring case;
    // every other value gets the text layout.
    if (!AppCache.getInstance().getApplication().getAttributes().getSettings().categoryDisplay.equalsIgnoreCase(TrackingState.CATEGORY_DISPLAY_IMAGES))
    {
      localLayoutInflater = LayoutInflater.from(this.context);
      i = R.layout.tab_category_old_text;
    }
    else
    {
      localLayoutInflater = LayoutInflater.from(this.context);
      i = R.layout.tab_category_old;
    }
    View localView1 = localLayoutInflater.inflate(i, null);
    CardView localCardView = (CardView)localView1.findViewById(R.id.category_image_card);
    // The card is tagged with its position as a string, for example "3" for the fourth tab.
    localCardView.setTag("" + position);
    TextView localTextView = (TextView)localView1.findViewById(R.id.tab_title);
    // A null category leaves the title text as inflated and sends the tab to the placeholder image
    // branch.
    MenuCategory menuCategory = this.presenter.getMenuCategoryAt(position);
    String image;
    if (menuCategory != null)
    {
      image = menuCategory.getImage();
      localTextView.setText(menuCategory.getName(AppSettings.getInstance().getLanguage()));
    }
    else
    {
      image = null;
    }
    localTextView.setTextColor(this.context.getResources().getColor(selected ? R.color.cod_gray : R.color.silver_chalice));
    ImageView localImageView = (ImageView)localView1.findViewById(R.id.tab_image);
    int j = this.context.getResources().getDimensionPixelSize(R.dimen.category_icon_rounded_corner);
    BaseRequestOptions request;
    // A URL is loaded only when it is non-null, not the literal text "null", not empty and not
    // naming default-image.png in any case; otherwise a transparent color fills the image. Both
    // branches use the same disk caching, center crop and rounded corners sized by
    // category_icon_rounded_corner.
    if ((image != null) && (!image.equalsIgnoreCase("null")) && (!image.isEmpty()) && (!image.toLowerCase().contains("default-image.png")))
    {
      String url = image;
      request = ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(url).skipMemoryCache(false)).diskCacheStrategy(DiskCacheStrategy.ALL)).transform(new CenterCrop(), new RoundedCorners(j));
    }
    else
    {
      RequestManager requestManager = Glide.with(this.context);
      Integer colorRes = R.color.transparent;
      RequestBuilder builder = requestManager.asDrawable();
      // load(Integer) also applies Glide's resource signature: the per-package versionCode key (a
      // random UUID if package info can't be read) combined with the night-mode bits of the
      // current UI mode, so cached results differ between light and dark mode.
      RequestBuilder colorBuilder = builder.load(colorRes);
      request = ((RequestBuilder) ((RequestBuilder) colorBuilder.skipMemoryCache(false)).diskCacheStrategy(DiskCacheStrategy.ALL)).transform(new CenterCrop(), new RoundedCorners(j));
    }
    ((RequestBuilder)request).into(localImageView);
    TabHolder holder = new TabHolder(11);
    holder.cardView = localCardView;
    holder.rootView = localView1;
    return holder;
  }

  @Override
  public final int getItemCount()
  {
    return this.presenter.getQuantity();
  }
  
  public final void resumeFragment(int position)
  {
    // Calls onResume directly on the fragment cached for this position, if one was created;
    // nothing happens otherwise.
    if (this.fragments.get(Integer.valueOf(position)) != null) {
      ((MenuItemsFragment)this.fragments.get(Integer.valueOf(position))).onResume();
    }
  }
}
