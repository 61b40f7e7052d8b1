/*
 * Supplies the navigation drawer layout for two app variants, chosen by isMarketPlace. getNavItems
 * returns the drawer entries in order and reassigns the public static item ids as a side effect.
 * Each visible item's id then equals its index in the matching getNavTitleStrings and
 * getNavDrawerIcons arrays, while hidden items and separators get negative ids. Until getNavItems
 * runs, the ids keep their initial values.
 */
package in.wellario.util;

import in.wellario.HuHuba.R;

public class ConfigUtils {

        /** The store's server; the payment check goes to BASE_URL + "/check/authenticate". */
        public static String BASE_URL = "https://api.example";

        /**
         * Initial ids, which hold only until getNavItems reassigns them; they fit neither layout,
         * for example ON_DEVICE starts at 5 but becomes 1 or 4.
         */
        public static  int NAVDRAWER_ITEM_HOME=0;
        public static  int NAVDRAWER_ITEM_FREE=1;
        public static  int NAVDRAWER_ITEM_ON_DEVICE=5;
        public static  int NAVDRAWER_ITEM_PURCHASED_COMICS=6;
        public static  int NAVDRAWER_ITEM_FEATURED=2;
        public static  int NAVDRAWER_ITEM_NEW_ARRIVALS=3;
        public static  int NAVDRAWER_ITEM_BROWSE=4;
        public static  int NAVDRAWER_ITEM_ABOUT_US=7;
        /**
         * The invalid and separator ids are negative so they never collide with an array index;
         * SEPARATOR_SPECIAL appears twice in each item list.
         */
        public static  int NAVDRAWER_ITEM_INVALID=-1;
        public static  int NAVDRAWER_ITEM_SEPARATOR=-2;
        public static  int NAVDRAWER_ITEM_SEPARATOR_SPECIAL=-3;

        /**
         * Hard-wired to true, so only the marketplace branches below are taken.
         */
        public static boolean isMarketPlace(){

            return true;
        }

        /**
         * Titles ordered by item id: in the marketplace variant 0 is home, 1 on device, 2
         * purchased and 3 about, matching the ids getNavItems assigns, so both must be reordered
         * together.
         */
        public static int[] getNavTitleStrings(){
            return isMarketPlace()?
                    new int[]{
                            R.string.navdrawer_item_home,
                            R.string.navdrawer_item_on_device,
                            R.string.navdrawer_item_purchased_comics,
                            R.string.navdrawer_item_about_us,

                    }:
                    new int[]{
                            R.string.navdrawer_item_free,
                            R.string.navdrawer_item_featured,
                            R.string.navdrawer_item_new_arrivals,
                            R.string.navdrawer_item_browse,
                            R.string.navdrawer_item_on_device,
                            R.string.navdrawer_item_purchased_comics,
                            R.string.navdrawer_item_about_us
                    };
        } public static int[] getNavItems(){

            // Rewrites the shared static ids before returning, so each call leaves them set for
            // the active variant.
            if (isMarketPlace()) {
                 NAVDRAWER_ITEM_HOME = 0;
                 NAVDRAWER_ITEM_ON_DEVICE = 1;
                 NAVDRAWER_ITEM_PURCHASED_COMICS = 2;
                 NAVDRAWER_ITEM_ABOUT_US = 3;

                /*Items not shown in the marketplace drawer*/
                 NAVDRAWER_ITEM_FREE =-10;
                 NAVDRAWER_ITEM_FEATURED =-11;
                 NAVDRAWER_ITEM_NEW_ARRIVALS=-12;
                 NAVDRAWER_ITEM_BROWSE=-13;
                // In drawer order; with separators this list has six entries while the title and
                // icon arrays have four, so positions here are not indices into those arrays, but
                // the ids are.
                return new int[]{
                                NAVDRAWER_ITEM_HOME,
                                NAVDRAWER_ITEM_SEPARATOR_SPECIAL,
                                NAVDRAWER_ITEM_ON_DEVICE,
                                NAVDRAWER_ITEM_PURCHASED_COMICS,
                                NAVDRAWER_ITEM_SEPARATOR_SPECIAL,
                                NAVDRAWER_ITEM_ABOUT_US,


                        };
            }else {
                 // HOME becomes -50 so it matches no array position, since this variant has no
                 // home entry.
                 NAVDRAWER_ITEM_HOME = -50;
                 NAVDRAWER_ITEM_FREE = 0;
                 NAVDRAWER_ITEM_ON_DEVICE = 4;
                 NAVDRAWER_ITEM_PURCHASED_COMICS = 5;
                 NAVDRAWER_ITEM_FEATURED = 1;
                 NAVDRAWER_ITEM_NEW_ARRIVALS = 2;
                 NAVDRAWER_ITEM_BROWSE = 3;
                 NAVDRAWER_ITEM_ABOUT_US = 6;
                 // Restores the invalid and separator ids to their initial values.
                 NAVDRAWER_ITEM_INVALID = -1;
                 NAVDRAWER_ITEM_SEPARATOR = -2;
                 NAVDRAWER_ITEM_SEPARATOR_SPECIAL = -3;
                // Nine entries for seven titled items; ids 0 to 6 index the titles and icons.
                return new int[]{
                                NAVDRAWER_ITEM_FREE,
                                NAVDRAWER_ITEM_FEATURED,
                                NAVDRAWER_ITEM_NEW_ARRIVALS,
                                NAVDRAWER_ITEM_BROWSE,
                                NAVDRAWER_ITEM_SEPARATOR_SPECIAL,
                                NAVDRAWER_ITEM_ON_DEVICE,
                                NAVDRAWER_ITEM_PURCHASED_COMICS,
                                NAVDRAWER_ITEM_SEPARATOR_SPECIAL,
                                NAVDRAWER_ITEM_ABOUT_US,

                        };
            }
        }

    /**
     * Icons follow the same order as getNavTitleStrings, so one item id indexes both; the
     * marketplace variant has four and the other has seven.
     */
    public static int[] getNavDrawerIcons() {

            return isMarketPlace()?

                    new int[]{
                            R.drawable.ic_drawer_home,
                            R.drawable.ic_drawer_on_device,
                            R.drawable.ic_drawer_purchase,
                            R.drawable.ic_action_info
                    }:
                    new int[]{
                            R.drawable.ic_drawer_free,
                            R.drawable.ic_drawer_featured,
                            R.drawable.ic_drawer_new_arrival,
                            R.drawable.ic_drawer_explore,
                            R.drawable.ic_drawer_on_device,
                            R.drawable.ic_drawer_purchase,
                            R.drawable.ic_action_info

                    } ;
        }

}
