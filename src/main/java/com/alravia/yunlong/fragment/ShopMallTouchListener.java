/*
 * Touch and keyboard hooks for the ShopMallFragment. onTouch returns true and clears focus only
 * when the touched view is an EditText and the touch point lies outside its box. Any other view,
 * or a touch inside the box, returns false. onTokenReady hides the soft keyboard for the given
 * window token through the host activity's InputMethodManager.
 */
package com.alravia.yunlong.fragment;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alravia.yunlong.activitys.TouchCallback;

class ShopMallTouchListener implements TouchCallback {
    final ShopMallFragment fragment;

    ShopMallTouchListener(ShopMallFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;
        if(v!=null && v instanceof EditText){
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = location[1] + v.getHeight();
            int right = location[0] + v.getWidth();
            // The box comes from getLocationInWindow plus the view's width and height. The
            // comparisons are strict, so a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                ret = false;
            }else{
                // touch landed outside the EditText: drop its focus
                v.clearFocus();
                ret = true;
            }
        }

        return  ret;
    }

    @Override
    public void onTokenReady(IBinder binder) {
        // A null token is ignored, since hideSoftInputFromWindow needs a window token.
        if(binder!=null)
        {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(  Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
