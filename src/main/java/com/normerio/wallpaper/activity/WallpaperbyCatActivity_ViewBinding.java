/*
 * Binds WallpaperbyCatActivity's four views from its layout to the activity's fields, with no
 * click handling. unbind clears those fields and can run only once per binding.
 */
package com.normerio.wallpaper.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normerio.wallpaper.R;

public class WallpaperbyCatActivity_ViewBinding implements Unbinder {
  private WallpaperbyCatActivity target;

  public WallpaperbyCatActivity_ViewBinding(WallpaperbyCatActivity target) {
    // Searches from the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WallpaperbyCatActivity_ViewBinding(WallpaperbyCatActivity target, View source) {
    this.target = target;

    target.rvWall = Utils.findRequiredViewAsType(source, R.id.rvWall, "field 'rvWall'", RecyclerView.class);
    target.tvEmptyWall = Utils.findRequiredViewAsType(source, R.id.tv_empty_wall, "field 'tvEmptyWall'", TextView.class);
    target.pbWall = Utils.findRequiredViewAsType(source, R.id.pb_wall, "field 'pbWall'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WallpaperbyCatActivity target = this.target;
    // target is nulled next, so a repeat call throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWall = null;
    target.tvEmptyWall = null;
    target.pbWall = null;
    target.toolbar = null;
  }
}
