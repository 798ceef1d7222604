/*
 * Added with addOnItemTouchListener, so it sees each touch before the rows do. A GestureDetector
 * decides when a sequence counts as a single tap, and only then is the listener told the row under
 * the touch. Because intercepting always returns false, RecyclerView never sends the gesture to
 * onTouchEvent, which is why that method is empty.
 */
package com.meldenor.android.crosspromotion;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap on a RecyclerView row with the row's view and adapter position. The touch is not
 * consumed, so the row still gets it.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface onItemClickListener {
        void OnItem(View view, int position);
    }

    private final onItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, onItemClickListener listener) {
        this.listener = listener;
        // Returning true from onSingleTapUp makes the detector report true on the up event that
        // ends a tap; downs, scrolls and flings stay false.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector is given events only while they fall over a row.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(child);
            // NO_POSITION comes up for a row that is being removed or is waiting for layout, and
            // such a tap is dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.OnItem(child, position);
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
