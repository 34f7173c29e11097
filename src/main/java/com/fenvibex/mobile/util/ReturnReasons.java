/*
 * Turns the fixed reasons array into list items whose id is the array index, starting at 0.
 */
package com.fenvibex.mobile.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货原因
 */
public class ReturnReasons {

    public static final String [] reasons = {"7天质量问题退换货"};

    public static List<ReasonItem> createReasonList(){
        List<ReasonItem> list = new ArrayList<ReasonItem>(reasons.length);
        for(int i = 0; i<reasons.length; ++i){
            ReasonItem item = new ReasonItem();
            item.id = i;
            item.text = reasons[i];
            list.add(item);
        }
        return list;
    }

    public static class ReasonItem{

        public int id;
        public String text;

        @Override
        public String toString() {
            // toString returns the text, so widgets that render items by toString show the reason
            // directly.
            return text;
        }
    }
}
