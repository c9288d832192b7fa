/*
 * Receives push broadcasts whose pushData extra is a JSON object keyed by a PushCommand name. A
 * login response updates the push client's logged-in flag. A BC message carrying GpsModel is
 * re-broadcast, limited to this app's package, on the NEWEST_LOCATION action that
 * ElectronicFenceService listens for. Other commands are ignored.
 */
package com.alravia.yunlong.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alravia.push.protocol.PushCommand;
import com.alravia.yunlong.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.NoSuchElementException;

public class AlraviaPushMsgReceiver extends BaseReceiver {
    private static final String tag = AlraviaPushMsgReceiver.class.getName();
    /**
     * One Intent is reused for every broadcast; each send overwrites its GpsModel extra.
     */
    private Intent locationIntent = new Intent("com.alravia.yunlong.receiver.NEWEST_LOCATION");

    @Override
    public void onReceive(Context context, Intent intent) {
        baseApplication = (BaseApplication) context.getApplicationContext(); // the receiver may be made before the application
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                JSONObject json = new JSONObject(bundle.getString("pushData"));

                // The object's first key must be a PushCommand constant name. An empty object
                // throws NoSuchElementException and an unknown name throws
                // IllegalArgumentException; both are caught below and only printed.
                PushCommand command = PushCommand.valueOf(json.keys().next().toString());
                switch(command) {
                    case LI_RES: handleLoginResponse(json);
                        break;
                    case BC: handleGpsPush(json);
                        break;
                    default:
                        //do nothing
                        break;
                }
            } catch (JSONException | IllegalArgumentException | NoSuchElementException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleLoginResponse(JSONObject dataRootNode) {
        try {
            // A missing nested object or success field throws and is swallowed by the catch, which
            // leaves the logged-in flag unchanged.
            JSONObject gpsModelNode = dataRootNode.getJSONObject(PushCommand.LI_RES.getKey());
            boolean result = gpsModelNode.getBoolean("success");
            if (result) {
                baseApplication.pushClient.setLoggedIn(true);
                Log.i(tag, "登陆成功");
            } else {
                baseApplication.pushClient.setLoggedIn(false);
                // getString throws if description is missing, but only after the flag has already
                // been set to false.
                Log.e(tag, gpsModelNode.getString("description"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleGpsPush(JSONObject jsonContent) {
        try {
            JSONObject dataRootNode = jsonContent.getJSONObject(PushCommand.BC.getKey());
            // A message without GpsModel is logged and dropped rather than re-broadcast.
            if (dataRootNode.has("GpsModel")) {
                broadcastGpsModel(dataRootNode);
            } else {
                Log.e("invalid data:", jsonContent.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void broadcastGpsModel(JSONObject dataRootNode)
            throws JSONException {
        JSONObject gpsModelNode = dataRootNode.getJSONObject("GpsModel");

        locationIntent.putExtra("GpsModel", gpsModelNode.toString());
        // setPackage limits delivery to receivers inside this app.
        locationIntent.setPackage(baseApplication.getPackageName());
        baseApplication.sendBroadcast(locationIntent);

        Log.i(tag, gpsModelNode.toString());
    }

}
