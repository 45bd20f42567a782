/*
 * Binds picked media items to rounded image tiles in a publish grid. Every tile shares the one
 * LayoutParams object passed to the constructor. That object fixes the tile size and the width
 * used to request a resized image. Taps on the tile or its delete button go to an
 * ImageActionListener with an index shifted down by one from the adapter position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.duser.DaisyUserMedia;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.solradex.chat.daisy.R;

import app.session.AppUtils;
import chat.ui.adapter.ImageAdapter;

import me.drakeet.multitype.ItemViewBinder;

public class PublishImageAdapter extends ItemViewBinder<DaisyUserMedia, PublishImageAdapter.ImageHolder> {

	public final ImageAdapter.ImageActionListener listener;
	/**
	 * One shared instance is applied to every item view, so changing its fields resizes all tiles.
	 */
	public final ViewGroup.LayoutParams layoutParams;
	public PublishImageAdapter(ImageAdapter.ImageActionListener list, ViewGroup.LayoutParams lp) {
		this.listener = list;
		this.layoutParams = lp;
	}

	@Override
	public ImageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.daisy_itm_publish_moment_image, parent, false);
		return new ImageHolder(view);
	}
	
	@Override
	public void onBindViewHolder(ImageHolder holder, DaisyUserMedia item) {
		final Context cxt = holder.itemView.getContext();

		holder.itemView.setLayoutParams(layoutParams);

		String imageUrl = item.getResUrl();
		// The corner radius is one eightieth of the screen width, using integer division; a
		// 1080-pixel-wide screen gives 13.
		int p = DaisyApp.screenWidth / 80;
		// The image is requested at the tile's layout width, so the download matches the display
		// size.
		imageUrl = AppUtils.toResizedUrl(imageUrl, layoutParams.width);
		DaisyImageLoadUtil.loadRoundedImage(cxt, imageUrl, holder.pictureView, p);
		
		// Visibility is reset on every bind because holders are recycled and may have been shown
		// in another state.
		holder.deleteButton.setVisibility(View.VISIBLE);
		holder.hintView.setVisibility(View.GONE);
		holder.deleteButton.setOnClickListener(v -> onDeleteClick(holder, v));
		holder.itemView.setOnClickListener(v -> onPictureClick(holder, v));
	}

	private void onDeleteClick(ImageHolder holder, View v) {
		if (listener != null) {
			// The minus one shifts indices down by one; a tile at adapter position 3 is reported
			// as index 2. Position is read at click time, so it reflects any moves since binding.
			int position = holder.getBindingAdapterPosition() - 1;
			listener.onRemoveClick(position);
		}
	}
	
	private void onPictureClick(ImageHolder holder, View v) {
		if (listener != null) {
			int position = holder.getBindingAdapterPosition() - 1;
			listener.onItemClick(position);
		}
	}
	
	public static class ImageHolder extends RecyclerView.ViewHolder {
		
		public View hintView;
		public View deleteButton;
		public ImageView pictureView;
		
		public ImageHolder(View itemView) {
			super(itemView);
			this.hintView = itemView.findViewById(R.id.tv_hint);
			this.deleteButton = itemView.findViewById(R.id.btn_delete);
			this.pictureView = itemView.findViewById(R.id.iv_picture);
		}
	}

}
