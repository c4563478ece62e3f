/*
 * Adapts a cursor to a list: each row is inflated from list_item, then its item_text is filled
 * from the single column named at construction, read from the cursor's current row.
 */
package com.telvedor.BmxTutorial;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * Shows one column of the cursor in the item_text of each list row.
 */
public class CustomCursorAdapter extends CursorAdapter {

	private final String column;

	public CustomCursorAdapter(Context context, Cursor c, String column) {
		super(context, c, 0);
		this.column = column;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView tv = (TextView) view.findViewById(R.id.item_text);
		// The column must be one the query selected, since getColumnIndex gives -1 for a name the
		// cursor lacks.
		tv.setText(cursor.getString(cursor.getColumnIndex(column)));
	}
}
