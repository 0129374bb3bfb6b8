/*
 * Holds the five screen codes used by showFragment, Back and the "to" extra, and for each screen
 * two parallel five-element arrays. initViewPager passes a screen's text entries to
 * TextView.setText and its image entries to ImageView.setImageResource, pairing the two arrays by
 * index, so the arrays of a screen must stay the same length and in matching order.
 */
package com.quademex.autobot.view.drivenew;

public class LansConstant {
    /**
     * Screen codes kept in here and last. The intents started on arrival pass 0, which opens the
     * map screen.
     */
    public static final int MAP = 0 ;
    public static final int VIDEO = 1 ;
    public static final int MUSIC = 2 ;
    public static final int CONTACTS = 3 ;
    public static final int NAVI = 4 ;
    /**
     * Five entries match the five indicator dots and the default selection at index 2, which is
     * the button that shows the voice marker.
     */
    public static final int[] MAPTEXT  = {2131427458,
                                2131427456,
                                2131427460,
                                2131427455,
                                2131427457};
    public static final int[] MAPIMAGE  = {2131099856,
                2131099861,
                2131099866,
                2131099858,
                2131099854
                };
    
    public static final int[] VIDEOTEXT = {2131427647,
                                2131427645,
                                2131427587,
                                2131427588,
                                2131427687};
    public static final int[] VIDEOIMAGE = {2131099887,
                2131099900,
                2131099896,
                2131099898,
                2131099905};

    public static final int[] MUSICTEXT = {2131427466,
                                2131427463,
                                2131427465,
                                2131427467,
                                2131427462};
    public static final int[] MUSICIMAGE = {2131099873,
                2131099871,
                2131099875,
                2131099877,
                2131099869};

    public static final int[] CONTACTSTEXT = {2131427579,
                                    2131427633,
                                    2131427472,
                                    2131427451,
                                    2131427450};
    public static final int[] CONTACTSIMAGE = 
        {2131099887,
                2131099889,
                2131099866,
                2131099891,
                2131099885};
    
    /**
     * Same values as MAPTEXT, so the navigation screen shows the map screen's button labels.
     */
    public static final int[] NAVITEXT  = {2131427458,
                                2131427456,
                                2131427460,
                                2131427455,
                                2131427457};
    /**
     * Same values as MAPIMAGE, so the navigation screen shows the map screen's button icons.
     */
    public static final int[] NAVIIMAGE  = {2131099856,
                2131099861,
                2131099866,
                2131099858,
                2131099854
                };
}
