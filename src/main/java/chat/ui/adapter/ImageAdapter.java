/*
 * Binds picture strings into item_picture tiles loaded with Glide, with the remove control shown
 * and the add overlay hidden. Taps, long presses and remove taps go to an ImageActionListener.
 * Positions are read from the holder when the tap happens, so they follow any inserts or removals
 * made after the row was bound.
 */
package chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import chat.LayoutIds;
import app.daisy.common.ViewIds;

import me.drakeet.multitype.ItemViewBinder;

public class ImageAdapter extends ItemViewBinder<String, ImageAdapter.ImageViewHolder> {
    /**
     * May be null; every handler checks it before calling.
     */
    public ImageActionListener listener;
    /**
     * The same instance is applied to each row so that all tiles share one size.
     */
    public ViewGroup.LayoutParams itemLayoutParams;

    public ImageAdapter(ImageActionListener listener, ViewGroup.LayoutParams itemLayoutParams) {
        this.listener = listener;
        this.itemLayoutParams = itemLayoutParams;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.item_picture, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, String image) {
        Context context = holder.itemView.getContext();
        holder.itemView.setLayoutParams(itemLayoutParams);
        // Glide.with(context) ties the load to that context's lifecycle; the string is passed
        // as-is, so it can be any source Glide accepts.
        Glide.with(context).load(image).into(holder.imageView);
        holder.removeButton.setVisibility(View.VISIBLE);
        holder.overlayView.setVisibility(View.GONE);
        // getBindingAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update is
        // pending, so listeners receive -1 in that case.
        holder.removeButton.setOnClickListener(v -> onRemoveClicked(holder, v));
        holder.itemView.setOnLongClickListener(v -> onItemLongClicked(holder, v));
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, v));
    }

    private void onRemoveClicked(ImageViewHolder holder, View v) {
        if (listener != null) {
            listener.onRemoveClick(holder.getBindingAdapterPosition());
        }
    }

    private boolean onItemLongClicked(ImageViewHolder holder, View v) {
        if (listener != null) {
            // Passes the holder itself rather than a position.
            listener.onItemLongClick(holder);
        }
        // Returning true consumes the long press, so the click listener does not also fire.
        return true;
    }

    private void onItemClicked(ImageViewHolder holder, View v) {
        if (listener != null) {
            listener.onItemClick(holder.getBindingAdapterPosition());
        }
    }

    /**
     * Shared with AddPictureAdapter, which only ever calls onAddClick.
     */
    public interface ImageActionListener {
        void onItemLongClick(ImageViewHolder holder);
        void onAddClick();
        void onRemoveClick(int position);
        void onItemClick(int position);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public View overlayView;
        public View removeButton;
        public ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            // The same view ids as AddPictureAdapter, used here the other way round: add_picture
            // is an overlay that is hidden, and delete_picture is the remove button.
            overlayView = view.findViewById(ViewIds.add_picture);
            removeButton = view.findViewById(ViewIds.delete_picture);
            imageView = view.findViewById(ViewIds.picture);
        }
    }

}
