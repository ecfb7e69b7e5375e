package it.cheese.client.android.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.cheese.client.android.R;

import java.util.List;

/**
 * Lists applications with their label and icon
 *
 */
public class ResolveInfoAdapter extends ArrayAdapter<ResolveInfo> {
	private Context context;
	private PackageManager packageManager;
	/**
	 * the icon width
	 */
	int iconWidth;
	/**
	 * the icon height
	 */
	int iconHeight;
	
	public ResolveInfoAdapter(Context context, List<ResolveInfo> list) {
		super(context, R.layout.tosee_list_elem, list);
		this.context = context;
		// load icon width
		this.iconWidth = this.context.getResources().getDimensionPixelSize(R.dimen.dim_40dp);
		// load icon height
		this.iconHeight = this.context.getResources().getDimensionPixelSize(R.dimen.dim_40dp);
		// load package manager
		packageManager = this.context.getPackageManager();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		
		// get the app to print
		ResolveInfo app = getItem(position);
		// reuse a view if one is  avaiilable
		textView = (TextView) convertView;
		// All rows are TextViews built here, so a reused row can be cast straight back.
		if(textView == null){
			textView = new TextView(context);
			int padding = context.getResources().getDimensionPixelSize(R.dimen.dim_10dp);
			textView.setPadding(padding, padding, padding, padding);
		}
		// put the name in the element
		textView.setText(app.loadLabel(packageManager));
		// load the drawable
		Drawable icon = app.loadIcon(packageManager);
		// put the bounds
		icon.setBounds(0, 0, iconWidth,iconWidth);
		textView.setCompoundDrawables(icon, null, null, null);
		return textView;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer!= null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	
}
