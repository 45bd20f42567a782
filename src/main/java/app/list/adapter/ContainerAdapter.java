/*
 * Hosts a list of views in a RecyclerView: each row is an empty FrameLayout from
 * ContainerHolder.create, and binding moves the view at that position into it.
 */
package app.list.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ContainerAdapter extends RecyclerView.Adapter<ContainerHolder> {

    public List<View> items;

    public ContainerAdapter(List<View> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ContainerHolder holder, int position) {
        View view = items.get(position);
        holder.getContainer().removeAllViews();
        // A view may have only one parent, so it is detached from any earlier parent first;
        // addView would otherwise throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        holder.getContainer().addView(view);
    }

    @Override
    public ContainerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ContainerHolder.create(parent);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
