/*
 * Call activity whose call screen is a new RoomEventHandler built on each createCallFragment call;
 * onDestroy only defers to the parent class.
 */
package com.galribex.livechat.video_call;

import com.galribex.wg_voip_library.rtccall.CallActivity;

import app.room.RoomEventHandler;
import app.voip.call.CallFragment;

public class WgCallActivity extends CallActivity
{
    @Override
    public CallFragment createCallFragment()
    {
        RoomEventHandler roomEventHandler = new RoomEventHandler();

        return  roomEventHandler;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

}
