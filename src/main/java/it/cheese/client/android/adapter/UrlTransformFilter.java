package it.cheese.client.android.adapter;

import android.text.util.Linkify;

import java.util.regex.Matcher;

class UrlTransformFilter implements Linkify.TransformFilter{
		
	    final TweetAdapter adapter;
	    
	    UrlTransformFilter(TweetAdapter adapter){
	    	this.adapter=adapter;
	    }

		@Override
		public final String transformUrl(Matcher match, String url) {
			// The link drops the leading '@' or '#' of a mention or hashtag.
			return match.group().replaceFirst("^[@#]", "");
		}
	}
