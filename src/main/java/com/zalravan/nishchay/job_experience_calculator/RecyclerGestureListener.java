/*
 * Passes touch gestures on a RecyclerView to an item listener. Single taps are reported as
 * handled. A long press looks up the child view under the touch point and passes that view with
 * its adapter position.
 */
package com.zalravan.nishchay.job_experience_calculator;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RecyclerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final RecyclerTapListener.ItemClickListener listener;
    final RecyclerView recyclerView;
    final RecyclerTapListener owner;


    RecyclerGestureListener(RecyclerTapListener recyclerTapListener, RecyclerView recyclerView, RecyclerTapListener.ItemClickListener itemClickListener) {
        this.owner = recyclerTapListener;
        this.recyclerView = recyclerView;
        this.listener = itemClickListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Nothing is reported when the press lands between items or no listener was given.
        if (childView != null && listener != null) {
            listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
        }
    }
}
