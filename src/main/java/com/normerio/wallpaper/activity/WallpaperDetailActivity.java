/*
 * Shows the wallpapers of the shared list Config.WALL_LIST in a full-screen swipeable pager,
 * opening at the index passed in the "position" extra. The field pos tracks the page on screen;
 * each page change stores the new index and calls setInfo, which redraws the credit, the page link
 * and the favourite icon. Tapping an image hides or shows the header, footer and floating buttons
 * as one group, and back first restores them before leaving. The set, save and share buttons all
 * go through processDownoad, which checks storage permission and then runs SaveTask. SaveTask
 * downloads the large image into an app-named folder on external storage and finishes with the
 * action its option string names.
 */
package com.normerio.wallpaper.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.normerio.wallpaper.R;
import com.normerio.wallpaper.utils.Config;
import com.normerio.wallpaper.utils.DbHandler;
import com.normerio.wallpaper.utils.Util;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

public class WallpaperDetailActivity extends AppCompatActivity {

    @BindView(R.id.icLeft)
    ImageView icLeft;
    @BindView(R.id.icRight)
    ImageView icRight;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvAuther)
    TextView tvAuther;
    @BindView(R.id.tvLink)
    TextView tvLink;
    @BindView(R.id.ivFav)
    ImageView ivFav;
    @BindView(R.id.ivTag)
    ImageView ivTag;
    @BindView(R.id.ivInfo)
    ImageView ivInfo;
    @BindView(R.id.llSet)
    LinearLayout llSet;
    @BindView(R.id.llDownload)
    LinearLayout llDownload;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.footer)
    RelativeLayout footer;
    @BindView(R.id.llFabExpand)
    LinearLayout llFabExpand;
    @BindView(R.id.llFab)
    LinearLayout llFab;
    @BindView(R.id.llNestedFlot)
    LinearLayout llNestedFlot;
    @BindView(R.id.coordinatLayout)
    CoordinatorLayout coordinatLayout;
    @BindView(R.id.icSave)
    ImageView icSave;
    @BindView(R.id.icShare)
    ImageView icShare;
    @BindView(R.id.icLike)
    ImageView icLike;
    @BindView(R.id.icBkg)
    ImageView icBkg;
    @BindView(R.id.saveLayout)
    LinearLayout saveLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Index into Config.WALL_LIST of the page on screen; it is set from the intent, then by
     * onPageSelected, and setInfo, both dialogs and the favourite toggle read it.
     */
    int pos = 0;
    /**
     * Favourite store, queried and updated by the image id turned into a string.
     */
    DbHandler db;

    /**
     * Request code that tags the storage permission request made in processDownoad.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);
        ButterKnife.bind(this);
        // Default VM policy so that file:// URIs can be shared with other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        db = new DbHandler(WallpaperDetailActivity.this);
        // setStatusBarColor exists only from Lollipop on; the two layout flags let the content
        // draw under a now transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Defaults to 0 when no extra is given; it must be a valid index into Config.WALL_LIST,
        // because setInfo reads that entry outside its try block.
        pos = getIntent().getIntExtra("position", 0);
        setInfo();
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // The listener is attached only after the start page is chosen, so onPageSelected does not
        // report the first page; that is why setInfo already ran above.
        viewPager.setCurrentItem(pos);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A newly selected page brings back overlays that a tap on the previous image may
                // have hidden.
                setLayoutVisibility(true);
                pos = i;
                setInfo();

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Fills the header and footer from the entry at pos; a failed favourite lookup is swallowed
     * and leaves the icon as it was.
     */
    private void setInfo() {
        // OR-ing the underline flag is idempotent, so calling this on every page change does not
        // stack anything.
        tvLink.setPaintFlags(tvLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvAuther.setText("@ " + Config.WALL_LIST.get(pos).getUser() + " from Pixabay");
        tvLink.setText("" + Config.WALL_LIST.get(pos).getPageURL());
        try {
            if (db.isImageFavourite("" + Config.WALL_LIST.get(pos).getId())) {
                ivFav.setImageResource(R.drawable.ic_favorite_wc);
            } else {
                ivFav.setImageResource(R.drawable.ic_unfavorite_wc);
            }
        } catch (Exception e) {

        }
    }

    @OnClick({R.id.icLeft, R.id.icRight, R.id.ivBack, R.id.footer, R.id.ivInfo, R.id.ivTag, R.id.ivFav, R.id.llFab, R.id.llSet, R.id.llDownload, R.id.llShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.footer:
                try {
                    // Concatenating with "" turns a null page URL into the text "null" instead of
                    // throwing; any failure to start a viewer is swallowed.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + Config.WALL_LIST.get(pos).getPageURL()));
                    startActivity(browserIntent);
                } catch (Exception e) {

                }
                break;
            case R.id.ivInfo:
                showInfoDialog();
                break;
            case R.id.ivTag:
                showTagDialog();
                break;
            case R.id.ivFav:
                try {
                    // The stored state decides the direction: removal needs only the id string,
                    // while adding stores the whole wallpaper object.
                    if (db.isImageFavourite("" + Config.WALL_LIST.get(pos).getId())) {
                        ivFav.setImageResource(R.drawable.ic_unfavorite_wc);
                        db.removeFavourite("" + Config.WALL_LIST.get(pos).getId());
                        Log.e("yes ", "yes");
                    } else {
                        Log.e("nonn ", "nono");
                        ivFav.setImageResource(R.drawable.ic_favorite_wc);
                        db.setFavourite(Config.WALL_LIST.get(pos));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llFab:
                // Toggles the expanded floating menu between shown and gone.
                if (llFabExpand.getVisibility() == View.VISIBLE) {
                    llFabExpand.setVisibility(View.GONE);
                } else {
                    llFabExpand.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llSet:
                // The option strings "set", "save" and "share" pass through to SaveTask; its
                // onPostExecute treats any value other than "set" or "save" as a share.
                processDownoad("set");
                break;
            case R.id.llDownload:
                processDownoad("save");
                break;
            case R.id.llShare:
                processDownoad("share");
                break;
        }
    }

    /**
     * When permission is missing, this call only makes the request and starts no download.
     */
    private void processDownoad(String option) {
        if (!Util.CheckStoragePermission(WallpaperDetailActivity.this)) {
            ActivityCompat.requestPermissions(WallpaperDetailActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            // Uses the pager's current item rather than pos; after onPageSelected both name the
            // same page.
            new SaveTask("" + option).execute(Config.WALL_LIST.get(viewPager.getCurrentItem()).getLargeImageURL());
        }
    }

    /**
     * One flag drives header, footer and floating buttons together; the image tap and
     * onBackPressed test rlHeader alone, as the marker for the whole group.
     */
    private void setLayoutVisibility(boolean value) {
        if (value) {
            rlHeader.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
            llNestedFlot.setVisibility(View.VISIBLE);
        } else {
            rlHeader.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
            llNestedFlot.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a bottom sheet with resolution, file size, views and downloads of the wallpaper at
     * pos.
     */
    private void showInfoDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_info, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(WallpaperDetailActivity.this);
        bottomSheetDialog.setContentView(view);
        Window windowInfo = bottomSheetDialog.getWindow();
        windowInfo.setGravity(Gravity.BOTTOM);
        windowInfo.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView txtviews = bottomSheetDialog.findViewById(R.id.tv_wall_details_views);
        TextView txtdownload = bottomSheetDialog.findViewById(R.id.tv_wall_details_downloads);
        TextView txtsize = bottomSheetDialog.findViewById(R.id.tv_details_resolution);
        TextView txtfilesize = bottomSheetDialog.findViewById(R.id.tv_details_size);

        // Width by height, e.g. "1920 X 1080".
        txtsize.setText(Config.WALL_LIST.get(pos).getImageWidth() + " X " + Config.WALL_LIST.get(pos).getImageHeight());
        // The size divides by one million and keeps one decimal, e.g. 2,345,678 gives "2.3 mb" and
        // 500,000 gives "0.5 mb"; a failure leaves the field as the layout set it.
        try {
            DecimalFormat df = new DecimalFormat("#0.0");
            String wall_size = df.format(Config.WALL_LIST.get(pos).getImageSize() / 1E06) + " mb";
            txtfilesize.setText(wall_size);
        } catch (Exception e) {
        }

        // Each counter has its own try, so one failing value neither blanks the others nor stops
        // the sheet from showing.
        try {
            txtviews.setText(Util.format(Config.WALL_LIST.get(pos).getViews()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            txtdownload.setText(Util.format(Config.WALL_LIST.get(pos).getDownloads()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bottomSheetDialog.show();
    }

    /**
     * Shows the wallpaper's tags as chips; picking one opens SearchWallActivity with that tag as
     * the "search" extra.
     */
    private void showTagDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_tags, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(WallpaperDetailActivity.this);
        bottomSheetDialog.setContentView(view);
        Window windowInfo = bottomSheetDialog.getWindow();
        windowInfo.setGravity(Gravity.BOTTOM);
        windowInfo.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ChipCloud cloud = bottomSheetDialog.findViewById(R.id.chip_cloud);
        final ArrayList<String> arrayListTags = new ArrayList<>();

        // Splitting on commas keeps surrounding spaces, e.g. "nature, sky" gives "nature" and "
        // sky", and the second is both shown and searched with its leading space.
        arrayListTags.addAll(Arrays.asList(Config.WALL_LIST.get(pos).getTags().split(",")));

        for (int i = 0; i < arrayListTags.size(); i++) {
            cloud.addChip(arrayListTags.get(i));
        }

        // Chips were added in list order, so the index a chip reports is its position in
        // arrayListTags.
        cloud.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int index) {
                Intent intent = new Intent(WallpaperDetailActivity.this, SearchWallActivity.class);
                intent.putExtra("search", "" + arrayListTags.get(index));
                startActivity(intent);
            }

            @Override
            public void chipDeselected(int index) {

            }
        });
        bottomSheetDialog.show();
    }

    @Override
    public void onBackPressed() {
        // With the overlays hidden, the first back press only restores them, and a second one
        // leaves the activity.
        if (rlHeader.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            setLayoutVisibility(true);
        }
    }

    /**
     * Makes one page per entry of Config.WALL_LIST, reading its size live; each page's view is
     * also its key object.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater = getLayoutInflater();

        ImagePagerAdapter() {

        }

        @Override
        public int getCount() {
            return Config.WALL_LIST.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, because instantiateItem must add the view to the
            // container itself and return it as the page key.
            View imageLayout = inflater.inflate(R.layout.pager_item, container, false);
            ImageView mainimg = imageLayout.findViewById(R.id.main_img);

            // Glide loads the large image off the main thread; the same placeholder shows while
            // loading and when loading fails.
            Glide.with(WallpaperDetailActivity.this).load(Config.WALL_LIST.get(position).getLargeImageURL()).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(mainimg);
            mainimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any image flips the overlay group, with rlHeader's visibility as the
                    // current state.
                    if (rlHeader.getVisibility() == View.VISIBLE) {
                        setLayoutVisibility(false);
                    } else {
                        setLayoutVisibility(true);
                    }
                }
            });
            container.addView(imageLayout, 0);
            return imageLayout;
        }
    }

    /**
     * Fetches one image URL in the background, then acts on option; file is set in doInBackground
     * and read in onPostExecute, so the result handling relies on that order.
     */
    public class SaveTask extends AsyncTask<String, String, String> {
        File file;
        URL myFileUrl;
        private ProgressDialog pDialog;
        String option;

        SaveTask(String option) {
            this.option = option;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only a save shows "Downloading Wallpaper"; set and share show a generic wait
            // message.
            pDialog = new ProgressDialog(WallpaperDetailActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            if (option.equals("save")) {
                pDialog.setMessage("Downloading Wallpaper");
            } else {
                pDialog.setMessage("Please Wait");
            }
            pDialog.setIndeterminate(false);
            pDialog.show();
        }

        // Returns "1" when downloaded, "2" when the file already exists, "0" on failure
        @Override
        protected String doInBackground(String... args) {
            try {
                String image_url = args[0];
                myFileUrl = new URL(image_url);
                String path = myFileUrl.getPath();
                // The file name is the last segment of the URL path, without any query, e.g.
                // ".../photos/abc_1280.jpg" gives "abc_1280.jpg", so URLs ending in the same name
                // map to one file.
                String file_name = path.substring(path.lastIndexOf('/') + 1);
                // The folder sits at the root of external storage and is named after the app;
                // mkdirs simply returns false when it already exists.
                File dir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
                dir.mkdirs();
                file = new File(dir, file_name);
                // An existing file of that name counts as already downloaded, and no network
                // request is made.
                if (!file.exists()) {
                    InputStream inputStream;
                    if (("" + myFileUrl).contains("https://")) {
                        HttpsURLConnection conn = (HttpsURLConnection) myFileUrl.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        inputStream = conn.getInputStream();
                    } else {
                        HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        inputStream = conn.getInputStream();
                    }
                    FileOutputStream output = new FileOutputStream(file);
                    // Copies in 4 KB chunks and checks for cancellation between chunks; returning
                    // from inside the try still runs the finally block, and complete is still
                    // false there, so the partial file is deleted.
                    byte[] buffer = new byte[4096];
                    int read;
                    boolean complete = false;
                    try {
                        while ((read = inputStream.read(buffer)) != -1) {
                            if (isCancelled()) {
                                return null;
                            }
                            output.write(buffer, 0, read);
                        }
                        output.flush();
                        complete = true;
                    } finally {
                        // Both streams close on every way out, and a download that failed or was
                        // cancelled leaves no part behind to be taken for a saved file.
                        output.close();
                        inputStream.close();
                        if (!complete) {
                            file.delete();
                        }
                    }
                    // Only a save asks the media scanner to index the file so galleries list it;
                    // set and share use the file directly, and the scan callback does nothing.
                    if (option.equals("save")) {
                        MediaScannerConnection.scanFile(WallpaperDetailActivity.this,
                                new String[]{file.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {

                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                    }
                    return "1";
                } else {
                    return "2";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after an exception, which is logged and reported to onPostExecute as
            // failure.
            return "0";
        }

        @Override
        protected void onPostExecute(String result) {
            // A fresh download and an existing file both count as success; only the save message
            // tells them apart.
            if (result.equals("1") || result.equals("2")) {
                switch (option) {
                    case "set":
                        // The authority is the package name plus ".fileprovider" and has to match
                        // the provider the app declares; the read grant lets the chosen app open
                        // the content URI, and ACTION_ATTACH_DATA lets the user pick where to use
                        // the image.
                        Uri uri = FileProvider.getUriForFile(WallpaperDetailActivity.this, getPackageName() + ".fileprovider", file);
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, "Set As"));
                        break;
                    case "save":
                        if (result.equals("2")) {
                            Util.showSnackBar(coordinatLayout, getResources().getString(R.string.wallpaper_already_save));
                        } else {
                            Util.showSnackBar(coordinatLayout, getResources().getString(R.string.wallpaper_saved));
                        }
                        break;
                    default:

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.more_wall) + " " + getString(R.string.app_name) + " \n https://play.google.com/store/apps/details?id=" + getPackageName());

                        startActivity(Intent.createChooser(shareIntent, "Share"));
                        pDialog.dismiss();

                        break;
                }

            } else {
                // Covers "0" and any other result that is neither success code.
                Util.showSnackBar(coordinatLayout, "Please Try Again");
            }
            // Dismissed at the end of every branch, so the dialog never outlives the task.
            pDialog.dismiss();
        }
    }
}
