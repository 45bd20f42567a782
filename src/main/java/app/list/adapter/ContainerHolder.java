/*
 * Builds the row container for ContainerAdapter, a FrameLayout that fills its parent and wraps
 * whatever view is bound into it.
 */
package app.list.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class ContainerHolder extends RecyclerView.ViewHolder {

    public ContainerHolder(FrameLayout container) {
        super(container);
    }

    public static ContainerHolder create(ViewGroup parent){
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setId(ViewCompat.generateViewId());
        // Turns off saving and restoring of the container's own view state.
        container.setSaveEnabled(false);
        return new ContainerHolder(container);
    }

    public FrameLayout getContainer(){
        // The cast holds because the only constructor takes a FrameLayout.
        return (FrameLayout) itemView;
    }

}
