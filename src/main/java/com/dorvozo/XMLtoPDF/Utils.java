package com.dorvozo.XMLtoPDF;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvozo.XMLtoPDF.model.FailureResponse;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Get List of view from list of view IDs
     *
     * @param currentActivity [required] The activity where the view IDs are
     * @param xmlLayoutID     [required] Layout ID where the view ids are written
     * @param viewIDList      [required] List of view IDs to generate Java's view Object
     */
    public static List<View> getViewListFromID(Activity currentActivity, Integer xmlLayoutID, List<Integer> viewIDList, PdfGeneratorListener listener) {
        List<View> viewList = new ArrayList<>();
        // A null activity yields an empty list without notifying the listener.
        if (null == currentActivity) {
            return viewList;
        }
        try {
            LayoutInflater layoutInflater = (LayoutInflater) currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Output order follows viewIDList. If an ID is missing from the layout, findViewById
            // returns null and that null is added.
            for (Integer viewID : viewIDList) {
                // each view is looked up in its own freshly inflated layout
                final View contentView = layoutInflater.inflate(xmlLayoutID, null);
                View view = contentView.findViewById(viewID);
                viewList.add(view);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure(new FailureResponse(e, "Error is happening in getViewListFromID() while creating Java's view object(s) from view ids"));
            }
        }
        return viewList;
    }

    /**
     * Get List of view from list of layouts
     *
     * @param context          [required]  Context
     * @param listener         [required]  Output lister
     * @param layoutResourceID [required]  List of all layout IDs
     */
    public static List<View> getViewListFromLayout(Context context, PdfGeneratorListener listener, List<Integer> layoutResourceID) {
        // A null context or a bad layout ID ends up here. The listener is notified and a partial
        // or empty list comes back.
        List<View> viewList = new ArrayList<>();
        try {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (Integer id : layoutResourceID) {
                // With a null root, the layout's top-level layout params are not applied.
                View view = layoutInflater.inflate(id, null);
                viewList.add(view);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure(new FailureResponse(e, "Error is happening in getViewListFromLayout() while creating Java's view object(s) from layout resources"));
            }
        }
        return viewList;
    }
}
