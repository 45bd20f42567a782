/*
 * Renders the "add picture" tile at the end of a picture grid, using the same item_picture layout
 * as ImageAdapter with the add control shown and the delete control hidden. A tap on the tile goes
 * to onAddClick of the shared ImageActionListener, so one listener object can serve both binders.
 */
package chat.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.common.DaisyAddPictureBean;

import chat.LayoutIds;
import app.daisy.common.ViewIds;

import me.drakeet.multitype.ItemViewBinder;

public class AddPictureAdapter extends ItemViewBinder<DaisyAddPictureBean, AddPictureAdapter.AddPictureViewHolder> {

    /**
     * Shared with ImageAdapter's listener type; if it is null, taps on the tile are ignored.
     */
    public ImageAdapter.ImageActionListener listener;
    /**
     * Set on every bound row so the add tile takes the same size as the image tiles beside it.
     */
    public ViewGroup.LayoutParams itemLayoutParams;

    public AddPictureAdapter(ImageAdapter.ImageActionListener listener, ViewGroup.LayoutParams itemLayoutParams) {
        this.listener = listener;
        this.itemLayoutParams = itemLayoutParams;
    }

    @Override
    public AddPictureAdapter.AddPictureViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.item_picture, parent, false);
        return new AddPictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddPictureAdapter.AddPictureViewHolder holder, DaisyAddPictureBean addPictureBean) {
        holder.itemView.setLayoutParams(itemLayoutParams);
        // The whole row is the click target, not only the add button view.
        holder.itemView.setOnClickListener(v -> onAddClicked(v));
        // The layout is shared with image rows, so both visibilities are set on every bind rather
        // than left to layout defaults.
        holder.pictureView.setVisibility(View.GONE);
        holder.addButton.setVisibility(View.VISIBLE);
    }

    private void onAddClicked(View v) {
        if (listener != null) {
            listener.onAddClick();
        }
    }

    public static class AddPictureViewHolder extends RecyclerView.ViewHolder {
        public View addButton;
        public View pictureView;
        public AddPictureViewHolder(View view) {
            super(view);
            addButton = view.findViewById(ViewIds.add_picture);
            pictureView = view.findViewById(ViewIds.delete_picture);
            ImageView imageView = view.findViewById(ViewIds.picture);
        }
    }

}
