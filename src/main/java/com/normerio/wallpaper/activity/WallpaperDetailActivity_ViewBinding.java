/*
 * Connects WallpaperDetailActivity's views to its fields and its click handler. The constructor
 * finds each view by id under the given root, casts it and stores it on the activity. For eleven
 * of those views it also installs a debounced listener that passes the clicked view to
 * target.onViewClicked, and keeps the view in a private field. unbind later clears every activity
 * field and removes those listeners. A binding can be unbound only once: unbind nulls target first
 * and throws if it is called again.
 */
package com.normerio.wallpaper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normerio.wallpaper.R;

public class WallpaperDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is non-null from construction until unbind, which uses null here to
   * mark the bindings as already cleared.
   */
  private WallpaperDetailActivity target;

  /**
   * This field and the view fields after it hold the clickable views so unbind can remove their
   * listeners. The anonymous listeners capture target, so a listener left attached would keep the
   * activity reachable through its view.
   */
  private View viewIcShare;

  private View viewIcLike;

  private View viewFooter;

  private View viewIvBack;

  private View viewIvFav;

  private View viewIvTag;

  private View viewIvInfo;

  private View viewLlSet;

  private View viewLlShare;

  private View viewLlDownload;

  private View viewLlFab;

  /**
   * Uses the window's decor view as the search root, so every id below must already be in the
   * activity's hierarchy; call this after setContentView or the lookups fail.
   */
  public WallpaperDetailActivity_ViewBinding(WallpaperDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root. Each lookup throws IllegalStateException when an id is missing
   * or the view has the wrong type, and the message names the quoted field. A failure partway
   * through leaves the earlier fields set and their listeners installed.
   */
  public WallpaperDetailActivity_ViewBinding(final WallpaperDetailActivity target, View source) {
    this.target = target;

    // Holds each clickable view long enough for its cast, its save for unbind and its listener
    // setup.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.icLeft = Utils.findRequiredViewAsType(source, R.id.icLeft, "field 'icLeft'", ImageView.class);
    target.icBkg = Utils.findRequiredViewAsType(source, R.id.icBkg, "field 'icBkg'", ImageView.class);
    target.icSave = Utils.findRequiredViewAsType(source, R.id.icSave, "field 'icSave'", ImageView.class);
    // Clickable views are first found as plain View so the same instance can be both cast for the
    // activity field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.icShare, "field 'icShare' and method 'onViewClicked'");
    target.icShare = Utils.castView(view, R.id.icShare, "field 'icShare'", ImageView.class);
    viewIcShare = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released on the main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eleven listeners call the same method; the clicked view passed in is the only thing
        // that tells the sources apart.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.icLike, "field 'icLike' and method 'onViewClicked'");
    target.icLike = Utils.castView(view, R.id.icLike, "field 'icLike'", ImageView.class);
    viewIcLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.icRight = Utils.findRequiredViewAsType(source, R.id.icRight, "field 'icRight'", ImageView.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.saveLayout, "field 'saveLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.footer, "field 'footer' and method 'onViewClicked'");
    target.footer = Utils.castView(view, R.id.footer, "field 'footer'", RelativeLayout.class);
    viewFooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.tvAuther = Utils.findRequiredViewAsType(source, R.id.tvAuther, "field 'tvAuther'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFav, "field 'ivFav' and method 'onViewClicked'");
    target.ivFav = Utils.castView(view, R.id.ivFav, "field 'ivFav'", ImageView.class);
    viewIvFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTag, "field 'ivTag' and method 'onViewClicked'");
    target.ivTag = Utils.castView(view, R.id.ivTag, "field 'ivTag'", ImageView.class);
    viewIvTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInfo, "field 'ivInfo' and method 'onViewClicked'");
    target.ivInfo = Utils.castView(view, R.id.ivInfo, "field 'ivInfo'", ImageView.class);
    viewIvInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSet, "field 'llSet' and method 'onViewClicked'");
    target.llSet = Utils.castView(view, R.id.llSet, "field 'llSet'", LinearLayout.class);
    viewLlSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.llShare, "field 'llShare'", LinearLayout.class);
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDownload, "field 'llDownload' and method 'onViewClicked'");
    target.llDownload = Utils.castView(view, R.id.llDownload, "field 'llDownload'", LinearLayout.class);
    viewLlDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llFabExpand = Utils.findRequiredViewAsType(source, R.id.llFabExpand, "field 'llFabExpand'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llFab, "field 'llFab' and method 'onViewClicked'");
    target.llFab = Utils.castView(view, R.id.llFab, "field 'llFab'", LinearLayout.class);
    viewLlFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llNestedFlot = Utils.findRequiredViewAsType(source, R.id.llNestedFlot, "field 'llNestedFlot'", LinearLayout.class);
    target.coordinatLayout = Utils.findRequiredViewAsType(source, R.id.coordinatLayout, "field 'coordinatLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    WallpaperDetailActivity target = this.target;
    // target is nulled on the next line, so a second call to unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty-three view fields so the activity holds no views after unbinding.
    target.viewPager = null;
    target.icLeft = null;
    target.icBkg = null;
    target.icSave = null;
    target.icShare = null;
    target.icLike = null;
    target.icRight = null;
    target.saveLayout = null;
    target.footer = null;
    target.rlHeader = null;
    target.tvAuther = null;
    target.tvLink = null;
    target.ivBack = null;
    target.ivFav = null;
    target.ivTag = null;
    target.ivInfo = null;
    target.llSet = null;
    target.llShare = null;
    target.llDownload = null;
    target.llFabExpand = null;
    target.llFab = null;
    target.llNestedFlot = null;
    target.coordinatLayout = null;

    // Each listener is removed before its saved view is dropped. The views stay in the hierarchy,
    // so a listener left in place would still call the old target.
    viewIcShare.setOnClickListener(null);
    viewIcShare = null;
    viewIcLike.setOnClickListener(null);
    viewIcLike = null;
    viewFooter.setOnClickListener(null);
    viewFooter = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvFav.setOnClickListener(null);
    viewIvFav = null;
    viewIvTag.setOnClickListener(null);
    viewIvTag = null;
    viewIvInfo.setOnClickListener(null);
    viewIvInfo = null;
    viewLlSet.setOnClickListener(null);
    viewLlSet = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewLlDownload.setOnClickListener(null);
    viewLlDownload = null;
    viewLlFab.setOnClickListener(null);
    viewLlFab = null;
  }
}
