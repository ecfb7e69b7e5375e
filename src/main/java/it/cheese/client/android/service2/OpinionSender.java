/*
 * Sends a user opinion to the server's "myopinion" endpoint as a JSON PUT, either on the calling
 * thread or in the background through PutOpinionTask. Send errors are logged and dropped, with no
 * retry and no local copy.
 */
package it.cheese.client.android.service2;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.Attachment;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.net.ServerUrls;

import org.json.JSONObject;

public class OpinionSender {

	public static void postOpinionAsync(Attachment opinion, Context context) {

    PutOpinionTask putOpinionTask = new PutOpinionTask(context);
    putOpinionTask.execute(opinion);
}
	
public static void putOpinion(Attachment opinion, Context context){
		String serviceuri = ServerUrls.getBaseUrl(context)+"myopinion";
		JSONObject jObject = new JSONObject();		
        try {			
			// The fields are filled, in this order, from the attachment's url, mime type, caption
			// and size getters.
			jObject.put("text", opinion.getUrl());
			jObject.put("userName", opinion.getMimeType());
			jObject.put("userId", opinion.getCaption());
			jObject.put("date", opinion.getSize());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			NetworkHelper.httpPut(serviceuri, jObject);
		} catch (Exception e) {
			Log.e("Cheese","Error during invoking Service putOpinionToServer: "+e.getMessage());
			}
    }

}
