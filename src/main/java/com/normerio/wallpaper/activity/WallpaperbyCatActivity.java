/*
 * Shows wallpapers for the category passed in the intent as a three-column grid, loading more
 * pages as the user scrolls. A null entry at the end of listData is the loading row.
 * addMorePrograsbar appends that row and sets isLoading. The request callback removes it, appends
 * the page's hits and clears isLoading. The scroll listener starts the next page only when nothing
 * is loading and the last row is fully visible. Tapping an item copies the list into
 * Config.WALL_LIST and opens the detail screen at that position. Submitting a search opens
 * SearchWallActivity.
 */
package com.normerio.wallpaper.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normerio.wallpaper.R;
import com.normerio.wallpaper.Retrofit.ApiClient;
import com.normerio.wallpaper.Retrofit.ApiInterface;
import com.normerio.wallpaper.adapter.WallpapersAdapter;
import com.normerio.wallpaper.model.images.HitsItem;
import com.normerio.wallpaper.model.images.WallResponse;
import com.normerio.wallpaper.utils.Config;
import com.normerio.wallpaper.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperbyCatActivity extends AppCompatActivity {

    @BindView(R.id.rvWall)
    RecyclerView rvWall;
    @BindView(R.id.tv_empty_wall)
    TextView tvEmptyWall;
    @BindView(R.id.pb_wall)
    ProgressBar pbWall;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Stops onScrolled from starting a second request while one is pending; both callbacks clear
     * it.
     */
    boolean isLoading = false;
    /**
     * The page sent with the request. It advances only when a response brings at least one item,
     * so after an empty or failed page the same page is asked for again.
     */
    int page = 1;
    /**
     * The same list is handed to the adapter, so changes here must be followed by an adapter
     * notify call.
     */
    List<HitsItem> listData = new ArrayList<>();
    WallpapersAdapter wallpapersAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaperby_cat);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        category = getIntent().getStringExtra("category");
        toolbar.setTitle(""+category);
        getSupportActionBar().setTitle(""+category);
        toolbar.setNavigationIcon(R.drawable.ic_aback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The column count 3 appears again in the decoration and in the span lookup; change all
        // three together.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvWall.setLayoutManager(manager);
        rvWall.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(1), true));
        wallpapersAdapter = new WallpapersAdapter(this,listData);
        rvWall.setAdapter(wallpapersAdapter);
        rvWall.setNestedScrollingEnabled(false);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the loading row spans the full width
                return (wallpapersAdapter.getItemViewType(position) == WallpapersAdapter.VIEW_LOADING) ? 3 : 1;
            }
        });
        // Order matters: the loading row must be the last entry before the request starts, because
        // both callbacks remove the last element.
        listData.clear();
        addMorePrograsbar();
        getWallpaperlist();

        rvWall.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                if (!isLoading) {
                    // For example, with 20 entries, position 19 becoming fully visible starts the
                    // next page. Appending the loading row makes it 21 entries, and isLoading
                    // blocks further calls until the response arrives.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == listData.size() - 1) {
                        addMorePrograsbar();
                        getWallpaperlist();
                    }
                }
            }
        });

        wallpapersAdapter.OnItemSelectListener(new WallpapersAdapter.OnItemClickListener() {
            @Override
            public void onItemClickd(int pos) {
                if (listData != null) {
                    // WALL_LIST is replaced in full so the passed position indexes the same order
                    // the grid shows.
                    Config.WALL_LIST.clear();
                    Config.WALL_LIST.addAll(listData);
                    Intent intent = new Intent(WallpaperbyCatActivity.this, WallpaperDetailActivity.class);
                    intent.putExtra("position",pos);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * The new entry's index is size - 1, which is what the insert notification needs.
     */
    private void addMorePrograsbar() {
        isLoading = true;
        listData.add(null);
        wallpapersAdapter.notifyItemInserted(listData.size() - 1);
    }

    /**
     * For example, 1 dp at a density of 2.625 gives 2.625, which rounds to 3 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    String category = "";
    private void getWallpaperlist() {
        pbWall.setVisibility(View.VISIBLE);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<WallResponse> call = wallCall(apiService);
        call.enqueue(new Callback<WallResponse>() {
            @Override
            public void onResponse(Call<WallResponse> call, Response<WallResponse> response) {
                pbWall.setVisibility(View.GONE);
                // Removes the loading row. After removal the old last index equals the new size,
                // so 21 entries become 20 and index 20 is reported removed.
                listData.remove(listData.size()-1);
                wallpapersAdapter.notifyItemRemoved(listData.size());
                // An unsuccessful response or an empty hits list adds nothing and leaves page
                // unchanged.
                if (response.isSuccessful()) {
                    if (response.body().getHits() != null) {
                        List<HitsItem> items = response.body().getHits();
                        if (items.size() > 0) {
                            listData.addAll(items);
                            page++;
                        }
                    }
                }
                wallpapersAdapter.notifyDataSetChanged();
                // The empty text appears only when no wallpaper has been loaded at all.
                tvEmptyWall.setVisibility(listData.size() > 0 ? View.GONE : View.VISIBLE);

                isLoading = false;

            }

            @Override
            public void onFailure(Call<WallResponse> call, Throwable t) {
                Log.e("ResErr", t + "");
                // The loading row goes as in onResponse, so no empty entry stays in the list.
                listData.remove(listData.size()-1);
                wallpapersAdapter.notifyItemRemoved(listData.size());
                isLoading = false;
                pbWall.setVisibility(View.GONE);
            }
        });
    }


    /**
     * The request for the current page. SearchWallActivity asks by its text instead.
     */
    Call<WallResponse> wallCall(ApiInterface apiService) {
        // The page number and Config.LIMIT_PAGE are sent as strings; page is read at call time, so
        // it reflects every earlier advance.
        return apiService.getWallpaperbyCate("YOUR_PIXABAY_API_KEY",category,true,"photo",Config.ORDER_POPULAR,Config.ORIENTATION_V,page+"",Config.LIMIT_PAGE+"");
    }

    /**
     * Submitting returns true to mark the query as handled. Text changes return false, so the
     * SearchView handles them itself.
     */
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            Intent intent = new Intent(WallpaperbyCatActivity.this,SearchWallActivity.class);
            intent.putExtra("search",""+query);
            startActivity(intent);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Shows the search action in the bar when there is room and lets it collapse back into its
        // icon.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM| MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.e("Close","Close");
                // Returning false lets the SearchView carry out its normal close.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


}
