/*
 * Binds a list of HitsItem to grid cells. A cell is either a row_wallpaper ImageView that Glide
 * fills from the item's webformatURL, or a row_loading view for a null entry. The adapter keeps
 * the caller's list reference and reads it on every call, so whoever changes the list must notify
 * the adapter. A tap reports the holder's current adapter position to the listener set through
 * OnItemSelectListener.
 */
package com.normerio.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.normerio.wallpaper.R;
import com.normerio.wallpaper.model.images.HitsItem;

import java.util.List;

/**
 * The cells of a wallpaper grid. A null entry in the list is the loading row (view type 1).
 */
public class WallpapersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_ITEM = 0;
    public static final int VIEW_LOADING = 1;

    private Context context;
    private List<HitsItem> list;
    private OnItemClickListener onItemClickListener;

    public WallpapersAdapter(Context context, List<HitsItem> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClickd(int pos);
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one; passing null stops the
     * callbacks, because onClick checks for it.
     */
    public void OnItemSelectListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_LOADING ? R.layout.row_loading : R.layout.row_wallpaper;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; the views are
        // reached through itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_LOADING) {
            return;
        }
        // The row_wallpaper root must be the ImageView itself, as the cast requires; the
        // placeholder shows until Glide delivers the image.
        Glide.with(context).load(list.get(position).getWebformatURL()).placeholder(R.drawable.ic_placeholder).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time rather than at bind time, so it stays right
                    // after rows are inserted or removed above; while the holder is being removed
                    // it can be NO_POSITION (-1).
                    onItemClickListener.onItemClickd(holder.getAdapterPosition());
                }
            }
        });
    }
}
