/*
 * Binds each Entry into an item_entry row for the history and favourites lists. A tap on a row's
 * delete button first calls HistoryDatabase.deleteHistory with the entry's id. It then removes the
 * same object from the adapter, which refreshes the ListView without reloading from the database.
 */
package com.melvinor.en_esdic.translate;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvinor.en_esdic.HistoryDatabase;
import com.melvinor.en_esdic.R;
import com.melvinor.en_esdic.model.Entry;

import java.util.List;

/**
 * Shows saved rows (language pair, text, translation); a row's delete button removes it from the
 * database and from the list.
 */
class EntryAdapter extends ArrayAdapter<Entry> {

    /**
     * Given by the owning fragment, so row deletes act on the same database object that fragment
     * uses.
     */
    private final HistoryDatabase historyDb;

    EntryAdapter(Context context, HistoryDatabase historyDb, List<Entry> entries) {
        super(context, R.layout.item_entry, entries);
        this.historyDb = historyDb;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the ListView offers one. Otherwise it inflates with
        // attachToRoot false, because the ListView adds the view itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_entry, parent, false);
        final Entry entry = getItem(position);
        ((TextView) view.findViewById(R.id.txt_lang)).setText(entry.getLanguage());
        // The saved input keeps its quotes as HTML entities.
        ((TextView) view.findViewById(R.id.txt_from)).setText(Html.fromHtml(entry.getTextFrom()));
        ((TextView) view.findViewById(R.id.txt_to)).setText(entry.getTextTo());
        // The listener is set again on every bind, so a recycled row always deletes the entry it
        // shows now rather than an earlier one.
        view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                historyDb.deleteHistory(entry.getId());
                // ArrayAdapter.remove matches with equals, which Entry does not override, so only
                // this exact object leaves the list.
                remove(entry);
            }
        });
        return view;
    }
}
