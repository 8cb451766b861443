/*
 * Cup menu entry with a title, subtitle and font icon character, whose private id getType maps to
 * a CupMenuItemType constant.
 */
package com.zenberel.android.viewmodels;

public class CupMenuItem {

    private long CupMenuItemID;

    public String Title;
    public String Subtitle;

    public String FontIconCharacter;

    public CupMenuItemType getType(){
        // The long id is narrowed to int first, keeping the low 32 bits: 4294967301 becomes 5 and
        // maps to News.
        return CupMenuItemType.getValue((int)CupMenuItemID);
    }

    public enum CupMenuItemType {
        Magazine(1),
        Groups(2),
        Arenas(3),
        Accomodation(4),
        News(5),
        Info(6),
        TopScorers(7),
        Partners(8),
        Offers(9),
        FoodAndFun(10),
        INVALID(Integer.MAX_VALUE);

        private final int id;
        private static CupMenuItemType[] sValues;

        private CupMenuItemType(int id) {
            this.id = id;
        }

        public int getValue(){
            return id;
        }

        public static CupMenuItemType getValue(int id) {

            // values() is cached on first use because each call to it returns a fresh array copy.
            if (sValues == null)
                sValues = values();

            for (CupMenuItemType type : sValues)
                if (type.getValue() == id)
                    return type;

            // An id with no matching constant, such as 0, yields INVALID rather than null.
            return INVALID;
        }
    }
}
