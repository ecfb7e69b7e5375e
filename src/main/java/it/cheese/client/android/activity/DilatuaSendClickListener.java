/*
 * Sends the comment typed in DilatuaActivity through OpinionSender, packed into an Attachment, and
 * confirms with a dialog whose button closes the activity. Comments shorter than two characters
 * get a toast instead. When the connection check fails, nothing is sent and no dialog appears.
 */
package it.cheese.client.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import it.cheese.client.android.R;
import it.cheese.client.android.data.model.Attachment;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.service2.OpinionSender;
import it.cheese.client.android.util.InstallationId;

class DilatuaSendClickListener implements View.OnClickListener {
    final DilatuaActivity activity;

    DilatuaSendClickListener(DilatuaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String comment = activity.textField.getText().toString();
        // A single character counts as empty, because the length must exceed 1.
        if (comment != null && comment.length() > 1) {
            Attachment attachment = new Attachment();
            // The Attachment fields carry the opinion: url holds the comment text, size the send
            // time in milliseconds, and caption the installation id.
            attachment.setUrl(comment);
            attachment.setSize(System.currentTimeMillis());
            attachment.setCaption(InstallationId.installationId);
            attachment.setMimeType("");
            if (NetworkHelper.isOnlineOrToast(activity, R.string.dilatua_no_connection)) {
                OpinionSender.postOpinionAsync(attachment, activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle(R.string.dilatua_title)
                        .setMessage(R.string.dilatua_comment_sent)
                        .setNeutralButton(R.string.alert_ok, new DilatuaDialogListener(this));
                builder.show();
            }
        } else {
            Toast.makeText(activity, R.string.dilatua_comment_empty, Toast.LENGTH_LONG).show();
        }
    }
}
