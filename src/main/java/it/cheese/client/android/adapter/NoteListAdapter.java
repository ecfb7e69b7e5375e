/*
 * Lists the user's notes, each row showing a time, the text, an optional picture read from storage
 * and an optional line naming what the note refers to. When there are no notes, getCount reports
 * one row and sets isEmpty. getView then returns a single message TextView instead of a note row.
 * getView decides from isEmpty, not from the item count, so it relies on getCount having run
 * first, as the list view does. Note rows are recycled through NoteViewHolder tags.
 */
package it.cheese.client.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.request.RiotNote;
import it.cheese.client.android.util.AppConfig;
import it.cheese.client.android.util.DateFormatter;
import it.cheese.client.android.util.ImageStorage;

import java.io.File;
import java.util.List;

public class NoteListAdapter extends ArrayAdapter<RiotNote> {

	private Context context;
	/**
	 * When false, the reference line is hidden on every row and the empty message uses its
	 * event/exhibitor wording.
	 */
	boolean showRefTo = true;
	Drawable detailIcon = null;
	/**
	 * Written by getCount as a side effect and read by getView and getItemViewType.
	 */
	public boolean isEmpty = false;
	/**
	 * Built on the first empty render and reused, so its text follows showRefTo as it was at that
	 * moment.
	 */
	TextView emptyView = null;
	/**
	 * Picture size and margins in pixels, read from dimension resources once in the constructor.
	 */
	final int imageWidth;
	final int imageHeight;
	final int imageRightMargin;
	final int imageBottomMargin;
	
	/**
	 * Loads every stored note through UserStore, with reference lines shown.
	 */
	public NoteListAdapter(Context context) {
		this(context, UserStore.loadAllNotes(context));
		this.context = context;
	}
	
	public NoteListAdapter(Context context, List<RiotNote> notes) {
		super(context, R.layout.note_list_element, notes);
		this.context = context;
		this.imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.agenda_notelist_image_width);
		this.imageHeight = this.context.getResources().getDimensionPixelSize(R.dimen.agenda_notelist_image_height);
		this.imageRightMargin = this.context.getResources().getDimensionPixelSize(R.dimen.agenda_notelist_image_rightMargin);
		this.imageBottomMargin = this.context.getResources().getDimensionPixelSize(R.dimen.agenda_notelist_image_bottomMargin);
		detailIcon = this.context.getResources().getDrawable(R.drawable.vedi_dettaglio_agenda);
	}
	
	/**
	 * Runs the common constructor first, then overrides the default showRefTo of true with ref.
	 */
	public NoteListAdapter(Context context, List<RiotNote> notes, boolean ref) {
		this(context, notes);
		showRefTo = ref;
	}
	
	@Override
	public int getCount() {
		int count = super.getCount();
		// Example: zero notes give a count of 1 and isEmpty true; three notes give 3 and isEmpty
		// false.
		if (count==0) {
			count++;
			isEmpty = true;
		}
		else {
			isEmpty = false;
		}
		return count;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The placeholder reports IGNORE_ITEM_VIEW_TYPE, so the list never recycles the message
		// view into a note row, where the tag cast to NoteViewHolder would fail.
		return (position==0&&isEmpty) ? Adapter.IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		
		// The message view is returned whatever convertView holds, so no holder is read in this
		// branch.
		if(isEmpty) {
			if (emptyView==null) {
				emptyView = new TextView(context);
				if(showRefTo)
					emptyView.setText(context.getString(R.string.agenda_note_empty));
				else
					emptyView.setText(context.getString(R.string.agenda_note_empty_eventexhib));
				emptyView.setTextColor(context.getResources().getColor(R.color.agenda_notes_txt_text));
				emptyView.setPadding(
						AppConfig.dim10dp, (int)context.getResources().getDimension(R.dimen.dim_50dp), 
						AppConfig.dim10dp, AppConfig.dim10dp);
			}
			v = emptyView;
		}
		else {
			RiotNote currentNote = getItem(position);
			NoteViewHolder viewHolder = null;
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.note_list_element, null);
				TextView refToView = (TextView)v.findViewById(R.id.notelistElement_refTo); 
				viewHolder = new NoteViewHolder(this,
						(TextView)v.findViewById(R.id.notelistElement_when),
						(TextView)v.findViewById(R.id.notelistElement_text),
						refToView,
						(ImageView)v.findViewById(R.id.notelistElement_picture));
				v.setTag(viewHolder);			
			}
			else {
				viewHolder = (NoteViewHolder)v.getTag();
			}
			// The note id is formatted as a millisecond time, so the id doubles as the time shown.
			viewHolder.time.setText(DateFormatter.formatMillis(currentNote.getNoteId()));
			viewHolder.text.setText(currentNote.getText());
			if (currentNote.getPictFileName() != null) {
				File picFile = new File(ImageStorage.getStorageFilePath(currentNote.getPictFileName()));
				// A file name whose file is missing is handled the same as no picture.
				if (picFile.exists()) {
					// ho una immagine in SD card, la pubblico e la faccio vedere
					Bitmap bmp = BitmapFactory.decodeFile(picFile.getAbsolutePath());
					viewHolder.picture.setImageBitmap(bmp);
					RelativeLayout.LayoutParams picLp = (RelativeLayout.LayoutParams)viewHolder.picture.getLayoutParams();
					picLp.rightMargin = imageRightMargin;
					picLp.bottomMargin = imageBottomMargin;
					// Using imageWidth for both sides makes the picture square.
					picLp.height = imageWidth; // entrambe con la width
					picLp.width = imageWidth;
					viewHolder.picture.setVisibility(View.VISIBLE);
					
				}
				else {
					// Zero size and margins, together with INVISIBLE, make the hidden picture take
					// no space. This also resets a recycled row that last showed a picture.
					RelativeLayout.LayoutParams picLp = (RelativeLayout.LayoutParams)viewHolder.picture.getLayoutParams();
					picLp.rightMargin = 0;
					picLp.bottomMargin = 0;
					picLp.height = 0;
					picLp.width = 0;
					viewHolder.picture.setVisibility(View.INVISIBLE);
				}
			}
			else {
				RelativeLayout.LayoutParams picLp = (RelativeLayout.LayoutParams)viewHolder.picture.getLayoutParams();
				picLp.rightMargin = 0;
				picLp.bottomMargin = 0;
				picLp.height = 0;
				picLp.width = 0;
				viewHolder.picture.setVisibility(View.INVISIBLE);
			}
			// getCount picks the wording: 0 gives the event string and 1 gives the exhibitor
			// string, each formatted with getThumbnail. Any other value, or showRefTo false, hides
			// the line.
			if (showRefTo && currentNote.getCount() == 0) {
				viewHolder.refTo.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				viewHolder.refTo.setVisibility(View.VISIBLE);
				viewHolder.refTo.setText(
					context.getResources().getString(R.string.agenda_noteList_refto_event, currentNote.getThumbnail()));
			}
			else if (showRefTo && currentNote.getCount() == 1) {
				viewHolder.refTo.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				viewHolder.refTo.setVisibility(View.VISIBLE);
				viewHolder.refTo.setText(
					context.getResources().getString(R.string.agenda_noteList_refto_exhib, currentNote.getThumbnail()));				
			}
			else {
				// Height 0 collapses the hidden line. The visible branches set WRAP_CONTENT again
				// because rows are recycled.
				viewHolder.refTo.setVisibility(View.INVISIBLE);
				viewHolder.refTo.getLayoutParams().height = 0;			
			}
		}
		
		return v;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are dropped instead of reaching the superclass.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
