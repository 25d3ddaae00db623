/*
 * Builds the favourites page. The inflated layout's root is the ListView itself, filled once from
 * HistoryDatabase.getCompletedHistory through EntryAdapter, which handles per-row deletes.
 */
package com.melvinor.en_esdic.translate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvinor.en_esdic.HistoryDatabase;
import com.melvinor.en_esdic.R;

/**
 * Lists the translations saved as favourites, newest first.
 */
public class FavoriteFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast holds only while fragment_favorite's root view is a ListView.
        ListView list = (ListView) inflater.inflate(R.layout.fragment_favorite, container, false);
        HistoryDatabase historyDb = new HistoryDatabase(getActivity());
        list.setAdapter(new EntryAdapter(getActivity(), historyDb, historyDb.getCompletedHistory()));
        return list;
    }
}
