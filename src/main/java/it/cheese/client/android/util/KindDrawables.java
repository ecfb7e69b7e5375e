/*
 * Maps event kind ids, given as strings, to marker drawables for those kinds. The map is built on
 * the first call from drawables looked up by name in the app package, and later calls only read
 * it.
 */
package it.cheese.client.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class KindDrawables{
	
	/**
	 * Stays null until the first call fills it; being public and static, one map is shared by all
	 * callers.
	 */
	public static Map<String,Drawable> kindDrawables = null;
	
	/**
	 * A kind that is not among the listed ids returns null, so callers must handle a missing
	 * marker.
	 */
	public static Drawable getKindDrawable(String kind, Context context) {

		// Only the first call's context is used for loading; its application context supplies the
		// resources, so the cached map is not tied to the context passed in.
		if (kindDrawables == null) { //create list
			kindDrawables = new HashMap<String,Drawable>();
			Resources resources = context.getApplicationContext().getResources();

			
			// getIdentifier resolves a drawable by its resource name inside the
			// it.cheese.client.android package and returns 0 for a name with no resource;
			// getDrawable then loads the resource.
			kindDrawables.put("557" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_pe", "drawable", "it.cheese.client.android")));
			kindDrawables.put("678" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_bv", "drawable", "it.cheese.client.android")));
			kindDrawables.put("681" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_bf", "drawable", "it.cheese.client.android")));
			// Several ids share one drawable name: 557 and 682 both use the _pe marker, 710 and
			// 712 the _ro one, and 714, 716 and 718 the _off one.
			kindDrawables.put("682" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_pe", "drawable", "it.cheese.client.android")));
			kindDrawables.put("683" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_dan", "drawable", "it.cheese.client.android")));
			kindDrawables.put("704" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_in", "drawable", "it.cheese.client.android")));
			kindDrawables.put("705" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_dim", "drawable", "it.cheese.client.android")));
			kindDrawables.put("706" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_book", "drawable", "it.cheese.client.android")));
			kindDrawables.put("707" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_vi", "drawable", "it.cheese.client.android")));
			kindDrawables.put("708" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_incu", "drawable", "it.cheese.client.android")));
			kindDrawables.put("709" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_lm", "drawable", "it.cheese.client.android")));
			kindDrawables.put("710" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_ro", "drawable", "it.cheese.client.android")));
			kindDrawables.put("711" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_tm", "drawable", "it.cheese.client.android")));
			kindDrawables.put("712" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_ro", "drawable", "it.cheese.client.android")));
			kindDrawables.put("713" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_ip", "drawable", "it.cheese.client.android")));
			kindDrawables.put("714" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_off", "drawable", "it.cheese.client.android")));
			kindDrawables.put("715" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_ten", "drawable", "it.cheese.client.android")));
			kindDrawables.put("716" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_off", "drawable", "it.cheese.client.android")));
			kindDrawables.put("717" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_prof", "drawable", "it.cheese.client.android")));
			kindDrawables.put("718" ,resources.getDrawable(resources.getIdentifier("evt_kind_suqaremarker_off", "drawable", "it.cheese.client.android")));
		
		}

		// Keys are matched as exact strings, so "557" finds its marker but " 557" does not.
		return kindDrawables.get(kind);
	}

}
