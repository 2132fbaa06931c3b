package com.zalravan.nishchay.job_experience_calculator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 *  RecyclerTapListener is a custom implementation of RecyclerView.OnItemTouchListener
 *  which informs the user if an item of the recyclerview is clicked by calling an interface method.
 *  For tap listening it uses GestureDetector.
 */

public class RecyclerTapListener implements RecyclerView.OnItemTouchListener {

    /**
     * Besides feeding taps to the callbacks below, this detector is also polled from
     * onInterceptTouchEvent on every event.
     */
    private GestureDetector gestureDetector; // For listening to single tap events

    // ItemClickListener class contains methods onItemClick and onItemLongClick which can be defined
    // in the main class where RecyclerTapListener implements, which informs the main class about on which
    // itemView the click event has occurred.
    private ItemClickListener listener;

    public interface ItemClickListener {
        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);
    }

    public RecyclerTapListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {

        this.listener = listener;

        // SimpleOnGestureListener is implemented to listen for tap events.
        // Its onSingleTapUp and onLongPress methods call onItemClick and onItemLongClick method of ItemClickListener
        // respectively, which is defined by the main class implementing RecyclerTapListener
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // findChildViewUnder gives null for touches on empty space outside any item; no
                // callback fires then.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    listener.onItemClick(childView,recyclerView.getChildAdapterPosition(childView));
                }
                // This true is what gestureDetector.onTouchEvent passes back for the up event that
                // ends a tap.
                return true;
            }

            // A long press fires while the finger is still down, once the long-press timeout
            // passes.
            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    listener.onItemLongClick(childView,recyclerView.getChildAdapterPosition(childView));
                }
            }
        });
    }

    // onInterceptTouchEvent uses gestureDetector to detect the GestureEvent of user touching the recyclerview
    // and if it returns true it calls the interface method for item clicked (using getChildAdapterPosition() to retrieve position of
    // clicked itemview) otherwise it understands that user scrolled and calls nothing (as interface method is for onItemClick method)
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());

        if(childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView,rv.getChildAdapterPosition(childView));
        }
        // Returning false never claims the gesture, so RecyclerView keeps scrolling normally and
        // the empty onTouchEvent below is never invoked.
        return false;
    }

    @Override
    public void onTouchEvent (RecyclerView rv, MotionEvent e){
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent (boolean disallowIntercept){
    }
}
