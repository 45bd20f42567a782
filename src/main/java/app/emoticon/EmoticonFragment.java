/*
 * Shows a 7-column grid of emoji taken from EmojiUtils and reports a tapped emoji, with the type
 * passed to newInstance, through EmoticonListener. The type travels in the arguments Bundle and is
 * read back in onCreate. The listener is taken from the context in onAttach and cleared in
 * onDetach, and the view and its adapter are built once and then reused.
 */
package app.emoticon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.module.core.LayoutIds;
import app.chat.module.core.ResId;
import app.chat.module.core.recycler.BaseRecyclerAdapter;
import app.chat.module.core.recycler.ItemViewHolder;
import app.chat.daisy.EmojiUtils;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link EmoticonFragment.EmoticonListener} interface
 * to handle interaction events.
 * Use the {@link EmoticonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EmoticonFragment extends Fragment {
    public int emoticonType;
    public EmoticonListener listener;
    public View rootView;
    public List<Integer> items;

    public EmoticonFragment() {
        // Required empty public constructor
    }

    /**
     * Keeping the type in arguments lets it survive the fragment being recreated through the empty
     * constructor; a fragment made without this factory keeps emoticonType at 0.
     */
    public static EmoticonFragment newInstance(int emoticonType) {
        EmoticonFragment fragment = new EmoticonFragment();
        Bundle args = new Bundle();
        args.putInt("emoticonType", emoticonType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setupAdapter(RecyclerView recyclerView) {
        // The list from EmojiUtils gets 20 zero entries appended, nearly three rows of seven (20 =
        // 2×7 + 6).
        items = EmojiUtils.emojiCodePoints();
        // Pad the grid with empty cells
        for (int i = 0; i < 20; i++) {
            items.add(0);
        }
        BaseRecyclerAdapter<Integer> adapter = new EmoticonAdapter(
                getContext(), items);
        adapter.setOnItemClickListener(new ItemViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                int codePoint = items.get(index);
                // Zero marks a padding cell, so a tap on one sends nothing.
                if (codePoint == 0) {
                    return;
                }
                listener.onEmoticonSelected(emoticonType, EmojiUtils.codePointToString(codePoint));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that doesn't implement EmoticonListener fails at once with a
        // RuntimeException.
        if (context instanceof EmoticonListener) {
            listener = (EmoticonListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            emoticonType = getArguments().getInt("emoticonType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView outlives view destruction, so a later onCreateView returns the same view
        // without reinflating it or rebuilding the adapter, and items keeps its padding from the
        // first call.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.emoticonFragment, container, false);
            RecyclerView recyclerView = rootView.findViewById(ResId.emoticonRecycler);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
            setupAdapter(recyclerView);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface EmoticonListener {
        void onEmoticonSelected(int emoticonType, String emoticon);
    }
}
