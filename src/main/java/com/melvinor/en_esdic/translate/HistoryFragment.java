/*
 * Builds the history page. One HistoryDatabase object feeds getPendingHistory into an EntryAdapter
 * for list_history and also serves the btn_clear tap, which empties both the stored pending rows
 * and the shown list.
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
 * Lists the saved translations that are not favourites, newest first.
 */
public class HistoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        final HistoryDatabase historyDb = new HistoryDatabase(getActivity());
        // Declared final so the clear listener below can reach the adapter.
        final EntryAdapter adapter = new EntryAdapter(getActivity(), historyDb, historyDb.getPendingHistory());
        ((ListView) view.findViewById(R.id.list_history)).setAdapter(adapter);

        view.findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Clears the database first, then the adapter. Only pending rows are cleared, so
                // favourites survive, as the history test checks.
                historyDb.clearPendingHistory();
                adapter.clear();
            }
        });
        return view;
    }
}
