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
     * Polled from onInterceptTouchEvent on every event; it answers true for the event that ends a
     * tap.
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

        // RecyclerGestureListener reports a tap as handled, so onInterceptTouchEvent below calls
        // onItemClick once per tap; it turns a long press into onItemLongClick itself.
        gestureDetector = new GestureDetector(context, new RecyclerGestureListener(this, recyclerView, listener));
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
