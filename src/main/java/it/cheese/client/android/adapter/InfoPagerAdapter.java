/*
 * Pages through the CHE place infos, one WebView per page showing that place's HTML. The
 * constructor loads the place list once and copies the names into titles, so getCount and getTitle
 * agree. instantiateItem loads each page's HTML by the place's code and inserts the shared style
 * sheet. The static css string is fetched by the first page that finds it empty, then reused by
 * every later page and instance.
 */
package it.cheese.client.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.viewpagerindicator.TitleProvider;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.ItemFacade;
import it.cheese.client.android.data.model.PlaceShape;

import java.util.List;

public class InfoPagerAdapter extends PagerAdapter implements TitleProvider {

	Context context;
	String[] titles;
	List<PlaceShape> places = null;
	boolean loaded = false;
	/**
	 * Shared across all instances. After a failed load it holds an empty string, so the next page
	 * tries the load again.
	 */
	public static String css = null;

	public InfoPagerAdapter(Context context,boolean refresh) {
		this.context = context;
		places = ItemFacade.loadPlaceInfosByKind("CHE", context,false);
		titles = new String[places.size()];
		for (int count = 0; count < places.size(); count++)
			titles[count] = places.get(count).getName();

	}
	
	@Override
	public int getCount() {
		return places.size();
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {

		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.infoorganizer_webclient, null);
		final WebView webView = (WebView) view.findViewById(R.id.infowebClient_webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Fetched by the place's code each time a page is built; the result is not cached.
		String content = ItemFacade.loadPlaceInfoById(places.get(position).getCode(),
				context).getPage();
		try {
			// Any failure is printed and leaves css as it was; for example, an empty CSS list
			// makes get(0) throw.
			if (css == null || css.trim().length()==0)
				css = ItemFacade.loadPlaceInfosByKind("CSS", context,true).get(0)
						.getPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (css == null)
			css = "";
		// The page marks where the style goes with the <!--css_goes_here--> comment. An empty css
		// simply removes the marker.
		content = content.replace("<!--css_goes_here-->", css);

		// No base URL and no history URL are given; the HTML is passed as UTF-8 text.
		webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		

		((ViewPager) collection).addView(view);
		return view;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public String getTitle(int position) {
		return titles[position];
	}

}
