/*
 * Home page of the user's visit card: it shows the card's contact data, photo and description, and
 * lists the visit cards left, whose rows open exhibitor details. The card lives in the static
 * myCard, read from UserStore only while it is null and replaced by VisitCardModifyActivity after
 * a save, so it is shared across instances. All display work happens in onStart, so coming back
 * from the edit screen shows the latest card and list.
 */
package it.cheese.client.android.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.VcLeftListAdapter;
import it.cheese.client.android.data.request.ExtendedContact;
import it.cheese.client.android.data.request.RiotRecord;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.util.ImageStorage;
import it.cheese.client.android.util.IntentHelper;

import java.util.List;

public class VisitCardHomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /** This is the current loaded visitcard (or null) */
    public static ExtendedContact myCard = null;
    boolean dualPane = false;
    private List<RiotRecord> leftCards = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.visit_card_home);
        dualPane = false;
        // dualPane is set false just above, so portrait is always locked here.
        if (!dualPane)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.initCommonViews();

        // Reads storage only the first time; afterwards the in-memory card set by the edit screen
        // is kept.
        if (myCard == null)
            myCard = UserStore.readUserInfo(this);

        ImageButton b = (ImageButton) findViewById(R.id.vcard_home_modify);
        b.setOnClickListener(new VisitCardEditClickListener(this));
        b = (ImageButton) findViewById(R.id.v_card_navButt);
        b.setOnClickListener(new VisitCardBackClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // leftCards is the same list given to the adapter in onStart, so position maps to the
        // record shown in that row.
        IntentHelper.openExhibitorDetail(leftCards.get(position).getObjId(), this, "agenda", getClass().getName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        
        StringBuilder myDataTxt = new StringBuilder();
        if (myCard != null) {
            myDataTxt.append("<b>");
            boolean empty = true;
            // Name and surname are joined by a space: Ann and Lee give <b>Ann Lee</b><br>; with
            // neither, the empty-name text takes their place.
            if (myCard.getName() != null && myCard.getName().length() > 0) {
                myDataTxt.append(myCard.getName());
                myDataTxt.append(" ");
                empty = false;
            }
            if (myCard.getSurname() != null && myCard.getSurname().length() > 0) {
                myDataTxt.append(myCard.getSurname());
                empty = false;
            }
            if (empty)
                myDataTxt.append(getText(R.string.vcard_home_empty_name));
            myDataTxt.append("</b><br>");
            
            if (myCard.getSociety() != null && myCard.getSociety().length() > 0) {
                myDataTxt.append("<i>");
                myDataTxt.append(myCard.getSociety());
                myDataTxt.append("</i><br>");
            }
            
            if (myCard.getAddress() != null && myCard.getAddress().length() > 0) {
                myDataTxt.append(myCard.getAddress());
                myDataTxt.append("<br>");
            }

            if (myCard.getPhone1() != null && myCard.getPhone1().length() > 0) {
                myDataTxt.append(myCard.getPhone1());
                myDataTxt.append("<br>");
            }

            // The mail line is never left out: a missing address shows the empty-mail text, and
            // the line break follows either way.
            if (myCard.getMailAddr() != null && myCard.getMailAddr().length() > 0) {
                myDataTxt.append(myCard.getMailAddr());
            } else
            	myDataTxt.append(getText(R.string.vcard_home_empty_mail));
            
            myDataTxt.append("<br>");

            if (myCard.getWebSite() != null && myCard.getWebSite().length() > 0) {
                myDataTxt.append("<i>");
                myDataTxt.append(myCard.getWebSite());
            }
            // The description goes to its own view, not into the HTML block.
            TextView tw = (TextView) findViewById(R.id.vcard_home_mydescr);
            // The description view shows the layout's placeholder when the card has no extra.
            if(myCard.getExtra() != null && myCard.getExtra().length() > 0)
                tw.setText(myCard.getExtra());
            else
                tw.setText(R.string.vcard_home_empty_descr);
        } else {
            // With no card at all, the block holds only the empty-card title and the empty-mail
            // text.
            myDataTxt.append("<b>");
            myDataTxt.append(getText(R.string.vcard_home_empty));
            myDataTxt.append("</b><br>");
            myDataTxt.append(getText(R.string.vcard_home_empty_mail));
        }

        ((TextView) findViewById(R.id.vcard_home_mydata)).setText(Html.fromHtml(myDataTxt.toString()), TextView.BufferType.SPANNABLE);

        Bitmap bm = ImageStorage.loadVcardImage();
        // Without a stored image the view keeps whatever the layout gives it.
        if (bm != null)
            ((ImageView) findViewById(R.id.vcard_home_image)).setImageBitmap(bm);

        // Mostra le visitcard lasciate
        TextView tw = (TextView) findViewById(R.id.vcard_home_leftVC_tv);
        // Reloaded on every start so cards left since the last visit appear; the field also serves
        // onItemClick.
        leftCards = UserStore.loadLeftVcards(this);
        ListView lv = (ListView) findViewById(R.id.vcard_home_leftVC_list);
        if (leftCards != null && leftCards.size() > 0) {
            tw.setText(R.string.vcard_home_left_vc);
            lv.setAdapter(new VcLeftListAdapter(this, leftCards));
            lv.setOnItemClickListener(this);
            findViewById(R.id.vcard_home_no_leftVC_tv).setVisibility(View.GONE);
        } else {
            // In this branch the header text and list are left as they are; only the no-result
            // text is shown.
            TextView tv = (TextView) findViewById(R.id.vcard_home_no_leftVC_tv);
            tv.setVisibility(View.VISIBLE);
        }
    }
}
